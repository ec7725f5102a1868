/*
 * Checks joining a course or a meeting by code. join builds the search screen for a SearchType,
 * searches the code and waits for the first row to show the expected text. It then taps that row's
 * join button and confirms in the ConfirmDialog, which is a child fragment of the fragment in
 * fl_content. The course test first checks the empty-code toast and the visible tips, then waits
 * for a membership of user 1001 in course 103 in the server store. The meeting test checks that
 * the tips are hidden and that a meeting membership is stored.
 */
package com.telberel.rhythmschoolstudent.client.home.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.wiget.ConfirmDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J37: a course or a meeting is found by its join code and joined after the confirmation. */
public class JoinMeetingAndCourseActivityTest extends AppTestBase {

    /** Searches the code, taps the row's join button, confirms; returns the activity. */
    private static JoinMeetingAndCourseActivity join(JoinMeetingAndCourseActivity.SearchType type, String code,
                                                     final String rowText) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinMeetingAndCourseActivity.class);
        // The SearchType enum sent as search_type chooses between course search and meeting search
        // on the same screen.
        intent.putExtra("search_type", type);
        final JoinMeetingAndCourseActivity screen = Robolectric.buildActivity(JoinMeetingAndCourseActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.etSearchKey)).setText(code);
        screen.findViewById(R.id.btn_search).performClick();
        final RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Both conditions are needed: a row must exist before getChildAt(0) is read, and its text
        // must match so that a stale row does not pass.
        waitFor(() -> list.getChildCount() > 0 && texts(list.getChildAt(0)).contains(rowText));
        list.getChildAt(0).findViewById(R.id.tv_join_course).performClick();
        Fragment page = screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The confirmation is a child fragment of the page, so the wait lets it be added before
        // fragment 0 is taken.
        waitFor(() -> page.getChildFragmentManager().getFragments().size() > 0);
        ConfirmDialog dialog = (ConfirmDialog) page.getChildFragmentManager().getFragments().get(0);
        dialog.getView().findViewById(R.id.btn_confirm).performClick();
        return screen;
    }

    @Test
    public void findsACourseByItsCodeAndJoinsIt() throws Exception {
        login("2020001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinMeetingAndCourseActivity.class);
        intent.putExtra("search_type", JoinMeetingAndCourseActivity.SearchType.COURSE);
        JoinMeetingAndCourseActivity empty = Robolectric.buildActivity(JoinMeetingAndCourseActivity.class, intent).setup().get();
        // A search with the field left empty is refused on the device with a toast, and the tips
        // stay visible.
        empty.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入查找的邀请码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.flAddCourseTips).getVisibility());

        // The membership is absent beforehand, so the later wait shows that the join created it.
        assertNull(server().store().find("courseMembers", "courseId", "103", "userId", "1001"));
        join(JoinMeetingAndCourseActivity.SearchType.COURSE, "103", "线性代数");
        waitFor(() -> server().store().find("courseMembers", "courseId", "103", "userId", "1001") != null);
        // The toast is waited for rather than asserted, because it follows the server reply.
        waitFor(() -> "加入课程成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void findsAMeetingByItsCodeAndJoinsIt() throws Exception {
        login("2020001", "123456");
        JoinMeetingAndCourseActivity screen = join(JoinMeetingAndCourseActivity.SearchType.MEETING, "402", "学术报告会");
        // Once a meeting search shows results, the tips view is gone.
        assertEquals(View.GONE, screen.findViewById(R.id.flAddCourseTips).getVisibility());
        waitFor(() -> server().store().find("meetingMembers", "meetingId", "402", "userId", "1001") != null);
        assertNotNull(server().store().find("meetingMembers", "meetingId", "402", "userId", "1001"));
    }
}
