/*
 * Declares the Retrofit calls for files kept by the server: multipart upload that returns integer
 * resource ids, listing a school's files by function, streamed download by resource id, and
 * deletion.
 */
package com.telberel.server_api.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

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

/**
 * Files kept by the server; uses the resource paths of ResourceApi.
 */
public interface FileApi {

    // 上传文件，返回资源 id
    @Multipart
    @POST("course/resource/upload")
    Call<ServerResponse<List<Integer>>> upload(@Part MultipartBody.Part file);

    /**
     * Same endpoint as upload, with each extra form field sent as its own part; the caller builds
     * every RequestBody and so chooses its media type.
     */
    @Multipart
    @POST("course/resource/upload")
    Call<ServerResponse<List<Integer>>> uploadFile(@Part MultipartBody.Part file,
                                                   @Part("type") RequestBody type,
                                                   @Part("description") RequestBody description,
                                                   @Part("function") RequestBody function,
                                                   @Part("relId") RequestBody relId,
                                                   @Part("issync") RequestBody issync);

    // 获取学校的文件列表（如首页轮播图）
    @GET("course/resource/select")
    Call<ServerResponse<List<FileInfo>>> getFileList(@Query("relId") long universityId, @Query("function") int function);

    @Streaming
    @GET("course/resource/download")
    Call<ResponseBody> download(@Query("resourceId") String resourceId);

    /**
     * The map is written as one JSON object; the caller chooses its keys.
     */
    @POST("course/resource/delete")
    Call<ServerResponse<Void>> deleteFile(@Body Map<String, String> params);
}
