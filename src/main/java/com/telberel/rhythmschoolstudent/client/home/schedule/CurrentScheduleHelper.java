/*
 * Picks which course or meeting in a list to present as current, judged against the present time
 * plus ten minutes. Both finders walk the list in order. Each returns the first entry whose start
 * or end equals that time, which is under way, or which has not started yet. If every entry has
 * ended they fall back to the first entry, and an empty list gives null. One lazily created
 * Calendar, reached through the INSTANCE singleton, is reused to compute the check time.
 */
package com.telberel.rhythmschoolstudent.client.home.schedule;

import com.telberel.rhythmschoolstudent.util.DateUtils;
import com.telberel.server_api.domain.Course;
import com.telberel.server_api.domain.Meeting;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class CurrentScheduleHelper {

    static final /* synthetic */ KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(CurrentScheduleHelper.class), "calendar", "getCalendar()Ljava/util/Calendar;"))};
    public static final CurrentScheduleHelper INSTANCE = new CurrentScheduleHelper();
    /**
     * CalendarProvider creates the calendar on first use, and it is reused after that. Each
     * getCheckTime call resets and mutates this same Calendar.
     */
    private static final Lazy calendarLazy = LazyKt.lazy(CalendarProvider.INSTANCE);

    private CurrentScheduleHelper() {
    }

    // Current time shifted ten minutes ahead.
    private final Date getCheckTime() {
        getCalendar().setTimeInMillis(System.currentTimeMillis());
        // Example: at 09:55 the check time is 10:05, so a course
        // starting at 10:00 already counts as current.
        getCalendar().add(Calendar.MINUTE, 10);
        return getCalendar().getTime();
    }

    /**
     * Example at 09:55, where the check time is 10:05, with courses 08:00-09:00 and 10:00-11:00.
     * The first course has ended and is not ahead, so before stays false. The second is under way
     * and is returned. Had both ended, the first course would be returned. The check time is
     * recomputed on each comparison, so the clock is read several times per entry.
     */
    public final Course findCurrentCourse(List<? extends Course> list) {
        boolean before = false;
        Collection collection = list;
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            Course bean = (Course) it.next();
            Date startTime = DateUtils.parseDate(bean.getActStartTime(), "yyyy-MM-dd HH:mm:ss");
            Date endTime = DateUtils.parseDate(bean.getActEndTime(), "yyyy-MM-dd HH:mm:ss");
            if (getCheckTime().equals(endTime) || getCheckTime().equals(startTime)) {
                return bean;
            }
            if (getCheckTime().after(startTime) && getCheckTime().before(endTime)) {
                before = true;
            } else {
                before = getCheckTime().before(startTime);
            }
            if (before) {
                return bean;
            }
        }
        if (!collection.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Applies the same rule as findCurrentCourse, but to meetings. The equality test checks start
     * before end, which changes nothing, because either match returns the entry.
     */
    public final Meeting findCurrentMeeting(List<? extends Meeting> list) {
        boolean before = false;
        Collection collection = list;
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            Meeting bean = (Meeting) it.next();
            Date startTime = DateUtils.parseDate(bean.getActStartTime(), "yyyy-MM-dd HH:mm:ss");
            Date endTime = DateUtils.parseDate(bean.getActEndTime(), "yyyy-MM-dd HH:mm:ss");
            if (getCheckTime().equals(startTime) || getCheckTime().equals(endTime)) {
                return bean;
            }
            if (getCheckTime().after(startTime) && getCheckTime().before(endTime)) {
                before = true;
            } else {
                before = getCheckTime().before(startTime);
            }
            if (before) {
                return bean;
            }
        }
        if (!collection.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * The lazy value is typed as Object, so the cast is needed. Every caller receives the same
     * Calendar.
     */
    private final Calendar getCalendar() {
        return (Calendar) calendarLazy.getValue();
    }

    static final class CalendarProvider extends Lambda implements Function0 {
        public static final CalendarProvider INSTANCE = new CalendarProvider();

        @Override
        public Object invoke() {
            // Called by the lazy delegate when the calendar is first needed. Calendar.getInstance
            // uses the default time zone and locale.
            return getCalendarInstance();
        }

        public final Calendar getCalendarInstance() {
            return Calendar.getInstance();
        }

        CalendarProvider() {
            super(0);
        }
    }
}
