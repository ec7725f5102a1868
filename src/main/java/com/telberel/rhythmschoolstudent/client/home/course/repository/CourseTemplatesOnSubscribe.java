/*
 * Runs the course template request for one subscription to loadTemplates. It creates a CourseApi
 * service, sends the term start, the term end and uid, and passes the response body to the
 * emitter. The call is enqueued, so subscribe returns at once and the emission comes later from
 * the callback.
 */
package com.telberel.rhythmschoolstudent.client.home.course.repository;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.CourseApi;
import com.telberel.server_api.domain.CourseTemplate;

import java.util.List;

final class CourseTemplatesOnSubscribe implements ObservableOnSubscribe<List<CourseTemplate>> {
    final String[] termDates;
    final String uid;

    CourseTemplatesOnSubscribe(String[] termDates, String uid) {
        this.termDates = termDates;
        this.uid = uid;
    }

    @Override
    public final void subscribe(final ObservableEmitter<List<CourseTemplate>> emitter) {
        CourseApi courseApi = ApiUtils.createService(CourseApi.class);
        // termDates needs at least two entries; a shorter array throws
        // ArrayIndexOutOfBoundsException here, before any request is sent.
        String startTime = this.termDates[0];
        String endTime = this.termDates[1];
        courseApi.getCourseTemplates(startTime, endTime, this.uid).enqueue(new ResponseCallback<List<CourseTemplate>>() {
            @Override
            public void onResult(boolean isSuccess, ServerResponse<List<CourseTemplate>> response) {
                // Only a successful, non-null response causes an emission; otherwise the emitter
                // receives nothing.
                if (isSuccess && response != null) {
                    emitter.onNext(response.getBody());
                }
            }
        });
    }

}
