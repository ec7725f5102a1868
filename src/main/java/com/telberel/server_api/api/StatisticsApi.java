package com.telberel.server_api.api;

import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.StatisticDetail;
import com.telberel.server_api.domain.StatisticsBean;
import com.telberel.server_api.domain.StatisticsDetailParams;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.List;
import java.util.Map;

/**
 * 考勤统计接口
 */
public interface StatisticsApi {

    /**
     * The map is sent as one JSON object; the caller chooses the keys (startTime, endTime).
     */
    @POST("course/statistics/list")
    Call<ServerResponse<List<StatisticsBean>>> getStatistics(@Body Map<String, Object> params);

    @POST("course/statistics/detail")
    Call<ServerResponse<List<StatisticDetail>>> getStatisticDetails(@Body StatisticsDetailParams params);
}
