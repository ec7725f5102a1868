/*
 * Fetches course scoring rank data through CourseApi.getCourseScoringRank and exposes it as
 * Observables: one for a single member's entry, one for the whole list. The public methods only
 * build an Observable. The private fetch methods run on subscribe, enqueue the request and emit
 * from the response callback, so each subscription is a new request. getInstance creates one
 * shared instance on first use.
 */
package com.telberel.rhythmschoolstudent.client.home.course.repository;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.CourseApi;
import com.telberel.server_api.domain.CourseScoringRank;

import java.util.List;

public class ScoringRankRepository {

    private static ScoringRankRepository instance;

    public static ScoringRankRepository getInstance() {
        if (instance == null) {
            instance = new ScoringRankRepository();
        }
        return instance;
    }

    private ScoringRankRepository() {
    }

    /**
     * 加载课堂评分情况
     *
     * @param detailId 课程id
     * @param uid      成员id
     * @return 返回包含课堂评分情况的Observable。当列表为空时，发送新建的CourseScoringRank
     */
    public Observable<CourseScoringRank> loadRank(final Integer detailId, final String uid) {
        return Observable.create(emitter -> fetchRank(detailId, uid, emitter));
    }

    private void fetchRank(Integer detailId, String uid, final ObservableEmitter emitter) throws Exception {
        ApiUtils.createService(CourseApi.class).getCourseScoringRank(detailId, uid).enqueue(new ResponseCallback<List<CourseScoringRank>>() {
            {
                // This initializer block runs when the anonymous callback is built, so the error
                // toast is off before enqueue. fetchRankList's callback leaves that setting
                // unchanged.
                setShowErrorToast(false);
            }

            @Override
            public void onResult(boolean isSuccess, ServerResponse<List<CourseScoringRank>> response) {
                if (isSuccess) {
                    // On success an empty list still gives one emission: a newly constructed
                    // CourseScoringRank. Otherwise only index 0 is sent, so a body of three
                    // entries emits just the first.
                    if (response.getBody().isEmpty()) {
                        emitter.onNext(new CourseScoringRank());
                    } else {
                        emitter.onNext(response.getBody().get(0));
                    }
                }
            }
        });
    }

    /**
     * 加载课堂评分排行
     *
     * @param detailId 课程id
     * @return 返回包含课堂评分列表的Observable
     */
    public Observable<List<CourseScoringRank>> loadRankList(final Integer detailId) {
        return Observable.create(emitter -> fetchRankList(detailId, emitter));
    }

    private void fetchRankList(final Integer detailId, final ObservableEmitter emitter) throws Exception {
        // Uses the same endpoint as fetchRank, with an empty string where fetchRank passes uid.
        // The whole list is emitted rather than only its first entry.
        ApiUtils.createService(CourseApi.class).getCourseScoringRank(detailId, "").enqueue(new ResponseCallback<List<CourseScoringRank>>() {
            @Override
            public void onResult(boolean isSuccess, ServerResponse<List<CourseScoringRank>> response) {
                // A non-null body is emitted whether or not isSuccess is true, and the stream never
                // completes.
                if (response != null && response.getBody() != null) {
                    emitter.onNext(response.getBody());
                }
            }
        });
    }

}
