/*
 * Homework goes through these Retrofit calls: from a course's paged task list, to one task's
 * detail for a user, to the post that hands work in.
 */
package com.telberel.server_api.api;

import com.telberel.server_api.PageResult;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.CourseTask;
import com.telberel.server_api.domain.HomeWorkSubmitBean;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 课程作业接口
 */
public interface CourseTaskApi {

    /**
     * start and length page the list; the answer is wrapped in a PageResult, not the Page used by
     * the bulletin list.
     */
    @GET("course/classwork/list")
    Call<ServerResponse<PageResult<CourseTask>>> getCourseTaskList(@Query("courseId") String courseId,
                                                                  @Query("start") int start, @Query("length") int length);

    /**
     * Takes the user id besides the course and classwork ids; the returned CourseTask holds
     * per-user fields such as uclasswstatus and userResourceList.
     */
    @GET("course/classwork/detail")
    Call<ServerResponse<CourseTask>> getTaskDetail(@Query("userid") String userId, @Query("courseId") String courseId,
                                                   @Query("classworkId") String classworkId);

    // 提交作业
    @POST("course/classwork/submit")
    Call<ServerResponse<Integer>> submitHomeWork(@Body HomeWorkSubmitBean bean);
}
