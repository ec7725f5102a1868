/*
 * Supplies the ExamApi service as a no-argument Kotlin function, so StudentQAActivity can hand the
 * shared INSTANCE to LazyKt.lazy and create the service only on first use.
 */
package com.telberel.rhythmschoolstudent.client.home.course;

import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.ExamApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ExamApiFactory extends Lambda implements Function0 {
    public static final ExamApiFactory INSTANCE = new ExamApiFactory();

    public final ExamApi createExamApi() {
        return ApiUtils.createService(ExamApi.class);
    }

    ExamApiFactory() {
        // The 0 passed to Lambda is the function's arity.
        super(0);
    }

    @Override
    public Object invoke() {
        return createExamApi();
    }
}
