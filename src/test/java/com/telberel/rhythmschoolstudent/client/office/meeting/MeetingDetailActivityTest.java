/*
 * Robolectric tests of the meeting detail screen, each logging the seeded student 2020001 in
 * against the in-process stub server first. The helpers grant location permissions and fake one
 * Wi-Fi scan result, open the screen with a meeting fetched through MeetingApi, lay out the
 * interaction grid so its rows exist, and read the sign-in mark. Each test then drives the screen
 * (Wi-Fi sign-in, a scanned QR result, grid taps, the delete menu) and checks the intents it
 * started, its visible texts and the rows in the stub server's store.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.GenerateQRCodeActivity;
import com.telberel.rhythmschoolstudent.client.common.VieAnswerActivity;
import com.telberel.rhythmschoolstudent.client.common.bean.SignQrCodeContent;
import com.telberel.rhythmschoolstudent.client.common.resource.SharedResourceActivity;
import com.telberel.rhythmschoolstudent.client.common.seat.ShowSeatActivity;
import com.telberel.rhythmschoolstudent.client.common.vote.VoteActivity;
import com.telberel.rhythmschoolstudent.client.home.helper.CourseSignFailedHelperActivity;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.client.message.GroupsActivity;
import com.telberel.rhythmschoolstudent.receiver.VieAnswerBean;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.util.Md5Utils;
import com.telberel.rhythmschoolstudent.wiget.NotPermissionTipsDialog;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.MeetingApi;
import com.telberel.server_api.domain.Meeting;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** J19 the meeting detail: Wi-Fi / QR sign-in, members, delete and its grid. */
public class MeetingDetailActivityTest extends AppTestBase {

