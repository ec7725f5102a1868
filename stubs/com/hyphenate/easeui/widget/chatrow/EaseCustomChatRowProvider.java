// Stand-in for EaseUI (Hyphenate chat UI kit): what the chat screen asks for custom message rows (none: text rows only here).
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
