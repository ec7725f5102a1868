/*
 * Uploads a feedback record about the device and app each time the service receives a start
 * command. send fills a Feedback with the session user's id and phone, the multi-line report from
 * buildSystemInfo and the app version, then posts it asynchronously through FeedbackApi. A
 * successful reply is recorded in AppPreferences. The call in flight is kept in pendingCall so
 * onDestroy can cancel it. buildSystemInfo is static and works without a running service.
 */
package com.telberel.rhythmschoolstudent.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.telberel.rhythmschoolstudent.util.AppPreferences;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.SystemUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.FeedbackApi;
import com.telberel.server_api.domain.Feedback;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;

public class MobileInfoCollectService extends Service {
    /**
     * Created when this class loads, so ApiUtils.init must already have run or class loading
     * fails with IllegalStateException.
     */
    private static final FeedbackApi feedbackApi = ApiUtils.createService(FeedbackApi.class);
    /**
     * Holds only the most recent call, because a second start command replaces it, so onDestroy
     * cancels just the latest upload.
     */
    private Call<ServerResponse<Void>> pendingCall;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The upload is only queued here, so this returns before any reply; super.onStartCommand
        // supplies the framework's default return value.
        send();

        return super.onStartCommand(intent, flags, startId);
    }

    private void send() {
        Feedback feedback = new Feedback();
        feedback.setUserId(SessionManager.getUserInfo().getId());
        feedback.setContact(SessionManager.getUserInfo().getPhone());
        feedback.setRetroaction(buildSystemInfo());
        feedback.setVersion(SystemUtils.getVersionName());
        feedback.setPhoneModels(Build.MODEL);
        feedback.setType(2);

        Logger.d(feedback.toString());

        pendingCall = feedbackApi.createFeedback(feedback);
        // enqueue returns at once, and the outcome arrives later through
        // ResponseCallback.onResult.
        pendingCall.enqueue(new ResponseCallback<Void>() {
            @Override
            public void onResult(boolean success, ServerResponse<Void> response) {
                // When success is false nothing is written, so the preference keeps whatever value
                // it had.
                if (success) {
                    AppPreferences.setCollectMobileInfo(true);
                    Logger.d("上传手机信息成功");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // pendingCall stays null until the first start command, so destroying a service that was
        // never started skips the cancel.
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * Builds eight lines joined by "\n" with no trailing newline: a header with the current local
     * time as yyyy-MM-dd HH:mm:ss, then seven label and value lines from android.os.Build and the
     * app version name. For example, VERSION.RELEASE "9" gives a line ending in "Android 9".
     */
    public static String buildSystemInfo() {
        Date date = new Date(System.currentTimeMillis());
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
        // uses the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(date);
        String lineSeparator = "\n";
        StringBuilder sb = new StringBuilder();
        sb.append("_______  系统信息  ").append(dateString).append(" ______________");
        sb.append(lineSeparator).append("设备ID             :").append(Build.ID);
        sb.append(lineSeparator).append("手机厂商            :").append(Build.BRAND);
        sb.append(lineSeparator).append("手机型号            :").append(Build.MODEL);
        sb.append(lineSeparator).append("产品型号            :").append(Build.PRODUCT);
        sb.append(lineSeparator).append("设备型号            :").append(Build.DEVICE);
        sb.append(lineSeparator).append("系统版本            :").append("Android " + Build.VERSION.RELEASE);
        sb.append(lineSeparator).append("App版本            :").append("律动课堂 - v" + SystemUtils.getVersionName());

        return sb.toString();
    }
}
