/*
 * Groups courses into seven per-day lists for a week timetable. The one-argument form uses the
 * current week from DateUtils.getWeekDates. The two-argument form puts a course in slot i when its
 * actStartTime text contains weekDates[i], copying its name, id, room, sections, weekday and color
 * into a CourseEntry.
 */
package com.telberel.rhythmschoolstudent.util;

import com.telberel.coursetable.model.CourseEntry;
import com.telberel.server_api.domain.Course;

import java.util.ArrayList;
import java.util.List;

public class CourseTableUtils {

  public static List<CourseEntry>[] buildCourseTable(List<Course> list) {
    return buildCourseTable(list, DateUtils.getWeekDates());
  }

  /**
   * The same for the week of the given dates (yyyy-MM-dd, Monday first).
   */
  public static List<CourseEntry>[] buildCourseTable(List<Course> list, String[] weekDates) {
    // Seven slots are always allocated and given empty lists, so when weekDates has fewer than
    // seven dates the trailing days stay empty.
    List<CourseEntry>[] courseEntryList = new List[7];
    for (int i = 0; i < courseEntryList.length; i++) {
      courseEntryList[i] = new ArrayList<CourseEntry>();
    }
    for (int i = 0; i < weekDates.length; i++) {
      List<CourseEntry> entryList1 = new ArrayList<CourseEntry>();
      for (Course course : list) {
        if (course.actStartTime.contains(weekDates[i])) {
          CourseEntry entry = new CourseEntry();
          entry.setContent(course.getName());
          entry.setId(course.getCourseDetailId());
          entry.setRoom(course.getRoomName());
          entry.setStartSection(course.getStartTh());
          // The span counts both end sections, so startTh 3 and endTh 4 give 4 - 3 + 1 = 2.
          entry.setSectionSpan(course.getEndTh() - course.getStartTh() + 1);
          entry.setDayOfWeek(course.getWeekDay());
          entry.setColor(course.getColorFlag());
          entryList1.add(entry);
        }
      }
      courseEntryList[i].addAll(entryList1);
    }
    return courseEntryList;
  }
}
