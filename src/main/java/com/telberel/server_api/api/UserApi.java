/*
 * User account endpoints: login, register, phone binding and updates posted as Gson JSON, a
 * form-encoded logout, two directory searches and a multipart upload.
 */
package com.telberel.server_api.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.telberel.server_api.PageResult;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.ForgetPassword;
import com.telberel.server_api.domain.UpdateMobie;
import com.telberel.server_api.domain.UserInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

public interface UserApi {

    /**
     * The parameter map becomes a flat JSON object of strings, and the reply's data is a UserInfo.
     */
    @POST("course/user/login")
    Call<ServerResponse<UserInfo>> login(@Body Map<String, String> param);

    /**
     * Same flat string-map body as login, but no data comes back.
     */
    @POST("course/user/register")
    Call<ServerResponse<Void>> register(@Body Map<String, String> param);

    @POST("course/user/bindPhone")
    Call<ServerResponse<UserInfo>> bindPhone(@Body Map<String, String> param);

    /**
     * The token travels in a form body, which the logging interceptor never prints because it logs
     * only the request URL and headers.
     */
    @POST("course/token/logout")
    @FormUrlEncoded
    Call<ServerResponse<Void>> logout(@Field("token") String token);

    /**
     * Posts the whole UserInfo as JSON, and its null fields are left out because this Gson
     * instance does not serialize nulls.
     */
    @POST("course/user/update")
    Call<ServerResponse<Void>> updateUser(@Body UserInfo userInfo);

    @POST("course/user/modify")
    Call<ServerResponse<Void>> modifyPassword(@Body ForgetPassword password);

    @POST("course/user/updateMobile")
    Call<ServerResponse<UserInfo>> updateMobile(@Body UpdateMobie updateMobie);

    /**
     * name and workNo are Strings, so a null one is left out of the query, while start and length
     * are always sent.
     */
    @GET("course/user/list")
    Call<ServerResponse<PageResult<UserInfo>>> searchUsers(@Query("name") String name,
                                                           @Query("workNo") String workNo,
                                                           @Query("start") int start,
                                                           @Query("length") int length);

    // 用户通讯录接口
    @GET("course/user/list")
    Call<ServerResponse<PageResult<UserInfo>>> listUsers(@Query("universityId") long universityId,
                                                         @Query("facultyId") long facultyId,
                                                         @Query("majorId") long majorId,
                                                         @Query("classId") long classId,
                                                         @Query("start") int start,
                                                         @Query("length") int length);

    // 修改资料接口
    @Multipart
    @POST("course/resource/upload")
    Call<ServerResponse<List<Integer>>> uploadUserFile(@Part MultipartBody.Part file,
                                                       @Part("type") RequestBody type,
                                                       @Part("description") RequestBody description,
                                                       @Part("function") RequestBody function);

}
