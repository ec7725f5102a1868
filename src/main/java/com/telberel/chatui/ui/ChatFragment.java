/*
 * Customizes an EaseUI chat screen. It registers itself as the fragment's helper before the base
 * view setup, hides the title bar, and adds a voice-call item to the extend menu for single chats.
 * Choosing that item opens VoiceCallActivity for the chat partner. Long-pressing a bubble offers
 * copy or delete. The other helper callbacks do nothing or return defaults.
 */
package com.telberel.chatui.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.telberel.chatui.ChatUiResources;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setUpView() {
        // Registering before super.setUpView() means this fragment is already the helper while the
        // base setup runs.
        setChatFragmentHelper(this);
        super.setUpView();
        hideTitleBar();
    }

    private void refreshMessageList() {
        // messageList may still be null, so the refresh is skipped in that case.
        if (messageList != null) {
            messageList.refresh();
        }
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {

    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {
        if (!TextUtils.isEmpty(username)) {

        }
    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(final EMMessage message) {
        // isText decides both which items are shown and what each index means in the click
        // handler.
        final boolean isText = message.getType() == EMMessage.Type.TXT;
        new AlertDialog.Builder(getContext())
                .setItems(isText ? new String[]{"复制", "删除"} : new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Text messages list copy at 0 and delete at 1, while other messages list
                        // only delete at 0. So any non-text choice, or a text choice other than 0,
                        // deletes.
                        if (!isText || which != 0) {
                            conversation.removeMessage(message.getMsgId());
                            // Refreshing after removal keeps the list view in step with the
                            // conversation.
                            refreshMessageList();
                        } else {
                            EMTextMessageBody textMessageBody = (EMTextMessageBody) message.getBody();
                            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

                            // Only the body text is copied, with a null clip label.
                            cmb.setPrimaryClip(ClipData.newPlainText(null, textMessageBody.getMessage()));
                        }
                    }
                })
                .show();
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {

        switch (itemId) {
            // 13 must match the item id passed when the voice-call item is registered below.
            case 13:
                //拨打语音
                startVoiceCall();
                break;
            default:
                break;
        }
        // Returns false for every item, including the voice-call item.
        return false;
    }

    private void startVoiceCall() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), VoiceCallActivity.class);
        intent.putExtra("username", toChatUsername);
        startActivity(intent);
        // The extend menu is closed once the call screen has been started.
        inputMenu.hideExtendMenuContainer();
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // Null means no custom chat row provider is supplied.
        return null;
    }


    @Override
    protected void registerExtendMenuItem() {

        super.registerExtendMenuItem();
        //扩展按钮中添加语音通话按钮
        if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            inputMenu.registerExtendMenuItem(ChatUiResources.StringResources.attach_voice_call, ChatUiResources.DrawableResources.em_chat_voice_call_selector, 13, extendMenuItemClickListener);
        }
    }
}
