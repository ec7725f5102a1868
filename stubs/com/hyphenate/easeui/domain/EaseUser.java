// Stand-in for EaseUI (Hyphenate chat UI kit): an IM user's name, nickname and avatar URL.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;
    private String nick;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    /** Null until a nickname is set. */
    public String getNick() {
        return nick;
    }

    public void setNickname(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
