// Stand-in for the Hyphenate IM client: a process-wide in-memory client and server (accounts, login, conversations).
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

/**
 * Accounts and every user's conversations live in this process only (no server is reached);
 * they outlive logout, so a user who logs in again finds the earlier messages. Only one user is
 * logged in at a time; a login as another user replaces the current one. Callbacks run on the
 * calling thread before the call returns.
 */
public class EMClient {
    private static final EMClient instance = new EMClient();

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMCallManager callManager = new EMCallManager(this);
    private Context context;
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to init, or null before init. */
    public Context getContext() {
        return context;
    }

    public void createAccount(String username, String password) throws HyphenateException {
        if (TextUtils.isEmpty(username)) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "user name is empty");
        }
        if (TextUtils.isEmpty(password)) {
            throw new HyphenateException(EMError.INVALID_PASSWORD, "password is empty");
        }
        synchronized (this) {
            if (passwords.containsKey(username)) {
                throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user " + username + " already exists");
            }
            passwords.put(username, password);
            conversationsByUser.put(username, new HashMap<String, EMConversation>());
        }
    }

    public void login(String username, String password, EMCallBack callBack) {
        int errorCode = 0;
        String error = null;
        synchronized (this) {
            String storedPassword = passwords.get(username);
            if (storedPassword == null) {
                errorCode = EMError.USER_NOT_FOUND;
                error = "user " + username + " not found";
            } else if (!storedPassword.equals(password)) {
                errorCode = EMError.INVALID_PASSWORD;
                error = "wrong password";
            } else {
                currentUser = username;
            }
        }
        if (callBack != null) {
            if (errorCode == 0) {
                callBack.onSuccess();
            } else {
                callBack.onError(errorCode, error);
            }
        }
    }

    /** unbindToken would stop push to this device; here there is no push, so it changes nothing. */
    public void logout(boolean unbindToken, EMCallBack callBack) {
        synchronized (this) {
            currentUser = null;
        }
        callManager.endCallOnLogout();
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** True while a user is logged in on this client. */
    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The server is in this process: connected while a user is logged in. */
    public synchronized boolean isConnected() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    synchronized boolean accountExists(String username) {
        return passwords.containsKey(username);
    }

    /** The conversations of user, or null when there is no such account. */
    synchronized Map<String, EMConversation> conversationsOf(String username) {
        return username == null ? null : conversationsByUser.get(username);
    }
}
