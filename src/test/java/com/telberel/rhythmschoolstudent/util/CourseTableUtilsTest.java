/*
 * Checks that CourseTableUtils.buildCourseTable spreads server Course records over seven day
 * lists. A course whose actStartTime falls on the third date of DateUtils.getWeekDates() lands in
 * table[2] and keeps its name, room, detail id and start section, with a span from startTh to
 * endTh. A course dated outside the current week is dropped.
 */
package com.telberel.rhythmschoolstudent.util;

import com.telberel.rhythmschoolstudent.testing.AppTestBase;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.telberel.coursetable.model.CourseEntry;
import com.telberel.server_api.domain.Course;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class CourseTableUtilsTest extends AppTestBase {

    /**
     * Name and time are pasted into the JSON unescaped, so they must hold no double quotes; every
     * course gets detail id 7 and room A101.
     */
    private static Course course(String name, String actStartTime, int startTh, int endTh) {
        return new Gson().fromJson("{\"name\":\"" + name + "\",\"courseDetailId\":7,\"roomName\":\"A101\","
                + "\"actStartTime\":\"" + actStartTime + "\",\"startTh\":" + startTh + ",\"endTh\":" + endTh + "}", Course.class);
    }

    @Test
    public void placesEachCourseOnItsDayOfTheWeekWithItsSections() {
        String[] week = DateUtils.getWeekDates();
        List<CourseEntry>[] table = CourseTableUtils.buildCourseTable(Arrays.asList(
                course("高等数学", week[2] + " 10:00", 3, 4),
                course("大学英语", week[2] + " 14:00", 5, 6),
                course("线性代数", "1999-01-04 08:00", 1, 2)));

        assertEquals(7, table.length);
        assertEquals(2, table[2].size());
        CourseEntry first = table[2].get(0);
        assertEquals("高等数学", first.getContent());
        assertEquals(3, first.getStartSection());
        // Sections 3 to 4 give a span of 2.
        assertEquals(2, first.getSectionSpan());
        assertEquals("A101", first.getRoom());
        assertEquals(7, first.getId());
        int placed = 0;
        for (List<CourseEntry> day : table) {
            placed += day.size();
        }
        assertEquals("a course outside this week is left out", 2, placed);
    }
}
