/*
 * Logs in as 1001 for the teacher-side helpers. The room picker returns the tapped room as a
 * result, and the participant picker filters by search and counts a pick. The personnel list loads
 * the members of meeting 400.
 */
package com.telberel.rhythmschoolstudent.client.office.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.server_api.domain.MeetingInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J47 the teacher-side helpers: pick a room, pick participants, the personnel list. */
public class MeetingAdminTest extends AppTestBase {

    @Test
    public void roomPickerReturnsTheTappedRoom() throws Exception {
        login("1001", "123456");
        Activity picker = Robolectric.buildActivity(ChooseMeetingRoomActivity.class).setup().get();
        final RecyclerView rooms = picker.findViewById(R.id.recycler_view);
        row(rooms, 1);
        // Both seeded rooms must be listed before one is tapped.
        assertTrue(texts(rooms), texts(rooms).contains("行政楼第一会议室") && texts(rooms).contains("图书馆报告厅"));

        // The tap goes to the name view inside the first row, not the row itself, and that alone
        // finishes the picker with RESULT_OK.
        rooms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_room_name).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The room comes back as a Serializable MeetingInfo under meeting_info.
        assertEquals("行政楼第一会议室", ((MeetingInfo) shadowOf(picker).getResultIntent().getSerializableExtra("meeting_info")).getName());
    }

    @Test
    public void participantSearchAndPickCountsTheChoice() throws Exception {
        login("1001", "123456");
        ChooseParticipantsActivity picker = Robolectric.buildActivity(ChooseParticipantsActivity.class).setup().get();
        // The SearchView is the action view of the menu's search item; setQuery with submit true
        // acts as pressing search.
        SearchView search = (SearchView) shadowOf(picker).getOptionsMenu().findItem(R.id.menu_search_member).getActionView();
        search.setQuery("李四", true);
        final RecyclerView users = picker.findViewById(R.id.recycler_view);
        // Waits until the filter has dropped 张三 and kept 李四, so the first adapter row is 李四.
        waitFor(() -> texts(users).contains("李四") && !texts(users).contains("张三"));

        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tips line then shows the count 1, and the static selectedUsers of the activity class
        // holds exactly that one user.
        assertTrue(((TextView) picker.findViewById(R.id.tv_query_tips)).getText().toString().contains("1"));
        assertEquals(1, ChooseParticipantsActivity.selectedUsers.size());
    }

    @Test
    public void personnelListShowsTheMeetingsMembers() throws Exception {
        login("1001", "123456");
        // meeting_id goes in as an int extra and picks which meeting's members load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonnelManagementActivity.class).putExtra("meeting_id", 400);
        Activity personnel = Robolectric.buildActivity(PersonnelManagementActivity.class, intent).setup().get();
        final RecyclerView members = personnel.findViewById(R.id.rv_personnel_management_list);
        waitFor(() -> texts(members).contains("张三"));
        assertTrue(texts(members), texts(members).contains("座位：2排3座"));
    }
}
