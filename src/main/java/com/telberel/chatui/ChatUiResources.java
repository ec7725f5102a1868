package com.telberel.chatui;

import com.telberel.rhythmschoolstudent.R;

/**
 * The chat UI's own resources (the extend-menu items the chat screens register).
 */
public final class ChatUiResources {
    private ChatUiResources() {
    }

    public static final class StringResources {
        public static final int attach_voice_call = R.string.attach_voice_call;
    }

    public static final class DrawableResources {
        public static final int em_chat_voice_call_selector = R.drawable.em_chat_voice_call_selector;
    }
}
