/*
 * One endpoint that posts a Feedback body as JSON; MobileInfoCollectService sends its device
 * report through it.
 */
package com.telberel.server_api.api;

import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.Feedback;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FeedbackApi {

    @POST("course/feedback/create")
    Call<ServerResponse<Void>> createFeedback(@Body Feedback feedback);
}
