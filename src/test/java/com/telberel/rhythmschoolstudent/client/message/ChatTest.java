package com.telberel.rhythmschoolstudent.client.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * J20: the IM login at the main screen, the message tab's conversations, a chat opened from there
 * and a notification's intent back to the tab. The IM client keeps its accounts and conversations
 * for the whole run, so each test uses its own peer.
 */
public class ChatTest extends AppTestBase {

    @After
    public void logOutOfIm() {
        EMClient.getInstance().logout(true, null);
    }

    /** The main screen of student 2020001 once its IM login (register, then log in) is through. */
    private static ActivityController<MainActivity> mainLoggedInToIm() throws Exception {
        login("2020001", "123456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "5002020001".equals(EMClient.getInstance().getCurrentUser()));
        return main;
    }

    private static ChatActivity openChat(String userId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", userId);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    private static void send(ChatActivity chat, String text) {
        View root = chat.getWindow().getDecorView();
        find(root, EditText.class).setText(text);
        find(root, Button.class, button -> "发送".equals(button.getText().toString())).performClick();
    }

    @Test
    public void conversationFromTheMessageTabShowsSentTextAndNotificationOpensTheTab() throws Exception {
        // a classmate has written to the student over IM
        String peer = "5002020002";
        createImAccount("5002020001", "2020001");
        createImAccount(peer, "2020002");
        EMClient.getInstance().login(peer, "2020002", null);
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("第一条", "5002020001"));
        EMClient.getInstance().logout(true, null);

        ActivityController<MainActivity> controller = mainLoggedInToIm();
        MainActivity main = controller.get();
        // the conversations are read when the screen resumes: the IM login ends after the first resume
        controller.pause().resume();
        main.findViewById(R.id.rb_message).performClick();
        idleFor(100);
        final View messageTab = main.getSupportFragmentManager().findFragmentByTag("message").getView();
        final ListView conversations = find(messageTab, ListView.class);
        waitFor(() -> rows(conversations).contains(peer + " | 第一条"));

        // a tap opens the conversation with its id as the peer
        int row = 0;
        while (!texts(conversations.getAdapter().getView(row, null, conversations)).startsWith(peer + " | ")) {
            row++;
        }
        conversations.performItemClick(null, row, row);
        Intent toChat = started(main, ChatActivity.class);
        assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());
        assertEquals(peer, toChat.getStringExtra("userId"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, toChat).setup().get();
        send(chat, "收到");
        String shown = rows(find(chat.getWindow().getDecorView(), ListView.class));
        // the student's own messages carry the name from ChatHelper's profile provider
        assertTrue(shown, shown.contains(peer + ":  | 第一条 | 张三:  | 收到"));
        assertEquals("收到", lastText(peer));
        // the single chat's extra menu offers a voice call to the peer
        find(chat.getWindow().getDecorView(), Button.class, button -> "语音通话".equals(button.getText().toString())).performClick();
        assertEquals(peer, started(chat, com.telberel.chatui.ui.VoiceCallActivity.class).getStringExtra("username"));

        chat.finish();
        controller.pause().resume();
        waitFor(() -> rows(conversations).contains(peer + " | 收到"));

        // the IM notification's tap target while the main screen lives
        main.findViewById(R.id.rb_course).performClick();
        Intent fromNotification = new Intent(main, MainActivity.class).setAction("message");
        controller.newIntent(fromNotification);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_message)).isChecked());
    }

    @Test
    public void messageToAnUnknownConversationIsKeptForTheSenderOnly() throws Exception {
        mainLoggedInToIm();
        String nobody = "500nobody" + System.nanoTime();
        ChatActivity chat = openChat(nobody);
        send(chat, "有人吗");

        assertTrue(rows(find(chat.getWindow().getDecorView(), ListView.class)).contains("张三:  | 有人吗"));
        assertEquals("有人吗", lastText(nobody));
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        mainLoggedInToIm();
        String peer = "500empty" + System.nanoTime();
        ChatActivity chat = openChat(peer);
        send(chat, "   ");

        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(peer, EMConversation.EMConversationType.Chat, false);
        assertTrue(conversation.getAllMessages().isEmpty());
        assertEquals("   ", find(chat.getWindow().getDecorView(), EditText.class).getText().toString());
    }

    /** The rows a list shows, as its adapter makes them. */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    private static void createImAccount(String username, String password) {
        try {
            EMClient.getInstance().createAccount(username, password);
        } catch (HyphenateException alreadyThere) {
            // made by an earlier test of this run
        }
    }

    private static String lastText(String conversationId) {
        EMMessage last = EMClient.getInstance().chatManager().getAllConversations().get(conversationId).getLastMessage();
        return ((com.hyphenate.chat.EMTextMessageBody) last.getBody()).getMessage();
    }
}
