package com.telberel.imkitwrapper.fragment;

import android.os.Bundle;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * The quick-answer chat with the teacher: a one-to-one conversation on the IM client. The host
 * screen learns through SendAudioCallback when the student has sent a message (the answer).
 */
public class AnswerChatFragment extends EaseChatFragment {

    public interface SendAudioCallback {
        void callback();
    }

    private SendAudioCallback sendAudioCallback;

    /**
     * @param uid       the student's user id
     * @param teacherIM the teacher's IM account (university id followed by the work number)
     */
    public static AnswerChatFragment newInstance(long uid, long teacherIM) {
        Bundle args = new Bundle();
        args.putInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        args.putString(EaseConstant.EXTRA_USER_ID, String.valueOf(teacherIM));
        args.putLong("uid", uid);
        AnswerChatFragment fragment = new AnswerChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Whether the IM client is connected, so messages can reach the teacher.
     */
    public boolean refreshConnectState() {
        return EMClient.getInstance().isConnected();
    }

    public void setSendAudioCallback(SendAudioCallback sendAudioCallback) {
        this.sendAudioCallback = sendAudioCallback;
    }

    @Override
    protected void sendMessage(EMMessage message) {
        super.sendMessage(message);
        if (sendAudioCallback != null) {
            sendAudioCallback.callback();
        }
    }
}
