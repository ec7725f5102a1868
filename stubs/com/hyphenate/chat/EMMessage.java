// Stand-in for the Hyphenate IM client: a chat message (text only here), from the logged-in user to a user or group.
package com.hyphenate.chat;

import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT
    }

    public enum ChatType {
        Chat, GroupChat
    }

    private final String msgId;
    private final Type type;
    private final EMMessageBody body;
    private final String from;
    private final String to;
    private final long msgTime;
    private ChatType chatType = ChatType.Chat;
    private boolean unread;

    private EMMessage(String msgId, Type type, EMMessageBody body, String from, String to, long msgTime) {
        this.msgId = msgId;
        this.type = type;
        this.body = body;
        this.from = from;
        this.to = to;
        this.msgTime = msgTime;
    }

    /** A text message from the logged-in user (null when nobody is logged in) to username. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(UUID.randomUUID().toString(), Type.TXT, new EMTextMessageBody(content),
                EMClient.getInstance().getCurrentUser(), username, System.currentTimeMillis());
    }

    /** The copy kept in the receiver's conversation: same message, unread. */
    EMMessage copyForReceiver() {
        EMMessage copy = new EMMessage(msgId, type, body, from, to, msgTime);
        copy.chatType = chatType;
        copy.unread = true;
        return copy;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
