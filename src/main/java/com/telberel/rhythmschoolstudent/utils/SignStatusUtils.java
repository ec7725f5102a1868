package com.telberel.rhythmschoolstudent.utils;

import android.text.TextUtils;

import com.telberel.server_api.domain.Course;
import com.telberel.server_api.domain.Meeting;

public class SignStatusUtils {

    /**
     * Fetches the network date-time and maps it through TimeUtils.compareDate with the course's
     * actual start, sign start and sign end times. One value is emitted per callback, and empty
     * date-times are not filtered here.
     */
    public static b.a.f_2 courseSignStatus(final Course course) {
        return b.a.f_2.a(new b.a.h_2<String>() {
            @Override
            public void subscribe(final b.a.g_2<String> emitter) throws Exception {
                TimeUtils.webDateTime(new TimeUtils.DateTimeCallback() {
                    @Override
                    public void onDateTime(String dateTime) {
                        emitter.onNext(dateTime);
                    }
                });
            }
        }).b(new b.a.d.e_2<String, Integer>() {
            @Override
            public Integer apply(String dateTime) throws Exception {
                return TimeUtils.compareDate(dateTime, course.getActStartTime(), course.getSignStartTime(), course.getSignEndTime());
            }
        });
    }

    /**
     * Same as courseSignStatus, but uses the meeting's times.
     */
    public static b.a.f_2 meetingSignStatus(final Meeting meeting) {
        return b.a.f_2.a(new b.a.h_2<String>() {
            @Override
            public void subscribe(final b.a.g_2<String> emitter) throws Exception {
                TimeUtils.webDateTime(new TimeUtils.DateTimeCallback() {
                    @Override
                    public void onDateTime(String dateTime) {
                        emitter.onNext(dateTime);
                    }
                });
            }
        }).b(new b.a.d.e_2<String, Integer>() {
            @Override
            public Integer apply(String dateTime) throws Exception {
                return TimeUtils.compareDate(dateTime, meeting.getActStartTime(), meeting.getSignStartTime(), meeting.getSignEndTime());
            }
        });
    }

    /**
     * Empty date-times are dropped before mapping, so nothing is emitted for them.
     */
    public static b.a.f_2<String> courseSignTime(final Course course) {
        return b.a.f_2.a(new b.a.h_2<String>() {
            @Override
            public void subscribe(final b.a.g_2<String> emitter) throws Exception {
                TimeUtils.webDateTime(new TimeUtils.DateTimeCallback() {
                    @Override
                    public void onDateTime(String dateTime) {
                        if (!TextUtils.isEmpty(dateTime)) {
                            emitter.onNext(dateTime);
                        }
                    }
                });
            }
        }).b(new b.a.d.e_2<String, String>() {
            @Override
            public String apply(String dateTime) throws Exception {
                // A null from getCompareDateTime becomes "", so subscribers always get a non-null
                // string. The method is called twice with identical arguments.
                return TimeUtils.getCompareDateTime(dateTime, course.getActStartTime(), course.getSignStartTime(), course.getSignEndTime()) == null ?
                    "" : TimeUtils.getCompareDateTime(dateTime, course.getActStartTime(), course.getSignStartTime(), course.getSignEndTime());
            }
        });
    }

    /**
     * Unlike courseSignTime, an empty date-time is passed on to getCompareDateTime.
     */
    public static b.a.f_2<String> meetingSignTime(final Meeting meeting) {
        return b.a.f_2.a(new b.a.h_2<String>() {
            @Override
            public void subscribe(final b.a.g_2<String> emitter) throws Exception {
                TimeUtils.webDateTime(new TimeUtils.DateTimeCallback() {
                    @Override
                    public void onDateTime(String dateTime) {
                        emitter.onNext(dateTime);
                    }
                });
            }
        }).b(new b.a.d.e_2<String, String>() {
            @Override
            public String apply(String dateTime) throws Exception {
                return TimeUtils.getCompareDateTime(dateTime, meeting.getActStartTime(), meeting.getSignStartTime(), meeting.getSignEndTime()) == null ? "" :
                            TimeUtils.getCompareDateTime(dateTime, meeting.getActStartTime(), meeting.getSignStartTime(), meeting.getSignEndTime());
            }
        });
    }

}
