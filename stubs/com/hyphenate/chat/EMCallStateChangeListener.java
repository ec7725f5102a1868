// Stand-in for the Hyphenate IM client: told how a voice call goes.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {

    enum CallState {
        CONNECTING, ACCEPTED, DISCONNECTED
    }

    enum CallError {
        ERROR_NONE, ERROR_UNAVAILABLE
    }

    void onCallStateChanged(CallState callState, CallError error);
}
