/*
 * Resource endpoints: a multipart upload, two list queries, a raw file download and a JSON delete.
 */
package com.telberel.server_api.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.telberel.server_api.PageResult;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.FileInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import java.util.List;
import java.util.Map;

public interface ResourceApi {

    /**
     * The file part carries its own name and filename from MultipartBody.Part. The other five are
     * named parts built from RequestBody values.
     */
    @Multipart
    @POST("course/resource/upload")
    Call<ServerResponse<List<Integer>>> uploadResource(@Part MultipartBody.Part file,
                                                       @Part("type") RequestBody type,
                                                       @Part("description") RequestBody description,
                                                       @Part("function") RequestBody function,
                                                       @Part("relId") RequestBody relId,
                                                       @Part("relType") RequestBody relType);

    /**
     * The parameters are boxed Integers, so any left null are omitted from the query.
     */
    @GET("course/resource/select")
    Call<ServerResponse<List<FileInfo>>> selectResources(@Query("relId") Integer relId, @Query("relType") Integer relType,
                                                         @Query("function") Integer function);

    /**
     * Returns the raw ResponseBody without Gson conversion. Streaming stops Retrofit from
     * buffering it, so the caller reads the stream and must close it.
     */
    @Streaming
    @GET("course/resource/download")
    Call<ResponseBody> downloadResource(@Query("resourceId") String resourceId);

    /**
     * The token goes in the query string and is masked in the logged URL.
     */
    @GET("course/resource/list")
    Call<ServerResponse<PageResult<FileInfo>>> listResources(@Query("token") String token,
                                                             @Query("relId") int relId, @Query("relType") int relType);


    @POST("course/resource/delete")
    Call<ServerResponse<Void>> deleteResource(@Body Map<String, String> fileInfo);
}
