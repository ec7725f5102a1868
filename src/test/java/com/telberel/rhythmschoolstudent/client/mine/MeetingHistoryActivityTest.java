/*
 * Tests the meeting history screen. It merges hosted and joined meetings into one list with no
 * duplicates, filters the list through the options-menu search, and opens the meeting detail
 * screen on a tap. Row names are read through MeetingTabTest.names, which joins them with a
 * trailing ";". Without a logged-in user, the screen sends the user to the student-id login
 * instead.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.mine.account.StudentIdLoginActivity;
import com.telberel.rhythmschoolstudent.client.office.meeting.MeetingDetailActivity;
import com.telberel.rhythmschoolstudent.client.office.meeting.MeetingTabTest;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Set;
import java.util.TreeSet;

/** J23 meeting history: both sources (hosted and joined) in one list, the search, a tap opens J19. */
public class MeetingHistoryActivityTest extends AppTestBase {

    @Test
    public void historyListsHostedAndJoinedMeetingsOnceAndSearches() throws Exception {
        login("2020001", "123456");
        MeetingHistoryActivity history = Robolectric.buildActivity(MeetingHistoryActivity.class).setup().get();
        final RecyclerView list = history.findViewById(R.id.recycler_view);
        // 上月班委会 comes from both sources (the student hosts it and takes part), 班会 and 教研会议 from the second
        waitFor(() -> MeetingTabTest.names(list).split(";").length == 3 && MeetingTabTest.names(list).contains("上月班委会"));
        // The extra idle lets a late response from either source arrive, so that a duplicate row
        // would show up before the rows are counted.
        idleFor(500);
        // The TreeSet sorts and de-duplicates the names so they can be compared regardless of
        // order. The raw count below then catches any duplicate that the set hides.
        Set<String> shown = new TreeSet<>(java.util.Arrays.asList(MeetingTabTest.names(list).split(";")));
        assertEquals("[上月班委会, 教研会议, 班会]", shown.toString());
        assertEquals(3, MeetingTabTest.names(list).split(";").length);

        SearchView search = (SearchView) shadowOf(history).getOptionsMenu().findItem(R.id.menu_search_member).getActionView();
        search.setQuery("班会", true);
        // "上月班委会" does not contain "班会" as a substring, so a single row with the trailing
        // separator is left.
        waitFor(() -> MeetingTabTest.names(list).equals("班会;"));

        // Measuring and laying out the list makes it bind its view holders. Without this,
        // findViewHolderForAdapterPosition has nothing to return.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(MeetingDetailActivity.class.getName(), nextStarted(history).getComponent().getClassName());
    }

    @Test
    public void withoutAUserTheHistoryLogsOut() throws Exception {
        // No login happens first, so the screen has no user and redirects to the login screen.
        MeetingHistoryActivity history = Robolectric.buildActivity(MeetingHistoryActivity.class).setup().get();
        assertEquals(StudentIdLoginActivity.class.getName(), nextStarted(history).getComponent().getClassName());
    }
}
