/*
 * Group endpoints as Retrofit calls. Most bodies are Gson JSON objects; selectGroups alone sends a
 * form.
 */
package com.telberel.server_api.api;

import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.CreateGroup;
import com.telberel.server_api.domain.DeleteGroup;
import com.telberel.server_api.domain.Group;
import com.telberel.server_api.domain.GroupMember;
import com.telberel.server_api.domain.JoinGroup;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

/**
 * 群组接口
 */

public interface GroupApi {

    @POST("course/group/create")
    Call<ServerResponse<Void>> createGroup(@Body CreateGroup createGroup);

    @POST("course/group/delete")
    Call<ServerResponse<Void>> deleteGroup(@Body DeleteGroup deleteGroup);

    /**
     * The current user leaves the group given under "id".
     */
    @POST("course/group/exit")
    Call<ServerResponse<Void>> exitGroup(@Body Map<String, Object> body);

    @POST("course/group/addGroupUser")
    Call<ServerResponse<Void>> addGroupUser(@Body JoinGroup joinGroup);

    /**
     * FormUrlEncoded turns the field into a body such as userId=42 instead of JSON. A null userId
     * leaves the field out.
     */
    @FormUrlEncoded
    @POST("course/group/select")
    Call<ServerResponse<List<Group>>> selectGroups(@Field("userId") String userId);

    /**
     * getGroup takes the id as a long while getGroupMembers takes a String, though both send it as
     * groupId.
     */
    @GET("course/group/get")
    Call<ServerResponse<Group>> getGroup(@Query("groupId") long groupId);

    @GET("course/group/member")
    Call<ServerResponse<List<GroupMember>>> getGroupMembers(@Query("groupId") String groupId);

    /**
     * Reuses CreateGroup as the update body, so the same JSON fields are sent as on create.
     */
    @POST("course/group/update")
    Call<ServerResponse<Void>> updateGroup(@Body CreateGroup group);

}
