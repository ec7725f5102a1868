/*
 * Exam endpoints: a CommitExam body posted as JSON, plus two list queries, one by id and one by
 * relId and relType.
 */
package com.telberel.server_api.api;

import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.CommitExam;
import com.telberel.server_api.domain.Exam;
import com.telberel.server_api.domain.ExamQuestion;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface ExamApi {

    // 提交考试成绩
    @POST("course/exam/commitExam")
    Call<ServerResponse<Void>> commitExam(@Body CommitExam commitExam);

    /**
     * The id is a primitive int, so it is always sent, even as 0.
     */
    @GET("course/exam/queryExamQuestion")
    Call<ServerResponse<List<ExamQuestion>>> queryExamQuestions(@Query("id") int id);

    // 获取老师发布的课堂考试
    @GET("course/exam/queryTestExamAll")
    Call<ServerResponse<List<Exam>>> queryExams(@Query("relId") String relId, @Query("relType") int relType);
}
