/*
 * Opens a chat screen for one conversation. onCreate reads the peer or group id, an optional title
 * and the chat type from the launching Intent and stores them in fields. init then places a
 * ChatFragment that carries the id and type, and sets the toolbar title. The fields must be filled
 * before init runs, because both the fragment arguments and the title lookup read them.
 */
package com.telberel.rhythmschoolstudent.client.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;

import com.telberel.chatui.ui.ChatFragment;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

public class ChatActivity extends BaseActivity {

    private String userId;
    private int chatType;
    private String title;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_activtiy);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        title = intent.getStringExtra("title_name");
        // 1 = single chat, 2 = group chat
        chatType = intent.getIntExtra("chatType", 1);

        init();
    }

    private void init() {
        showChatFragment();
        updateTitle();
    }

    private void showChatFragment() {
        ChatFragment fragment = new ChatFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("chatType", this.chatType);
        bundle.putString("userId", this.userId);
        fragment.setArguments(bundle);

        // replace keeps only this fragment in the content container, even if init runs again on a
        // recreated activity.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
    }

    private void updateTitle() {
        // For chatType 2, a non-empty title_name extra wins. Otherwise the group is looked up by
        // userId, and if the client knows no such group the raw id is shown, so an unknown id "g1"
        // gives the title "g1".
        if (2 == chatType) {
            if(TextUtils.isEmpty(title)){
                EMGroup group = EMClient.getInstance().groupManager().getGroup(userId);
                String groupName = group != null ? group.getGroupName() : userId;
                setTitle(groupName);
            }else{
                setTitle(title);
            }
        } else {
            // Every other type uses the contact's nick. With no user info or a null nick, setTitle
            // is never called and the title keeps its default.
            EaseUser user = EaseUserUtils.getUserInfo(userId);
            if (user != null && user.getNick() != null) {
                setTitle(user.getNick());
            }
        }
    }
}
