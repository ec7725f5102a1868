/*
 * Shared single instance that wraps two course API requests as RxJava Observables. Each method
 * only builds an Observable. Every subscription runs its OnSubscribe class and sends a fresh
 * request.
 */
package com.telberel.rhythmschoolstudent.client.home.course.repository;

import io.reactivex.Observable;

import com.telberel.server_api.domain.CourseTemplate;
import com.telberel.server_api.domain.ScoringRankCourse;

import java.util.List;

public final class CourseTemplateRepository {

    public static final CourseTemplateRepository INSTANCE = new CourseTemplateRepository();

    private CourseTemplateRepository() {
    }


    /**
     * termDate must hold the term start at index 0 and the end at index 1.
     */
    public final Observable<List<CourseTemplate>> loadTemplates(String[] termDate, String uid) {
        return Observable.create(new CourseTemplatesOnSubscribe(termDate, uid));
    }

    public final Observable<List<ScoringRankCourse>> loadScoringCourses(int detailId, String uid) {
        return Observable.create(new ScoringCoursesOnSubscribe(detailId, uid));
    }
}
