// Stand-in for EaseUI (Hyphenate chat UI kit): the logged-in user's conversations, newest first, each with a title and its last message.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EaseConversationListFragment extends Fragment implements EMMessageListener {
    private final ConversationAdapter adapter = new ConversationAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EaseConversationListItemClickListener listItemClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(adapter.getItem(position));
                }
            }
        });
        return listView;
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        this.listItemClickListener = listener;
    }

    /** Reloads the conversations that hold messages, the one with the newest message first. */
    public void refresh() {
        List<EMConversation> conversations = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation first, EMConversation second) {
                long firstTime = first.getLastMessage().getMsgTime();
                long secondTime = second.getLastMessage().getMsgTime();
                return firstTime == secondTime ? 0 : (firstTime > secondTime ? -1 : 1);
            }
        });
        adapter.conversations = conversations;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    refresh();
                }
            }
        });
    }

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private static class ConversationAdapter extends BaseAdapter {
        List<EMConversation> conversations = new ArrayList<>();

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each row shows only the title and the text of the last message, while EaseUI's
         * conversation rows also show an avatar, the unread count and the time of the last
         * message.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMConversation conversation = getItem(position);
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);

            TextView titleView = new TextView(context);
            titleView.setText(title(conversation));
            TextView messageView = new TextView(context);
            EMMessage lastMessage = conversation.getLastMessage();
            messageView.setText(lastMessage != null && lastMessage.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) lastMessage.getBody()).getMessage() : "");
            row.addView(titleView);
            row.addView(messageView);
            return row;
        }

        private static String title(EMConversation conversation) {
            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                EMGroup group = EMClient.getInstance().groupManager().getGroup(conversation.conversationId());
                return group != null ? group.getGroupName() : conversation.conversationId();
            }
            return EaseUserUtils.getDisplayName(conversation.conversationId());
        }
    }
}
