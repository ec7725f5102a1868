/*
 * Declares the Retrofit call for the paged bulletin list; start and length choose the slice, and
 * Page.isHasNextPage tells whether more remain.
 */
package com.telberel.server_api.api;

import com.telberel.server_api.Page;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.Bulletin;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BulletinApi {

    // 获取公告列表，同 MessageApi.queryMessages
    @GET("course/message/qurey")
    Call<ServerResponse<Page<Bulletin>>> getBulletinList(@Query("start") int start, @Query("length") int length);
}
