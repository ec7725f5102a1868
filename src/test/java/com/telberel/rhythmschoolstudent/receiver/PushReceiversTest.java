/*
 * Sends JPush-style broadcasts to the manifest's receivers after logging the seeded student in,
 * and checks what they store or start. jpush builds a broadcast confined to the app's package with
 * the package as category; send drains the activities already recorded, broadcasts, idles 10 ms
 * and returns the activity that broadcast started, or null. The tests cover alias re-setting after
 * an error code, stored notifications and their tap, and the answer screen for interaction
 * messages addressed to the student.
 */
package com.telberel.rhythmschoolstudent.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.telberel.rhythmschoolstudent.client.common.VieAnswerActivity;
import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.client.mine.bulletin.BulletinActivity;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.databases.model.Notification;
import com.telberel.rhythmschoolstudent.event.BulletinEvent;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** J31: the push broadcasts as JPush sends them, to the receivers of the manifest. */
public class PushReceiversTest extends AppTestBase {
    /**
     * A vie-answer message as JSON; %s takes the quoted IM ids of recvUsers.
     */
    private static final String VIE_ANSWER = "{\"relObjectType\":1,\"relObjectId\":100,\"relObjectDetailID\":1103,"
            + "\"teacherIM\":5002001,\"teacherName\":\"T老师\",\"recvUsers\":[%s]}";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent jpush(String action) {
        return new Intent(action).setPackage(app().getPackageName()).addCategory(app().getPackageName());
    }

    private static Intent send(Intent intent) {
        // Without draining, the return value could be a screen an earlier step started.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop what earlier steps started
        }
        app().sendBroadcast(intent);
        idleFor(10);
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void aliasIsSetAgainOnlyAfterARetryableError() throws Exception {
        login("2020001", "123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The alias recorded by the JPush test double is cleared, so any alias seen later comes
        // from the receiver.
        JPushInterface.setAlias(app(), "", null);

        // Error code 0 is not retried: after the wait no alias is recorded.
        send(jpush(JPushInterface.ACTION_RECEIVE_MESSAGE).putExtra(JPushInterface.EXTRA_ERROR_CODE, 0));
        idleFor(1500);
        assertNull(JPushInterface.getRecordedAlias());

        // Code 6002 leads to the alias being set again; the expected alias has the same digits as
        // university id 500 followed by the work number 2020001.
        send(jpush(JPushInterface.ACTION_RECEIVE_MESSAGE).putExtra(JPushInterface.EXTRA_ERROR_CODE, 6002));
        idleFor(1500);
        assertEquals("5002020001", JPushInterface.getRecordedAlias());
    }

    @Test
    public void notificationIsStoredAndItsTapOpensTheBulletins() throws Exception {
        login("2020001", "123456");
        Intent received = jpush("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.ALERT", "明天上午停课")
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "课程公告")
                .putExtra("cn.jpush.android.ALERT_TYPE", "1");
        // Receiving a notification starts no screen, but stores one Notification row with the
        // title and alert.
        assertNull(send(received));
        List<Notification> stored = App.getInstance().getDatabase().query(Notification.class);
        assertEquals(1, stored.size());
        assertEquals("课程公告", stored.get(0).getTitle());
        assertEquals("明天上午停课", stored.get(0).getContent());

        Intent opened = send(jpush("cn.jpush.android.intent.NOTIFICATION_OPENED"));
        assertEquals(BulletinActivity.class.getName(), opened.getComponent().getClassName());
        // The receiver starts the screen from a non-activity context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(EventBus.getDefault().getStickyEvent(BulletinEvent.class) != null);
    }

    @Test
    public void interactionMessageOpensTheAnswerScreenOnlyForItsReceivers() throws Exception {
        login("2020001", "123456");
        Intent forOthers = jpush("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.TITLE", "互动提醒")
                .putExtra("cn.jpush.android.CONTENT_TYPE", "im")
                .putExtra("cn.jpush.android.MESSAGE", String.format(VIE_ANSWER, "\"5002020002\""));
        // The recipients hold only another user's id, so no screen opens.
        assertNull(send(forOthers));

        // The copy keeps action, package and other extras and replaces only the message.
        Intent forMe = new Intent(forOthers)
                .putExtra("cn.jpush.android.MESSAGE", String.format(VIE_ANSWER, "\"5002020002\",\"5002020001\""));
        Intent started = send(forMe);
        assertEquals(VieAnswerActivity.class.getName(), started.getComponent().getClassName());
        VieAnswerBean bean = (VieAnswerBean) started.getSerializableExtra("receiver_bean");
        assertEquals(1103, bean.getRelObjectDetailID());
        assertTrue(bean.isReply());
    }

    @Test
    public void vieAnswerBroadcastOpensTheAnswerScreenWithItsData() throws Exception {
        login("2020001", "123456");
        // An explicit intent reaches VieAnswerReceiver directly, with the JSON in the "data"
        // extra.
        Intent started = send(new Intent(app(), VieAnswerReceiver.class)
                .putExtra("data", String.format(VIE_ANSWER, "\"5002020001\"")));
        assertEquals(VieAnswerActivity.class.getName(), started.getComponent().getClassName());
        VieAnswerBean bean = (VieAnswerBean) started.getSerializableExtra("receiver_bean");
        assertEquals("T老师", bean.getTeacherName());
        assertTrue(bean.isReply());
    }
}
