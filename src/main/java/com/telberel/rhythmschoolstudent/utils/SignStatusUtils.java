/*
 * Wraps the callback-based TimeUtils.fetchFormattedTime in RxJava Observables and maps the
 * received time string against a course's or meeting's actual start, sign start and sign end
 * times. The Status methods map to TimeUtils.compareDate's Integer and the Time methods to
 * getCompareDateTime's String. Each subscription starts its own time fetch, and no scheduler is
 * set, so the work runs on the subscribing thread and then on whichever thread the callback fires.
 */
package com.telberel.rhythmschoolstudent.utils;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import com.telberel.rhythmschoolstudent.util.TimeUtils;
import com.telberel.server_api.domain.Course;
import com.telberel.server_api.domain.Meeting;

public class SignStatusUtils {

    public static Observable<Integer> courseSignStatus(final Course course) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                TimeUtils.fetchFormattedTime(new TimeUtils.FormattedTimeCallback() {
                    @Override
                    public void onFormattedTimeReceived(String dateTime) {
                        // Only onNext is called, never onComplete or onError, so subscribers get
                        // the time value but the stream does not finish by itself.
                        emitter.onNext(dateTime);
                    }
                });
            }
        }).map(new Function<String, Integer>() {
            @Override
            public Integer apply(String dateTime) throws Exception {
                // The course getters are read when the time arrives, not when the Observable is
                // built, so later changes to the course are seen.
                return TimeUtils.compareDate(dateTime, course.getActStartTime(), course.getSignStartTime(), course.getSignEndTime());
            }
        });
    }

    public static Observable<Integer> meetingSignStatus(final Meeting meeting) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                TimeUtils.fetchFormattedTime(new TimeUtils.FormattedTimeCallback() {
                    @Override
                    public void onFormattedTimeReceived(String dateTime) {
                        emitter.onNext(dateTime);
                    }
                });
            }
        }).map(new Function<String, Integer>() {
            @Override
            public Integer apply(String dateTime) throws Exception {
                return TimeUtils.compareDate(dateTime, meeting.getActStartTime(), meeting.getSignStartTime(), meeting.getSignEndTime());
            }
        });
    }

    public static Observable<String> courseSignTime(final Course course) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                TimeUtils.fetchFormattedTime(new TimeUtils.FormattedTimeCallback() {
                    @Override
                    public void onFormattedTimeReceived(String dateTime) {
                        // Only this variant drops empty time strings; the other three pass them on
                        // to TimeUtils unchanged.
                        if (!TextUtils.isEmpty(dateTime)) {
                            emitter.onNext(dateTime);
                        }
                    }
                });
            }
        }).map(new Function<String, String>() {
            @Override
            public String apply(String dateTime) throws Exception {
                // RxJava 2 rejects null from map, so a null comparison result becomes the empty
                // string; getCompareDateTime is called twice with the same arguments.
                return TimeUtils.getCompareDateTime(dateTime, course.getActStartTime(), course.getSignStartTime(), course.getSignEndTime()) == null ?
                    "" : TimeUtils.getCompareDateTime(dateTime, course.getActStartTime(), course.getSignStartTime(), course.getSignEndTime());
            }
        });
    }

    public static Observable<String> meetingSignTime(final Meeting meeting) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                TimeUtils.fetchFormattedTime(new TimeUtils.FormattedTimeCallback() {
                    @Override
                    public void onFormattedTimeReceived(String dateTime) {
                        emitter.onNext(dateTime);
                    }
                });
            }
        }).map(new Function<String, String>() {
            @Override
            public String apply(String dateTime) throws Exception {
                // Same null-to-empty rule as courseSignTime, with the meeting's times.
                return TimeUtils.getCompareDateTime(dateTime, meeting.getActStartTime(), meeting.getSignStartTime(), meeting.getSignEndTime()) == null ? "" :
                            TimeUtils.getCompareDateTime(dateTime, meeting.getActStartTime(), meeting.getSignStartTime(), meeting.getSignEndTime());
            }
        });
    }

}
