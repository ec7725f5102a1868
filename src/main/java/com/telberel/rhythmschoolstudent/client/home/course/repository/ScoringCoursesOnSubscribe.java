/*
 * Runs the scoring-rank course request for one subscription to loadScoringCourses. It sends
 * detailId and uid to CourseApi and emits the response body. The request is enqueued, so subscribe
 * returns at once and the list arrives later from the callback.
 */
package com.telberel.rhythmschoolstudent.client.home.course.repository;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.CourseApi;
import com.telberel.server_api.domain.ScoringRankCourse;

import java.util.List;

final class ScoringCoursesOnSubscribe implements ObservableOnSubscribe<List<ScoringRankCourse>> {
    final int detailId;
    final String uid;

    ScoringCoursesOnSubscribe(int detailId, String uid) {
        this.detailId = detailId;
        this.uid = uid;
    }

    @Override
    public final void subscribe(final ObservableEmitter<List<ScoringRankCourse>> emitter) {
        ApiUtils.createService(CourseApi.class).getScoringRankCourses(this.detailId, this.uid).enqueue(new ResponseCallback<List<ScoringRankCourse>>() {
            @Override
            public void onResult(boolean isSuccess, ServerResponse<List<ScoringRankCourse>> response) {
                // A failed or null response emits nothing. A successful one emits the body as it
                // is, including an empty list.
                if (isSuccess && response != null) {
                    emitter.onNext(response.getBody());
                }
            }
        });
    }
}
