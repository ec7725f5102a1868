/*
 * SMS verification runs in two posts: first send a code, then check the code the user typed in.
 */
package com.telberel.server_api.api;

import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.domain.Sms;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 短信验证码接口
 */
public interface SmsApi {

    /**
     * The body is empty, so only the header code tells whether sending worked.
     */
    @POST("course/sms/send")
    Call<ServerResponse<Void>> sendSms(@Body Sms sms);

    // body 为验证码是否正确
    @POST("course/sms/check")
    Call<ServerResponse<Boolean>> checkSms(@Body Sms sms);
}
