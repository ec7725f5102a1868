// Stand-in for the Hyphenate IM client: voice calls; only one client exists in the process, so a callee is never online.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A call goes CONNECTING, then DISCONNECTED with ERROR_UNAVAILABLE: every other user's client is
 * offline here, and a user cannot call themself. endCall ends it sooner (DISCONNECTED,
 * ERROR_NONE). No call ever comes in. Listeners are told on the main thread.
 */
public class EMCallManager {
    private final EMClient client;
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private Object activeCall;

    EMCallManager(EMClient client) {
        this.client = client;
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void makeVoiceCall(String username) throws HyphenateException {
        if (!client.isLoggedInBefore()) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        final Object call = new Object();
        synchronized (this) {
            activeCall = call;
        }
        notifyListeners(EMCallStateChangeListener.CallState.CONNECTING, EMCallStateChangeListener.CallError.ERROR_NONE);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (finish(call)) {
                    notifyListeners(EMCallStateChangeListener.CallState.DISCONNECTED,
                            EMCallStateChangeListener.CallError.ERROR_UNAVAILABLE);
                }
            }
        });
    }

    /** There is never an incoming call to answer. */
    public void answerCall() throws HyphenateException {
        throw new HyphenateException(EMError.CALL_NOT_ACTIVE, "no incoming call");
    }

    public void endCall() throws HyphenateException {
        Object call;
        synchronized (this) {
            call = activeCall;
        }
        if (call == null || !finish(call)) {
            throw new HyphenateException(EMError.CALL_NOT_ACTIVE, "no active call");
        }
        notifyListeners(EMCallStateChangeListener.CallState.DISCONNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
    }

    void endCallOnLogout() {
        Object call;
        synchronized (this) {
            call = activeCall;
        }
        if (call != null && finish(call)) {
            notifyListeners(EMCallStateChangeListener.CallState.DISCONNECTED, EMCallStateChangeListener.CallError.ERROR_NONE);
        }
    }

    /** Ends call if it is still the active one; false when it had already ended. */
    private synchronized boolean finish(Object call) {
        if (activeCall != call) {
            return false;
        }
        activeCall = null;
        return true;
    }

    private void notifyListeners(final EMCallStateChangeListener.CallState state, final EMCallStateChangeListener.CallError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMCallStateChangeListener listener : listeners) {
                    listener.onCallStateChanged(state, error);
                }
            }
        });
    }
}
