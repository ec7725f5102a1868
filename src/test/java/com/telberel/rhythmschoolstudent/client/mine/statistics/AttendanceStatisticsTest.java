/*
 * Logs in, opens the statistics screen with a plain Intent and picks a date range through two date
 * dialogs in turn. pickRange taps the range row, then pick sets the start dialog and, after
 * confirming it, the end dialog. pick gathers every view of the latest dialog, sets the first
 * three NumberPickers to year, month and day while firing their change listeners, then clicks 确定.
 * Dates are counted back from today with daysAgo and formatted by day, so they line up with seeded
 * lessons of ten days ago. The first test checks the header and one course's lessons; the second
 * checks the range's bounds.
 */
package com.telberel.rhythmschoolstudent.client.mine.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** J45 (no caller in the program): attendance per course in a picked date range, then one course's lessons. */
public class AttendanceStatisticsTest extends AppTestBase {

    @Test
    public void showsTheRangesAttendanceAndACoursesLessons() throws Exception {
        login("2020001", "123456");
        FindAttendanceStatisticsActivity statistics = open();
        pickRange(statistics, daysAgo(10), daysAgo(0));
        RecyclerView courses = statistics.findViewById(R.id.rv_statistics);
        waitFor(() -> texts(courses).contains("大学英语"));
        // The header is a leading space, the start day at 00:00:00, " --- " and the end day at
        // 23:59:59, so both picked days are covered whole.
        assertEquals(" " + day(daysAgo(10)) + " 00:00:00 --- " + day(daysAgo(0)) + " 23:59:59",
                ((TextView) statistics.findViewById(R.id.tv_course_semter)).getText().toString());
        // Tapping the course row starts the detail, which is built from the Intent the row sent.
        rowWith(courses, "大学英语").performClick();

        AttendanceStatisticDetailActivity detail = Robolectric.buildActivity(AttendanceStatisticDetailActivity.class,
                nextStarted(statistics)).setup().get();
        RecyclerView lessons = detail.findViewById(R.id.rvStatisticsDetails);
        // the English lesson of ten days ago, not signed in
        waitFor(() -> texts(lessons).contains(day(daysAgo(10)) + " 08:00:00"));
        // The lesson row dated ten days back is marked 未签到.
        assertTrue(texts(rowWith(lessons, day(daysAgo(10)))).contains("未签到"));
        assertEquals("大学英语", detail.getSupportActionBar().getTitle());
    }

    @Test
    public void theRangeRunsFromTheFirstDaysStartToTheLastDaysEnd() throws Exception {
        login("2020001", "123456");
        FindAttendanceStatisticsActivity statistics = open();
        RecyclerView courses = statistics.findViewById(R.id.rv_statistics);
        // the same day twice covers that whole day: the 08:00 lesson of ten days ago counts
        pickRange(statistics, daysAgo(10), daysAgo(10));
        waitFor(() -> texts(courses).contains("大学英语"));
        // The single day holds one English lesson, so the course shows 应到 as 1.
        assertTrue(texts(rowWith(courses, "大学英语")).contains("应到 | 1次"));
        // the day before it holds no lesson
        pickRange(statistics, daysAgo(11), daysAgo(11));
        // The same row is read again until it rebinds to 0 for the day before.
        waitFor(() -> texts(rowWith(courses, "大学英语")).contains("应到 | 0次"));
    }

    private static FindAttendanceStatisticsActivity open() {
        return Robolectric.buildActivity(FindAttendanceStatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindAttendanceStatisticsActivity.class)).setup().get();
    }

    /** Taps the range row, turns the start picker, then the end picker that follows it, pressing 确定 on each. */
    private static void pickRange(FindAttendanceStatisticsActivity statistics, Calendar start, Calendar end) throws Exception {
        // The idle lets the screen's first load settle before the range row opens the dialog.
        idleFor(100);
        statistics.findViewById(R.id.ll_choose_semter).performClick();
        // pick reads ShadowDialog.getLatestDialog, so the end is set only after confirming the
        // start has opened the end dialog.
        pick(start);
        pick(end);
    }

    private static void pick(Calendar date) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> found = new ArrayList<>();
        collect(picker, found);
        // Calendar.MONTH counts from 0, so 1 is added: March is 2 in Calendar, and 3 is set on the
        // month wheel.
        int[] values = {date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)};
        // Only the first three NumberPickers in tree order are set, taken as year, month and day;
        // any later picker is left alone.
        int column = 0;
        for (View view : found) {
            if (view instanceof NumberPicker && column < 3) {
                NumberPicker numberPicker = (NumberPicker) view;
                // The old value is kept so the listener gets the old and new pair a real turn
                // reports.
                int old = numberPicker.getValue();
                numberPicker.setValue(values[column++]);
                // as a turn of the wheel does: the day column follows the month's length
                NumberPicker.OnValueChangeListener listener = shadowOf(numberPicker).getOnValueChangeListener();
                if (listener != null) {
                    // setValue alone does not notify the listener, so it is called by hand; year
                    // and month are announced before the day is set, so the day goes in against
                    // the chosen month's length.
                    listener.onValueChange(numberPicker, old, numberPicker.getValue());
                }
            }
        }
        // The button pass runs only after all three values are set, and clicks any button labelled
        // 确定.
        for (View view : found) {
            if (view instanceof Button && "确定".contentEquals(((Button) view).getText())) {
                view.performClick();
            }
        }
    }

    /**
     * Walks the tree depth first with each parent before its children, so the list follows layout
     * order, which is what the column count in pick relies on.
     */
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static Calendar daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        // Adding a negative day count rolls across month and year ends: on the 3rd of a month,
        // daysAgo(10) lands in the month before. The time of day stays as now, but only the date
        // part is used.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar;
    }

    private static String day(Calendar calendar) {
        // yyyy-MM-dd gives zero-padded fields, matching the dates in the header and in the lesson
        // rows.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }
}
