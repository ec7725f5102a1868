/*
 * Drives the past-courses screen against the test server. It waits for the list to load, filters
 * it through the toolbar search view, and checks that tapping a row starts the course detail
 * screen with that course attached. A second test sends a partial search and then a full one, and
 * checks that the list does not end up with duplicate rows.
 */
package com.telberel.rhythmschoolstudent.client.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.course.CourseDetailActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.server_api.domain.Course;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J22: the student's past courses, searched by name; a tap opens the course detail. */
public class CourseHistoryActivityTest extends AppTestBase {

    @Test
    public void searchesThePastCoursesAndOpensOne() throws Exception {
        // The history is fetched for the logged-in student, so the login has to come before the
        // activity is built.
        login("2020001", "123456");
        CourseHistoryActivity history = Robolectric.buildActivity(CourseHistoryActivity.class).setup().get();
        // find() searches the activity's content view for the RecyclerView, so this holds whatever
        // the layout nests around the list.
        final RecyclerView courses = find(history.findViewById(R.id.content), RecyclerView.class);
        // Rows arrive asynchronously, so the test polls until the first known course appears.
        waitFor(() -> texts(courses).contains("大学英语"));
        // The list's text is also the failure message, so a failing check prints what was on
        // screen.
        assertTrue(texts(courses), texts(courses).contains("老师：赵老师"));

        // The search box is the action view of the toolbar's search menu item. Calling setQuery
        // with true submits the query.
        Toolbar toolbar = history.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.menu_search_member).getActionView()).setQuery("英语", true);
        // The filter has worked only when the matching course is still listed and the non-matching
        // course is gone. Both conditions are checked so that an empty list does not pass.
        waitFor(() -> texts(courses).contains("大学英语") && !texts(courses).contains("高等数学"));

        // After filtering, the first child is the only remaining match.
        courses.getChildAt(0).performClick();
        Intent detail = nextStarted(history);
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the whole Course object as a Serializable extra under
        // "course_entity", not just an id.
        assertEquals("大学英语", ((Course) detail.getSerializableExtra("course_entity")).getName());
    }

    @Test
    public void aSearchTypedLetterByLetterListsEachLessonOnce() throws Exception {
        login("2020001", "123456");
        CourseHistoryActivity history = Robolectric.buildActivity(CourseHistoryActivity.class).setup().get();
        final RecyclerView courses = find(history.findViewById(R.id.content), RecyclerView.class);
        waitFor(() -> texts(courses).contains("大学英语"));

        SearchView search = (SearchView) ((Toolbar) history.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search_member).getActionView();
        // Passing false only types "程" without submitting. The next call submits "程序", so two
        // searches can be in flight at the same time.
        search.setQuery("程", false);
        search.setQuery("程序", true);
        waitFor(() -> texts(courses).contains("程序设计实验"));
        // The test waits one more second so that a late answer to the earlier search has time to
        // land in the list.
        final long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        // Splitting on the name gives two parts when the name appears once and three when it
        // appears twice. split drops trailing empty parts, so this count relies on other text
        // following the name.
        assertEquals(texts(courses), 2, texts(courses).split("程序设计实验").length);
    }
}
