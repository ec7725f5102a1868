package com.telberel.rhythmschoolstudent.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Course filters by school term.
 */
public class CourseStatusUtils {

    /**
     * The first and last day ("yyyy-MM-dd") of the current term: the spring term runs from
     * February to July, the autumn term from August to January of the next year.
     */
    public static String[] getFilters() {
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        start.clear();
        end.clear();
        if (month >= Calendar.FEBRUARY && month <= Calendar.JULY) {
            start.set(year, Calendar.FEBRUARY, 1);
            end.set(year, Calendar.JULY, 31);
        } else {
            // January still belongs to the autumn term that began the year before.
            int startYear = month == Calendar.JANUARY ? year - 1 : year;
            start.set(startYear, Calendar.AUGUST, 1);
            end.set(startYear + 1, Calendar.JANUARY, 31);
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return new String[]{format.format(start.getTime()), format.format(end.getTime())};
    }
}
