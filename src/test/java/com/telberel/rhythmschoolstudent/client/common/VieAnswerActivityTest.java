/*
 * Drives the push-to-answer flow from end to end. A broadcast to VieAnswerReceiver carries a JSON
 * payload, and the test builds VieAnswerActivity from the very intent that the broadcast started.
 * It then sends two messages through the chat embedded in that screen. Finally it checks that the
 * server stored exactly one answer for detail 1103 from user 1001, so only the first message
 * counts as the answer.
 */
package com.telberel.rhythmschoolstudent.client.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telberel.rhythmschoolstudent.receiver.VieAnswerReceiver;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J31: the quick-answer screen, opened by the push, sends the answer with the student's first message. */
public class VieAnswerActivityTest extends AppTestBase {

    /**
     * Delegates to find with a filter that keeps only VISIBLE views. This way the chat's input and
     * send button are picked, not hidden widgets of the same class inside the fragment.
     */
    private static <T extends View> T shown(View view, Class<T> type) {
        return find(view, type, found -> found.getVisibility() == View.VISIBLE);
    }

    @Test
    public void firstMessageAnswersTheTeacher() throws Exception {
        login("2020001", "123456");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), VieAnswerReceiver.class)
                .putExtra("data", "{\"relObjectType\":1,\"relObjectId\":100,\"relObjectDetailID\":1103,"
                        + "\"teacherIM\":5002001,\"teacherName\":\"T老师\",\"recvUsers\":[\"5002020001\"]}"));
        idleFor(10);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VieAnswerActivity activity = Robolectric.buildActivity(VieAnswerActivity.class, started).setup().get();
        assertEquals("与T老师交互中...", activity.getSupportActionBar().getTitle().toString());

        View chat = activity.findViewById(com.telberel.rhythmschoolstudent.R.id.fl_content);
        shown(chat, EditText.class).setText("我来回答");
        shown(chat, Button.class).performClick();
        shown(chat, EditText.class).setText("补充一句");
        shown(chat, Button.class).performClick();
        // Waiting until any answer for 1103 exists, and then idling further, gives the second
        // message time to store a second answer. The count of 1 asserted afterwards is the real
        // check.
        waitFor(() -> !server().store().where("vieAnswers", "relObjectDetailID", 1103).isEmpty());
        idleFor(500);
        assertEquals(1, server().store().where("vieAnswers", "relObjectDetailID", 1103, "userId", 1001).size());
    }
}
