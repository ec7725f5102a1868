package com.telberel.server_api.api;

import com.telberel.server_api.PageResult;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.AddCourse;
import com.telberel.server_api.domain.Course;
import com.telberel.server_api.domain.CourseSign;
import com.telberel.server_api.domain.Member;
import com.telberel.server_api.domain.UpdateSeat;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

/**
 * Paths are relative to the base URL given to Retrofit in ApiUtils.init2.
 */
public interface CourseApi {

    @POST("course/course/addMember")
    Call<ServerResponse<Void>> addMember(@Body AddCourse addCourse);

    // 学生签到、签退
    @POST("course/course/sign")
    Call<ServerResponse<Void>> signCourse(@Body CourseSign sign);

    @POST("course/course/updateSeat")
    Call<ServerResponse<Void>> updateSeat(@Body UpdateSeat updateSeat);

    // 获取教室座位拓扑
    @GET("course/course/getRoomSeat")
    Call<ServerResponse<String>> getRoomSeat(@Query("courseDetailId") Integer courseDetailId);


    /**
     * The three select methods share this path and differ only in which query parameters they
     * send; primitive parameters are always sent, even as 0.
     */
    @GET("course/course/select")
    Call<ServerResponse<PageResult<Course>>> selectCourses(@Query("studentId") String userId, @Query("type") int selectType,
                                                           @Query("actStartTime") String startTime, @Query("universityId") long departmetnId,
                                                           @Query("courseType") int courseType, @Query("start") int start,
                                                           @Query("length") int length);

    /**
     * Adds actEndTime, so the server receives both ends of a time range.
     */
    @GET("course/course/select")
    Call<ServerResponse<PageResult<Course>>> selectCoursesByTime(@Query("studentId") String userId, @Query("type") int selectType,
                                                           @Query("actStartTime") String startTime, @Query("actEndTime") String endTime,
                                                           @Query("universityId") long departmetnId,@Query("courseType") int courseType,
                                                           @Query("start") int start,@Query("length") int length);

    @GET("course/course/select")
    Call<ServerResponse<PageResult<Course>>> selectTeacherCourses(@Query("teacherId") String userId, @Query("universityId") Long departmentId,
                                                                  @Query("type") int selectType, @Query("courseType") int courseType,
                                                                  @Query("keywords") String keywords,
                                                                  @Query("start") int start, @Query("length") int length);

    /**
     * A student's courses whose name holds the keywords.
     */
    @GET("course/course/select")
    Call<ServerResponse<PageResult<Course>>> searchCourses(@Query("studentId") String userId, @Query("universityId") Long departmentId,
                                                           @Query("type") int selectType, @Query("courseType") int courseType,
                                                           @Query("keywords") String keywords,
                                                           @Query("start") int start, @Query("length") int length);

    @GET("course/course/member")
    Call<ServerResponse<List<Member>>> getMembers(@Query("courseDetailId") int courseDetailId);
}
