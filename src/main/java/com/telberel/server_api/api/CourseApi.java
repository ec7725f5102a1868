/*
 * Declares the course endpoints as Retrofit calls, which ApiUtils.createService turns into a
 * working proxy. Several methods hit the same select path and differ only in which query
 * parameters they send. Retrofit leaves out a parameter whose boxed value is null, while primitive
 * int and long parameters are always sent, even as 0. Bodies are written as JSON by the Gson
 * converter. Void data means only the response status is used.
 */
package com.telberel.server_api.api;

import com.telberel.server_api.Page;
import com.telberel.server_api.PageResult;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.AddCourse;
import com.telberel.server_api.domain.Course;
import com.telberel.server_api.domain.CourseScoringRank;
import com.telberel.server_api.domain.CourseSign;
import com.telberel.server_api.domain.CourseTemplate;
import com.telberel.server_api.domain.DeleteMember;
import com.telberel.server_api.domain.Member;
import com.telberel.server_api.domain.ScoringRankCourse;
import com.telberel.server_api.domain.UpdateSeat;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

/**
 * Paths are relative to the base URL given to Retrofit in ApiUtils.init.
 */
public interface CourseApi {

    /**
     * A returned Call does nothing until execute or enqueue is called on it, and it can run only
     * once, so a retry needs clone().
     */
    @POST("course/course/addMember")
    Call<ServerResponse<Void>> addMember(@Body AddCourse addCourse);

    // 学生签到、签退
    /**
     * The student leaves a course (id = course id).
     */
    @POST("course/course/deleteMember")
    Call<ServerResponse<Void>> deleteMember(@Body DeleteMember deleteMember);

    /**
     * CourseSign is written by Gson, which leaves null fields out of the JSON because this Gson
     * instance does not serialize nulls.
     */
    @POST("course/course/sign")
    Call<ServerResponse<Void>> signCourse(@Body CourseSign sign);

    /**
     * With Void data, the caller learns the outcome only from the ServerResponse wrapper and the
     * HTTP status.
     */
    @POST("course/course/updateSeat")
    Call<ServerResponse<Void>> updateSeat(@Body UpdateSeat updateSeat);

    // 获取教室座位拓扑
    @GET("course/course/getRoomSeat")
    Call<ServerResponse<String>> getRoomSeat(@Query("courseDetailId") Integer courseDetailId);


    /**
     * Query values appear in parameter order: studentId, type, actStartTime, universityId,
     * courseType, start, length. start and length page the result. Only a null userId or startTime
     * is dropped.
     */
    @GET("course/course/select")
    Call<ServerResponse<PageResult<Course>>> selectCourses(@Query("studentId") String userId, @Query("type") int selectType,
                                                           @Query("actStartTime") String startTime, @Query("universityId") long universityId,
                                                           @Query("courseType") int courseType, @Query("start") int start,
                                                           @Query("length") int length);

    /**
     * Same path as selectCourses, with an actEndTime parameter placed after actStartTime.
     */
    @GET("course/course/select")
    Call<ServerResponse<PageResult<Course>>> selectCoursesByTime(@Query("studentId") String userId, @Query("type") int selectType,
                                                           @Query("actStartTime") String startTime, @Query("actEndTime") String endTime,
                                                           @Query("universityId") long universityId,@Query("courseType") int courseType,
                                                           @Query("start") int start,@Query("length") int length);

    /**
     * Filters by teacherId instead of studentId. universityId is a boxed Long and keywords a
     * String, so passing null for either drops that filter from the URL.
     */
    @GET("course/course/select")
    Call<ServerResponse<PageResult<Course>>> selectTeacherCourses(@Query("teacherId") String userId, @Query("universityId") Long universityId,
                                                                  @Query("type") int selectType, @Query("courseType") int courseType,
                                                                  @Query("keywords") String keywords,
                                                                  @Query("start") int start, @Query("length") int length);

    /**
     * A student's courses whose name holds the keywords.
     */
    @GET("course/course/select")
    Call<ServerResponse<PageResult<Course>>> searchCourses(@Query("studentId") String userId, @Query("universityId") Long universityId,
                                                           @Query("type") int selectType, @Query("courseType") int courseType,
                                                           @Query("keywords") String keywords,
                                                           @Query("start") int start, @Query("length") int length);

    /**
     * Courses of a university found by their join code, whether or not the user is a member.
     */
    @GET("course/course/search")
    Call<ServerResponse<Page<Course>>> searchCourses(@Query("universityId") long universityId, @Query("type") int selectType,
                                                     @Query("courseType") int courseType, @Query("code") String code,
                                                     @Query("start") int start, @Query("length") int length);

    /**
     * A student's courses from a time on, one page.
     */
    @GET("course/course/select")
    Call<ServerResponse<Page<Course>>> getCourseList(@Query("studentId") String userId, @Query("type") int selectType,
                                                     @Query("actStartTime") String startTime, @Query("universityId") long universityId,
                                                     @Query("start") int start, @Query("length") int length);

    /**
     * One lesson (course detail) of a student's courses.
     */
    @GET("course/course/select")
    Call<ServerResponse<Page<Course>>> getCourseDetail(@Query("type") int selectType, @Query("studentId") String userId,
                                                       @Query("universityId") long universityId, @Query("courseDetailId") int courseDetailId,
                                                       @Query("start") int start, @Query("length") int length);

    /**
     * Returns a plain list, not a page. The primitive courseDetailId is always sent.
     */
    @GET("course/course/member")
    Call<ServerResponse<List<Member>>> getMembers(@Query("courseDetailId") int courseDetailId);

    /**
     * The courses (templates) a user has lessons of between two dates ("yyyy-MM-dd").
     */
    @GET("course/course/templates")
    Call<ServerResponse<List<CourseTemplate>>> getCourseTemplates(@Query("startTime") String startTime, @Query("endTime") String endTime,
                                                                  @Query("userId") String userId);

    /**
     * The lessons held of one course template, each with the user's classroom score.
     */
    @GET("course/course/scoringCourses")
    Call<ServerResponse<List<ScoringRankCourse>>> getScoringRankCourses(@Query("courseId") int courseId, @Query("userId") String userId);

    /**
     * The classroom score ranking of one lesson; with a user id only that user's place, with an
     * empty one the whole list.
     */
    @GET("course/course/scoringRank")
    Call<ServerResponse<List<CourseScoringRank>>> getCourseScoringRank(@Query("courseDetailId") Integer courseDetailId,
                                                                       @Query("userId") String userId);
}
