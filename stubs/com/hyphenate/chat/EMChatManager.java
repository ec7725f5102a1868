// Stand-in for the Hyphenate IM client: the logged-in user's conversations; sending stores a message for sender and receiver.
package com.hyphenate.chat;

import android.util.Log;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final String TAG = "EMChatManager";

    private final EMClient client;
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Conversations are kept in memory from the start, so there is nothing more to load. */
    public void loadAllConversations() {
    }

    /** The logged-in user's conversations by id; empty when nobody is logged in. */
    public Map<String, EMConversation> getAllConversations() {
        synchronized (client) {
            Map<String, EMConversation> conversations = client.conversationsOf(client.getCurrentUser());
            return conversations == null ? new HashMap<String, EMConversation>() : new HashMap<>(conversations);
        }
    }

    /** Null when nobody is logged in, or when there is no such conversation and createIfNotExists is false. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        synchronized (client) {
            Map<String, EMConversation> conversations = client.conversationsOf(client.getCurrentUser());
            if (conversations == null) {
                return null;
            }
            EMConversation conversation = conversations.get(id);
            if (conversation == null && createIfNotExists) {
                conversation = new EMConversation(id, type);
                conversations.put(id, conversation);
            }
            return conversation;
        }
    }

    /**
     * Adds the message to the sender's conversation and, for a single chat with an existing
     * account, an unread copy to the receiver's. A message to the logged-in user is delivered to
     * the message listeners.
     */
    public void sendMessage(EMMessage message) {
        String from = message.getFrom();
        String to = message.getTo();
        boolean groupChat = message.getChatType() == EMMessage.ChatType.GroupChat;
        EMConversation.EMConversationType type = groupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        boolean received = false;
        synchronized (client) {
            Map<String, EMConversation> senderConversations = client.conversationsOf(from);
            if (senderConversations == null) {
                Log.w(TAG, "message not sent: sender " + from + " is not an account");
                return;
            }
            conversationIn(senderConversations, to, type).appendMessage(message);
            if (!groupChat && client.accountExists(to)) {
                if (to.equals(from)) {
                    received = true;
                } else {
                    conversationIn(client.conversationsOf(to), from, type).appendMessage(message.copyForReceiver());
                    received = to.equals(client.getCurrentUser());
                }
            }
        }
        if (received) {
            List<EMMessage> messages = Collections.singletonList(message);
            for (EMMessageListener listener : messageListeners) {
                listener.onMessageReceived(new ArrayList<>(messages));
            }
        }
    }

    private static EMConversation conversationIn(Map<String, EMConversation> conversations, String id,
                                                 EMConversation.EMConversationType type) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, type);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }
}
