/*
 * Declares the call for the instant-messaging token; its raw ResponseBody skips the ServerResponse
 * envelope, so the caller must parse it.
 */
package com.telberel.server_api.api;

import okhttp3.ResponseBody;

import com.telberel.server_api.domain.RequestToken;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TokenApi {

    // 获取即时通讯 token，原样返回响应体
    @POST("course/token/im")
    Call<ResponseBody> getImToken(@Body RequestToken requestToken);
}