    /**
     * Grants both location permissions and makes the Wi-Fi shadow report a single access point
     * with the given BSSID; the tests pair the address 00:11:22:33:66:01 with a sign-in and
     * aa:bb:cc:dd:ee:ff with a refusal.
     */
    private static void inWifi(String bssid) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The scan result is SSID "room", empty capabilities, signal level -50 and frequency 2412
        // MHz; only the BSSID differs between tests.
        shadowOf(wifi).setScanResults(Collections.singletonList(ShadowScanResult.newInstance("room", bssid, "", -50, 2412)));
    }

    /**
     * Takes the first meeting of the answer that queryMeetings gives for the detail id with the
     * arguments 0 and 1, so an id the server does not know fails here at get(0). setup() runs
     * create, start and resume, which starts the screen's own requests.
     */
    private static MeetingDetailActivity open(String detailId) throws Exception {
        Meeting meeting = ApiUtils.createService(MeetingApi.class).queryMeetings(detailId, 0, 1).execute().body().getBody().getList().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity.class).putExtra("meeting_entity", meeting);
        return Robolectric.buildActivity(MeetingDetailActivity.class, intent).setup().get();
    }

    /**
     * A RecyclerView has view holders only after measure and layout, and the looper alone may not
     * have run them yet. Without these two calls findViewHolderForAdapterPosition can return null
     * and the click would throw a NullPointerException.
     */
    private static void tapGrid(MeetingDetailActivity detail, int position) {
        RecyclerView grid = detail.findViewById(R.id.gv_meeting_interactive);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * The sign-in counts as done only while the success image is VISIBLE, not GONE or INVISIBLE.
     */
    private static boolean signed(Activity detail) {
        return detail.findViewById(R.id.iv_sign_success).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tapInMeetingTabOpensDetailWhichSignsInTheRoomsWifiAndListsMembers() throws Exception {
        // The location permissions and the scan result must be in place before the screens are
        // built, since the detail screen checks them as it starts.
        login("2020001", "123456");
        inWifi("00:11:22:33:66:01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = MeetingTabTest.openMeetingTab(main);
        waitFor(() -> MeetingTabTest.names(list).contains("班会"));
        // names() gives "name;name;", so its split lists the names in adapter order and indexOf is
        // the adapter position; for example "教研会议;班会;" gives row 1.
        int row = Arrays.asList(MeetingTabTest.names(list).split(";")).indexOf("班会");
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent started = nextStarted(main);
        assertEquals(MeetingDetailActivity.class.getName(), started.getComponent().getClassName());

        // The detail is built from the tab's own intent, so it gets whatever extras the tab put
        // in.
        final MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class, started).setup().get();
        waitFor(() -> signed(detail));
        // The store row for meeting 401 and user 1001 is the server side of the sign-in.
        assertNotNull(server().store().find("meetingSigns", "meetingId", "401", "userId", "1001"));
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_meeting_member_count)).getText().toString());
        // The first argument is the screen's texts, shown as the message when the assertion fails.
        assertTrue(texts(detail.getWindow().getDecorView()), texts(detail.getWindow().getDecorView()).contains("邀请码：401"));

        // once signed, the QR button lets the student generate the code for classmates
        detail.findViewById(R.id.btn_qr_code_sign).performClick();
        // nextStarted pops the last recorded start, which here is the QR generator and not the
        // detail screen built earlier.
        Intent generate = nextStarted(detail);
        assertEquals(GenerateQRCodeActivity.class.getName(), generate.getComponent().getClassName());
        assertEquals("班会二维码", generate.getStringExtra("course_title"));
    }

    @Test
    public void signInIsRefusedOutsideTheMeetingsWifiAndHelpOpens() throws Exception {
        login("2020001", "123456");
        // This BSSID matches no room, so the screen shows the tips dialog instead of signing in.
        inWifi("aa:bb:cc:dd:ee:ff");
        final MeetingDetailActivity detail = open("4011");
        // The dialog is a fragment added under the tag "not_permission"; waiting for it lets the
        // screen's asynchronous check finish before the assertions.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("not_permission") != null);
        assertTrue(!signed(detail));
        assertNull(server().store().find("meetingSigns", "meetingId", "401", "userId", "1001"));

        NotPermissionTipsDialog tips = (NotPermissionTipsDialog) detail.getSupportFragmentManager().findFragmentByTag("not_permission");
        assertEquals("当前缺少所需的权限或设置，请到设置中开启，以便后续操作。",
                ((TextView) tips.getView().findViewById(R.id.tv_permission_tips)).getText().toString());
        // The dialog's settings link is expected to open the sign-in help screen rather than the
        // system settings.
        tips.getView().findViewById(R.id.tv_to_setting).performClick();
        assertEquals(CourseSignFailedHelperActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void scannedQrCodeOfTheRoomSignsIn() throws Exception {
        login("2020001", "123456");
        final MeetingDetailActivity detail = open("4011");
        // No Wi-Fi is faked here, so the screen gets 500 ms of looper time to run its start-up
        // requests before the QR button is pressed.
        idleFor(500);
        detail.findViewById(R.id.btn_qr_code_sign).performClick();
        // The button shows a chooser dialog; item 0 is the one that starts the scanner.
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        choose.getListView().performItemClick(null, 0, 0);
        // started() passes over screens started before the scanner, such as permission screens.
        Intent scan = started(detail, CaptureActivity.class);

        SignQrCodeContent content = new SignQrCodeContent();
        // The date is in seconds, and the check code is the MD5 of that number's decimal text
        // followed by the salt string; both must be built from the same date value.
        content.setDate(System.currentTimeMillis() / 1000);
        content.setCheckcode(Md5Utils.md5(content.getDate() + "YOUR_QR_CODE_SALT"));
        content.setLoc_array(Collections.singletonList("001122336602"));
        // The scanner's answer is delivered as an activity result with result_type 1 and the Gson
        // JSON of the content as result_string.
        shadowOf(detail).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", new com.google.gson.Gson().toJson(content)));
        waitFor(() -> signed(detail));
    }

    @Test
    public void gridOpensSeatVoteResourcesGroupsAndDeleteLeavesTheMeeting() throws Exception {
        login("2020001", "123456");
        // Detail 4001 belongs to meeting 400, so the grid's intents below carry 4001 or 400
        // depending on which id each screen takes.
        MeetingDetailActivity detail = open("4001");

        // Grid positions in this meeting: 0 resources, 1 vote, 2 voice answer, 3 seat, 4 groups.
        tapGrid(detail, 3);
        Intent seat = nextStarted(detail);
        assertEquals(ShowSeatActivity.class.getName(), seat.getComponent().getClassName());
        assertEquals("2排3座", seat.getStringExtra("user_seat"));
        assertEquals("310", seat.getStringExtra("room_id"));

        tapGrid(detail, 1);
        Intent vote = nextStarted(detail);
        assertEquals(VoteActivity.class.getName(), vote.getComponent().getClassName());
        // rel_type 2 marks a meeting as the related object, and rel_id carries the meeting id, not
        // the detail id.
        assertEquals(2, vote.getIntExtra("rel_type", 0));
        assertEquals(400, vote.getIntExtra("rel_id", 0));

        tapGrid(detail, 0);
        Intent resources = nextStarted(detail);
        assertEquals(SharedResourceActivity.class.getName(), resources.getComponent().getClassName());
        assertEquals(2, resources.getIntExtra("rel_type", 0));

        tapGrid(detail, 4);
        Intent groups = nextStarted(detail);
        assertEquals(GroupsActivity.class.getName(), groups.getComponent().getClassName());
        // The groups screen gets the detail id under course_detail_id and type 2.
        assertEquals(4001, groups.getIntExtra("course_detail_id", 0));
        assertEquals(2, groups.getIntExtra("type", 0));

        shadowOf(detail).clickMenuItem(R.id.menu_del_meeting);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting is asynchronous; the screen finishes only after the server has answered.
        waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting removes the student's membership row for meeting 400 in the store.
        assertNull(server().store().find("meetingMembers", "meetingId", "400", "userId", "1001"));
    }

    @Test
    public void voteItemListsTheHostsVotesOfTheMeeting() throws Exception {
        login("2020001", "123456");
        MeetingDetailActivity detail = open("4001");
        tapGrid(detail, 1);
        VoteActivity votes = Robolectric.buildActivity(VoteActivity.class, nextStarted(detail)).setup().get();
        // row() waits past the empty and loading views, so the text check sees the first real vote
        // row.
        assertTrue(texts(row(votes.findViewById(R.id.recycler_view), 0)).contains("会议议题"));
    }

    @Test
    public void voiceItemAnswersToTheTeacherHostingTheMeeting() throws Exception {
        // RECORD_AUDIO is granted first, so tapping the voice item goes on to start the answer
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        login("2020001", "123456");
        MeetingDetailActivity detail = open("4001");
        tapGrid(detail, 2);
        // The answer screen starts only after an asynchronous step, so the test waits for a
        // recorded start before popping it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent answer = nextStarted(detail);
        assertEquals(VieAnswerActivity.class.getName(), answer.getComponent().getClassName());
        VieAnswerBean host = (VieAnswerBean) answer.getSerializableExtra("receiver_bean");
        // The answer screen is aimed at the meeting host's IM id and name taken from the server's
        // data.
        assertEquals(5001001L, host.getTeacherIM());
        assertEquals("赵老师", host.getTeacherName());
    }

}
