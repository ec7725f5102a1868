/*
 * Declares system-wide Retrofit calls: fetching each school's server host, refreshing the token,
 * and reporting the app's state.
 */
package com.telberel.server_api.api;

import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.AppState;
import com.telberel.server_api.domain.RemoteHost;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.List;

public interface SystemApi {

    // 获取各学校的服务器地址
    @GET("course/system/remoteHosts")
    Call<ServerResponse<List<RemoteHost>>> getRemoteHosts();

    // 换取新的 token，body 为新 token
    @POST("course/token/refresh")
    Call<ServerResponse<String>> refreshToken();

    /**
     * The reply has no body, so only the header code tells whether the report was taken.
     */
    @POST("course/system/appState")
    Call<ServerResponse<Void>> uploadAppState(@Body AppState appState);
}
