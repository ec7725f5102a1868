/*
 * Meeting and meeting-room endpoints as Retrofit calls. Many methods share two paths,
 * course/meeting/select with a teacherId and course/meeting/select/user with a userId or detailId.
 * They differ only in the query parameters they send, which appear in the URL in parameter order.
 * Delete, sign and add-member take a Map of strings that Gson writes as a flat JSON object.
 */
package com.telberel.server_api.api;

import com.telberel.server_api.Page;
import com.telberel.server_api.PageResult;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.CreateMeeting;
import com.telberel.server_api.domain.Meeting;
import com.telberel.server_api.domain.MeetingInfo;
import com.telberel.server_api.domain.Member;
import com.telberel.server_api.domain.SignResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

/**
 * 会议接口
 */

public interface MeetingApi {

    /**
     * Sends start, teacherId, startTime and length in that order. A null userId or startTime is
     * dropped; the two ints never are.
     */
    @GET("course/meeting/select")
    Call<ServerResponse<PageResult<Meeting>>> selectTeacherMeetings(@Query("start") int start, @Query("teacherId") String userId,
                                                              @Query("startTime") String startTime, @Query("length") int length);

    /**
     * CreateMeeting is written by Gson, so any null field is omitted from the JSON body.
     */
    @POST("course/meeting/create")
    Call<ServerResponse<Void>> createMeeting(@Body CreateMeeting meeting);

    /**
     * Same path as selectTeacherMeetings, filtered by keywords instead of startTime.
     */
    @GET("course/meeting/select")
    Call<ServerResponse<PageResult<Meeting>>> selectTeacherMeetingsByKeyword(@Query("teacherId") String userId,
                                                                             @Query("start") int start, @Query("length") int length,
                                                                       @Query("keywords") String keyword);

    /**
     * 获取某学校会议室信息列表
     */
    @GET("course/meetingroom/select")
    Call<ServerResponse<PageResult<MeetingInfo>>> selectMeetingRooms(@Query("id") String roomId, @Query("universityId") String universityId,
                                                               @Query("start") int start, @Query("length") int length);

    /**
     * 根据参会人员查看会议接口
     */
    @GET("course/meeting/select/user")
    Call<ServerResponse<PageResult<Meeting>>> selectUserMeetings(@Query("start") int start, @Query("userId") String userId,
                                                           @Query("startTime") String startTime, @Query("length") int length);

    /**
     * 获取独立学校时的会议室信息列表
     */
    @GET("course/meetingroom/select")
    Call<ServerResponse<PageResult<MeetingInfo>>> selectRoomsByUniversity(@Query("universityId") String universityId,
                                                                          @Query("start") int start, @Query("length") int length);

    /**
     * 根据参会人员查看会议接口
     */
    @GET("course/meeting/select/user")
    Call<ServerResponse<PageResult<Meeting>>> selectUserMeetingsByKeyword(@Query("userId") String userId, @Query("start") int start,
                                                                         @Query("length") int length, @Query("keywords") String keywords);

    /**
     * Same parameters as selectTeacherMeetings in another order, which changes only their order in
     * the URL.
     */
    @GET("course/meeting/select")
    Call<ServerResponse<PageResult<Meeting>>> selectTeacherMeetingsByStart(@Query("teacherId") String userId,
                                                                        @Query("startTime") String startTime,
                                                                        @Query("start") int start,
                                                                        @Query("length") int length);

    /**
     * Mirrors selectUserMeetings with userId first; the query values sent are the same.
     */
    @GET("course/meeting/select/user")
    Call<ServerResponse<PageResult<Meeting>>> selectUserMeetingsByStart(@Query("userId") String userId,
                                                                             @Query("startTime") String startTime,
                                                                             @Query("start") int start,
                                                                             @Query("length") int length);

    /**
     * The map becomes the JSON body as is, with every value a string: an entry "k" to "7" is sent
     * as {"k":"7"}.
     */
    @POST("course/meeting/delete")
    Call<ServerResponse<Void>> deleteMeeting(@Body Map<String, String> map);

    /**
     * Unlike the other map posts, this one returns SignResult data rather than Void.
     */
    @POST("course/meeting/sign")
    Call<ServerResponse<SignResult>> signMeeting(@Body Map<String, String> map);

    /**
     * Sends the token in the query string as well as any token header the client adds. The logging
     * interceptor masks the token= value in the logged URL.
     */
    @GET("course/meeting/member")
    Call<ServerResponse<List<Member>>> getMeetingMembers(@Query("token") String token, @Query("meetingId") int meetingId);

    /**
     * One session of the caller's meetings, found by its detailId.
     */
    @GET("course/meeting/select/user")
    Call<ServerResponse<Page<Meeting>>> queryMeetings(@Query("detailId") String detailId, @Query("start") int start,
                                                      @Query("length") int length);

    /**
     * Meetings found by their join code.
     */
    @GET("course/meeting/search")
    Call<ServerResponse<PageResult<Meeting>>> searchMeetings(@Query("code") String code, @Query("start") int start,
                                                             @Query("length") int length);

    /**
     * The meetings a user takes part in from a time on.
     */
    @GET("course/meeting/select/user")
    Call<ServerResponse<Page<Meeting>>> getMeetingList(@Query("start") int start, @Query("userId") String userId,
                                                       @Query("startTime") String startTime, @Query("length") int length);

    /**
     * Same flat string-map JSON body as deleteMeeting and signMeeting.
     */
    @POST("course/meeting/addMember")
    Call<ServerResponse<Void>> addMeetingMember(@Body Map<String, String> map);
}
