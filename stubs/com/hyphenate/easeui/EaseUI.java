// Stand-in for EaseUI (Hyphenate chat UI kit): holds the user profile provider and the notifier of incoming messages.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.List;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();

    private final EaseNotifier notifier = new EaseNotifier();
    private EaseUserProfileProvider userProfileProvider;
    private boolean initialized;

    private EaseUI() {
    }

    public static EaseUI getInstance() {
        return instance;
    }

    /** Starts the IM client and has the notifier tell of incoming messages (the listener is added once). */
    public synchronized boolean init(Context context, EMOptions options) {
        EMClient.getInstance().init(context, options);
        notifier.init(EMClient.getInstance().getContext());
        if (initialized) {
            return true;
        }
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                notifier.onNewMsg(messages);
            }
        });
        initialized = true;
        return true;
    }

    public void setUserProfileProvider(EaseUserProfileProvider userProfileProvider) {
        this.userProfileProvider = userProfileProvider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    /** Gives the nickname and avatar shown for an IM user name. */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }
}
