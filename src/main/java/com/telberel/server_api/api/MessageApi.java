/*
 * Message endpoints: a receipt update and a delete posted as JSON, and a paged list that sends
 * only start and length.
 */
package com.telberel.server_api.api;

import com.telberel.server_api.PageResult;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.Bulletin;
import com.telberel.server_api.domain.MessageReceipt;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.Map;

/**
 * 消息接口
 */

public interface MessageApi {

    // 修改消息状态
    @POST("course/message/update")
    Call<ServerResponse<Void>> updateReceipt(@Body MessageReceipt receipt);


    /**
     * An Integer map is written as a JSON object with numeric values; "k" mapped to 3 gives
     * {"k":3}.
     */
    @POST("course/message/delete")
    Call<ServerResponse<Void>> deleteMessages(@Body Map<String, Integer> map);


    /**
     * 获取消息列表
     * @param start 开始下标
     * @param length 长度
     */
    @GET("course/message/qurey")
    Call<ServerResponse<PageResult<Bulletin>>> queryMessages(@Query("start") int start,
                                                             @Query("length") int length);
}
