/*
 * Formats and parses dates and works out the current week. Seven fixed patterns are cached as
 * SimpleDateFormat objects in a SparseArray keyed by the pattern's hashCode; format looks a
 * pattern up there and builds a new formatter for any other one. The week helpers start the week
 * on Monday: getMondayOffset gives the shift back to Monday, which getWeekStart and getWeekEnd use
 * for their range strings, while getWeekDates lists the seven yyyy-MM-dd dates that
 * CourseTableUtils matches against.
 */
package com.telberel.rhythmschoolstudent.util;

import android.util.SparseArray;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

  /**
   * A capacity of 7 matches the seven patterns added in the static block.
   */
  public static final SparseArray<DateFormat> DATE_FORMATS = new SparseArray<>(7);

  static {
    DATE_FORMATS.put("yyyy-MM-dd".hashCode(), new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
    DATE_FORMATS.put("MM-dd".hashCode(), new SimpleDateFormat("MM-dd", Locale.CHINA));
    DATE_FORMATS.put("HH:mm:ss".hashCode(), new SimpleDateFormat("HH:mm:ss", Locale.CHINA));
    DATE_FORMATS.put("HH:mm".hashCode(), new SimpleDateFormat("HH:mm", Locale.CHINA));
    DATE_FORMATS.put("yyyy-MM-dd HH:mm:ss".hashCode(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
    DATE_FORMATS.put("MM-dd HH:mm".hashCode(), new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA));
    DATE_FORMATS.put("yyyy-MM-dd HH:mm".hashCode(), new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA));
  }

  public static String formatMillis(long timestamp, String pattern) {
    return format(new Date(timestamp), pattern);
  }

  /**
   * Reads text written in the pattern; text that does not fit gives null.
   */
  public static Date parseDate(String text, String pattern) {
    try {
      // A new formatter is made on each call. Any exception, such as one from null text or a bad
      // pattern, gives null.
      return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Every day from start to end, both included, as yyyy-MM-dd.
   */
  public static List<String> getDateRange(Date start, Date end) {
    List<String> dates = new ArrayList<>();
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    calendar.setTime(start);
    // The loop stops once the day passes end, so a start after end gives an empty list. The time
    // of day of start is kept: starting at 10:00 on day 1 with an end at 09:00 on day 3 gives day
    // 1 and day 2 only.
    while (!calendar.getTime().after(end)) {
      dates.add(format(calendar.getTime(), "yyyy-MM-dd"));
      calendar.add(Calendar.DAY_OF_MONTH, 1);
    }
    return dates;
  }

  public static String format(Date date, String pattern) {
    // The "{SMART}" pattern goes to formatSmart, which formats as MM-dd HH:mm.
    if ("{SMART}".equals(pattern)) {
      return formatSmart(date);
    }
    // The fallback formatter is built on every call, even when the pattern is cached, and it uses
    // the default locale rather than Locale.CHINA.
    DateFormat dateFormat = DATE_FORMATS.get(pattern.hashCode(), new SimpleDateFormat(pattern));
    return dateFormat.format(date);
  }

  private static String formatSmart(Date date) {
    return format(date, "MM-dd HH:mm");
  }

  public static Date getCurrentDate() {
    return new Date();
  }

  /**
   * 获取当天开始时间，即今天零点的日期
   */
  public static Date getDayStart() {
    Calendar calendar = new GregorianCalendar();
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTime();
  }

  public static int getMondayOffset() {
    // Calendar numbers days from Sunday=1 to Saturday=7 with Monday=2, so Tuesday (3) gives 2 - 3
    // = -1 and Saturday (7) gives -5. Sunday is handled apart as -6, so it counts as the last day
    // of the week that began six days earlier.
    int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    if (dayOfWeek == Calendar.SUNDAY) {
      return -6;
    }
    return Calendar.MONDAY - dayOfWeek;
  }

  /**
   * 获取本周的第一天，周一
   */
  public static String getWeekStart() {
    int mondayOffset = getMondayOffset();
    GregorianCalendar calendar = new GregorianCalendar();
    calendar.add(Calendar.DAY_OF_MONTH, mondayOffset);
    // The time of day is added as fixed text, so the result reads yyyy-MM-dd 00:00:00 whatever the
    // current time is.
    return format(calendar.getTime(), "yyyy-MM-dd") + " 00:00:00";
  }

  /**
   * 获取本周的最后一天，周日
   */
  public static String getWeekEnd() {
    int mondayOffset = getMondayOffset();
    GregorianCalendar calendar = new GregorianCalendar();
    // Monday plus six days is Sunday, and the fixed 23:59:59 covers that whole last day.
    calendar.add(Calendar.DAY_OF_MONTH, mondayOffset + 6);
    return format(calendar.getTime(), "yyyy-MM-dd") + " 23:59:59";
  }

  public static String[] getWeekDates() {
    String[] weekDates = new String[7];
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    // Weeks start on Monday, as getWeekStart counts them (a Sunday belongs to the week before).
    calendar.setFirstDayOfWeek(Calendar.MONDAY);
    // Only the date part is used later, so the time of day left in the calendar does not matter.
    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
    for (int i = 0; i < weekDates.length; i++) {
      weekDates[i] = format(calendar.getTime(), "yyyy-MM-dd");
      // Adding to DAY_OF_WEEK moves forward by whole days across month and year ends, so a week
      // that spans the end of a month still gets consecutive dates.
      calendar.add(Calendar.DAY_OF_WEEK, 1);
    }
    return weekDates;
  }
}
