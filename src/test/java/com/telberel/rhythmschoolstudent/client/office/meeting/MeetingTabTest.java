/*
 * Tests of the meetings tab on the main screen and of joining a meeting by its id. openMeetingTab
 * clicks the tab button, idles 100 ms so the fragment transaction commits, and returns the list of
 * the fragment tagged "meeting"; names joins the adapter's Meeting names with ';' so a test can
 * search or count them. The paging test seeds the stub store with 32 meetings before login, then
 * scrolls to the list's end to pull the second page of each source.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.server_api.domain.Meeting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/** J17 the meetings tab lists the student's meetings; J18 joining one by its id from the "+" menu. */
public class MeetingTabTest extends AppTestBase {

    static RecyclerView openMeetingTab(MainActivity main) {
        main.findViewById(R.id.rb_meeting).performClick();
        idleFor(100);
        return main.getSupportFragmentManager().findFragmentByTag("meeting").getView().findViewById(R.id.recycler_view);
    }

    /**
     * The list's adapter must be a BaseQuickAdapter holding Meeting items, or the casts throw; two
     * rows give, for example, "班会;教研会议;".
     */
    public static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.append(((Meeting) item).getName()).append(';');
        }
        return names.toString();
    }

    @Test
    public void tabListsUpcomingMeetingsAndJoinAddsOne() throws Exception {
        login("2020001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = openMeetingTab(main);
        waitFor(() -> names(list).contains("班会"));
        // Before the join, the list holds the seeded meetings 班会 and 教研会议 but not 学术报告会.
        assertTrue(names(list), names(list).contains("教研会议") && !names(list).contains("学术报告会"));

        shadowOf(main).clickMenuItem(R.id.menu_add_meeting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty submit only toasts and leaves the dialog open.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入会议ID", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_user_input)).setText(" 402 ");
        dialog.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> names(list).contains("学术报告会"));
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theListsEndBringsTheNextPageOfEachSource() throws Exception {
        // 16 meetings the student hosts and 16 he attends: a page of 15 from each, then the rest;
        // two days on, they come after the seed's meetings at any time of day
        long start = System.currentTimeMillis() + 2 * 86400000L;
        // Meetings 9101 to 9116 are hosted by user 1001; 9201 to 9216 are attended through
        // meetingMembers rows.
        for (int i = 1; i <= 16; i++) {
            JsonObject hosted = new JsonObject();
            hosted.addProperty("id", 9100 + i);
            hosted.addProperty("name", "主持的会" + i);
            JsonArray hosts = new JsonArray();
            hosts.add(1001);
            hosted.add("hosts", hosts);
            // Adding i to the start keeps the seeded meetings in order by i, so number 16 is the
            // last of each source.
            hosted.addProperty("startMillis", start + i);
            hosted.addProperty("actStartTime", Store.formatTime(start + i));
            server().store().insert("meetings", hosted);
            // The copy keeps the same times and is then given its own id, name and an empty host
            // list.
            JsonObject attended = hosted.deepCopy();
            attended.addProperty("id", 9200 + i);
            attended.addProperty("name", "参加的会" + i);
            attended.add("hosts", new JsonArray());
            server().store().insert("meetings", attended);
            JsonObject member = new JsonObject();
            member.addProperty("meetingId", 9200 + i);
            member.addProperty("userId", 1001);
            server().store().insert("meetingMembers", member);
        }
        login("2020001", "123456");
        RecyclerView list = openMeetingTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // the attended page also holds the seed's 班会 and 教研会议
        waitFor(() -> names(list).split("的会").length - 1 == 28);

        // Scrolling to the last row triggers the adapter's load-more, which fetches the next page
        // of both sources.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> names(list).split("的会").length - 1 == 32);
        // After the second pages all 32 seeded meetings are listed; the ';' after 16 makes each
        // check match only the last seeded name.
        assertTrue(names(list), names(list).contains("主持的会16;") && names(list).contains("参加的会16;"));
    }
}
