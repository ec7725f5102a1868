package com.telberel.rhythmschoolstudent.utils;

import com.telberel.rhythmschoolstudent.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The weeks of the current term.
 */
public class WeekUtils {

    /**
     * One entry per week of the term (CourseStatusUtils.getFilters), Monday first: "start" is the
     * Monday and "end" the Sunday, both yyyy-MM-dd. The first week is the one holding the term's
     * first day.
     */
    public static List<Map<String, String>> getWeeks() {
        String[] term = CourseStatusUtils.getFilters();
        Date termEnd = DateUtils.parseDate(term[1], "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(DateUtils.parseDate(term[0], "yyyy-MM-dd"));
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        List<Map<String, String>> weeks = new ArrayList<>();
        while (!calendar.getTime().after(termEnd)) {
            Map<String, String> week = new HashMap<>();
            week.put("start", DateUtils.format(calendar.getTime(), "yyyy-MM-dd"));
            calendar.add(Calendar.DAY_OF_MONTH, 6);
            week.put("end", DateUtils.format(calendar.getTime(), "yyyy-MM-dd"));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            weeks.add(week);
        }
        return weeks;
    }
}
