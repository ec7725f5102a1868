/*
 * Tests the feedback form. A helper fills in the content and contact fields and presses the send
 * menu item. The success test waits for the screen to close and then reads the stored feedback
 * from the test server. The refusal test sends whitespace and checks the toast, that the screen
 * stays open, and that nothing was stored.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J29: feedback sends content and contact; empty content is refused with the code's message. */
public class FeedbackActivityTest extends AppTestBase {

    /**
     * The helper returns immediately after the click, so each test waits for or checks the outcome
     * itself.
     */
    private FeedbackActivity send(String content, String contact) {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText(content);
        ((EditText) activity.findViewById(R.id.et_contact)).setText(contact);
        // The shadow fires the options-menu item directly, so no toolbar has to be laid out or
        // clicked.
        shadowOf(activity).clickMenuItem(R.id.menu_send_feedback);
        return activity;
    }

    @Test
    public void sendsFeedbackAndCloses() throws Exception {
        login("2020001", "123456");
        final FeedbackActivity activity = send("签到按钮太小", "13800000001");
        // The screen closes only after the asynchronous send has succeeded, so its finishing is
        // the signal to inspect the results.
        waitFor(activity::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // Feedback is looked up by user id 1001, the id under which this login's feedback is
        // stored.
        List<JsonObject> stored = server().store().where("feedbacks", "userId", "1001");
        assertEquals(1, stored.size());
        // The server keeps the feedback text under "retroaction" and the contact under "contact".
        assertEquals("签到按钮太小", stored.get(0).get("retroaction").getAsString());
        assertEquals("13800000001", stored.get(0).get("contact").getAsString());
    }

    @Test
    public void emptyContentIsRefused() throws Exception {
        login("2020001", "123456");
        // Two spaces count as empty, which shows the content is trimmed before it is checked.
        FeedbackActivity activity = send("  ", "13800000001");
        assertEquals("请输入您要反馈的内容", ShadowToast.getTextOfLatestToast());
        // Idling for 500 ms gives any request that was wrongly sent time to finish or to close the
        // screen before the checks run.
        idleFor(500);
        assertFalse(activity.isFinishing());
        assertTrue(server().store().where("feedbacks", "userId", "1001").isEmpty());
    }
}
