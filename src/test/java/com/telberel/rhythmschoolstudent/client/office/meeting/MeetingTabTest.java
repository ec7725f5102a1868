package com.telberel.rhythmschoolstudent.client.office.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.server_api.domain.Meeting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J17 the meetings tab lists the student's meetings; J18 joining one by its id from the "+" menu. */
public class MeetingTabTest extends AppTestBase {

    static RecyclerView openMeetingTab(MainActivity main) {
        main.findViewById(R.id.rb_meeting).performClick();
        idleFor(100);
        return main.getSupportFragmentManager().findFragmentByTag("meeting").getView().findViewById(R.id.recycler_view);
    }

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
        assertTrue(names(list), names(list).contains("教研会议") && !names(list).contains("学术报告会"));

        shadowOf(main).clickMenuItem(R.id.menu_add_meeting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入会议ID", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_user_input)).setText(" 402 ");
        dialog.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> names(list).contains("学术报告会"));
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
    }
}
