/*
 * Declares the Retrofit rush-answer post; the reply envelope carries no body, so only its header
 * tells the outcome.
 */
package com.telberel.server_api.api;

import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.VieAnswer;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AnswerApi {

    // 抢答，与 VieAnswerApi.vieAnswer 同一接口
    @POST("course/answer/vie")
    Call<ServerResponse<Void>> submitAnswer(@Body VieAnswer answer);
}
