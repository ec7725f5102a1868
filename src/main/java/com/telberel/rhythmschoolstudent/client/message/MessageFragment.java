/*
 * Message tab. It inflates a layout with a toolbar and hands that toolbar to the host through
 * ToolbarProvider. Once the host activity exists, it nests an EaseConversationListFragment whose
 * row clicks come back to this fragment. A clicked conversation opens ChatActivity as a single
 * chat, with the conversation id as userId.
 */
package com.telberel.rhythmschoolstudent.client.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseFragment;
import com.telberel.rhythmschoolstudent.client.main.ToolbarProvider;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

public class MessageFragment extends BaseFragment implements ToolbarProvider, EaseConversationListFragment.EaseConversationListItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child list is added only after the host activity is created. Because it uses
        // replace, running again on a recreated host still leaves a single list in the container.
        init();
    }

    private void init() {
        EaseConversationListFragment fragment = new EaseConversationListFragment();
        // Registering this fragment as the listener is what routes row taps into onListItemClicked
        // below.
        fragment.setConversationListItemClickListener(this);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
    }

    @Override
    public void onListItemClicked(EMConversation conversation) {
        Intent intent = new Intent(getContext(), ChatActivity.class);
        // single chat
        intent.putExtra("chatType", 1);
        // No title_name extra is sent, so ChatActivity titles the screen from the contact's nick.
        intent.putExtra("userId", conversation.conversationId());
        startActivity(intent);
    }
}
