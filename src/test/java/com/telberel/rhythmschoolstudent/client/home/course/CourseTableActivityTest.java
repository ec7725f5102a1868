/*
 * Tests of the term's week pager. It has one page per entry of WeekUtils.getWeeks, opens on the
 * week that holds today, and each page is a CourseTableFragment for a start and end date. The
 * first test finds the current page among the fragment manager's fragments by its start_time
 * argument. It waits for courses of both types, then follows the join and help buttons. The second
 * test builds a past week's page by hand and waits for that week's course.
 */
package com.telberel.rhythmschoolstudent.client.home.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.CommonWebClientFragment;
import com.telberel.rhythmschoolstudent.client.home.join.JoinMeetingAndCourseActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.rhythmschoolstudent.util.DateUtils;
import com.telberel.rhythmschoolstudent.utils.WeekUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Map;

/** J37: the term's week pager opens on this week and shows both kinds of course; its buttons lead on. */
public class CourseTableActivityTest extends AppTestBase {

    @Test
    public void opensOnThisWeekWithBothCourseTypesAndLeadsToJoinAndHelp() throws Exception {
        login("2020001", "123456");
        final CourseTableActivity screen = Robolectric.buildActivity(CourseTableActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseTableActivity.class)).setup().get();
        ViewPager pager = screen.findViewById(R.id.vpCourseTable);
        assertEquals(WeekUtils.getWeeks().size(), pager.getAdapter().getCount());
        final Map<String, String> week = WeekUtils.getWeeks().get(pager.getCurrentItem());
        String today = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
        // Dates in yyyy-MM-dd text order the same way as the dates, so string compares check start
        // ≤ today ≤ end.
        assertTrue(week.get("start").compareTo(today) <= 0 && today.compareTo(week.get("end")) <= 0);
        // regular courses (courseType 1) and the lab course (courseType 2) come from two requests
        waitFor(() -> {
            for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
                // The pager keeps several pages. Only the one whose start_time is this week's
                // start is checked, and it fails this round while its view is still null.
                if (week.get("start").equals(page.getArguments().getString("start_time")) && page.getView() != null) {
                    String shown = texts(page.getView());
                    return shown.contains("高等数学") && shown.contains("大学英语") && shown.contains("程序设计实验");
                }
            }
            return false;
        });

        screen.findViewById(R.id.addCourseAndMeeting).performClick();
        Intent join = nextStarted(screen);
        assertEquals(JoinMeetingAndCourseActivity.class.getName(), join.getComponent().getClassName());
        // The join button asks JoinMeetingAndCourseActivity to search for courses, not meetings.
        assertEquals(JoinMeetingAndCourseActivity.SearchType.COURSE, join.getSerializableExtra("search_type"));

        screen.findViewById(R.id.modifyCourseTable).performClick();
        Intent help = nextStarted(screen);
        // The help screen puts a web page fragment in fl_content.
        CourseErrorHelperActivity helper = Robolectric.buildActivity(CourseErrorHelperActivity.class, help).setup().get();
        assertTrue(helper.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof CommonWebClientFragment);
    }

    @Test
    public void aWeekPageShowsTheCoursesOfItsOwnWeek() throws Exception {
        login("2020001", "123456");
        CourseTableActivity screen = Robolectric.buildActivity(CourseTableActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseTableActivity.class)).setup().get();
        // the page of the week that held 大学英语's lesson of ten days ago, as the pager makes it
        Calendar day = Calendar.getInstance();
        // Go back ten days, then move to that week's Monday with Monday as the first day; adding 6
        // gives its Sunday. If ten days ago was a Wednesday, the page runs from the Monday two
        // days before to the following Sunday.
        day.add(Calendar.DAY_OF_MONTH, -10);
        day.setFirstDayOfWeek(Calendar.MONDAY);
        day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String monday = DateUtils.formatMillis(day.getTimeInMillis(), "yyyy-MM-dd");
        day.add(Calendar.DAY_OF_MONTH, 6);
        Fragment page = CourseTableFragment.newInstance(monday, DateUtils.formatMillis(day.getTimeInMillis(), "yyyy-MM-dd"));
        // The page is added straight into android.R.id.content, not the pager. commitNow makes its
        // view exist before the wait reads it.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        waitFor(() -> texts(page.getView()).contains("大学英语"));
    }
}
