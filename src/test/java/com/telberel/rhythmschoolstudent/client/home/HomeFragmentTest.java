/*
 * Shows HomeFragment inside MainActivity and checks its top card against lesson 1103, after moving
 * that lesson's start in the server store. The card starts hidden and is filled once its data
 * arrives. Tapping it must start CourseDetailActivity with that lesson's Course.
 */
package com.telberel.rhythmschoolstudent.client.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.course.CourseDetailActivity;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;
import com.telberel.server_api.domain.Course;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Store;

/** J35: the home tab in the main screen's content area shows the running course; a tap opens its detail. */
public class HomeFragmentTest extends AppTestBase {

    @Test
    public void cardShowsTheRunningCourseAndATapOpensIt() throws Exception {
        login("2020001", "123456");
        JsonObject lesson = server().store().find("courseDetails", "courseDetailId", "1103");
        long start = server().store().when("now -10");
        // startMillis and actStartTime get the same instant, once as millis and once as text from
        // Store.formatTime. The card is later matched against that text.
        lesson.addProperty("startMillis", start);
        lesson.addProperty("actStartTime", Store.formatTime(start));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches the fragment's views at once, so findViewById can reach the card.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content, new HomeFragment()).commitNow();
        final View card = main.findViewById(R.id.ll_top_new);
        // The card stays hidden until the running course is loaded.
        assertEquals(View.GONE, card.getVisibility());

        waitFor(() -> texts(card).contains(Store.formatTime(start)));
        assertTrue(texts(card), texts(card).contains("最新课程") && texts(card).contains("高等数学"));
        while (nextStarted(main) != null) {
            // drop what the main screen started itself (its storage permission request)
        }
        main.findViewById(R.id.fl_new_meeting).performClick();
        // The click may start the detail only after later work, so the test waits until an intent
        // is queued.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent sent = nextStarted(main);
        assertEquals(CourseDetailActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(1103, ((Course) sent.getSerializableExtra("course_entity")).getCourseDetailId());
    }
}
