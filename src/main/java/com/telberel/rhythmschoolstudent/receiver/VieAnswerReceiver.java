/*
 * Handles vie-answer broadcasts whose data extra holds a JSON payload. It logs the payload, and
 * for a logged-in user it parses the payload, marks it as a reply, and opens VieAnswerActivity
 * when the user's key appears among the receivers.
 */
package com.telberel.rhythmschoolstudent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.telberel.rhythmschoolstudent.client.common.VieAnswerActivity;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.server_api.domain.UserInfo;

/**
 * 接收平台的抢答消息
 *
 */

public final class VieAnswerReceiver extends BroadcastReceiver {
    private final Gson gson = new Gson();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or a missing data extra ends handling with nothing done.
        String data = intent != null ? intent.getStringExtra("data") : null;
        if (data != null) {
            Logger.d(data);
            if (SessionManager.isLoggedIn()) {
                VieAnswerBean vieAnswerBean = gson.fromJson(data, VieAnswerBean.class);
                vieAnswerBean.setReply(true);
                UserInfo userInfo = SessionManager.getUserInfo();
                if (userInfo != null) {
                    // The key is the university id as text followed by the work number, matching
                    // the key AppJPushReceiver compares.
                    String easeUserName = String.valueOf(userInfo.getUniversityId()) + userInfo.getWorkNo();
                    for (String s : vieAnswerBean.getRecvUsers()) {
                        // TextUtils.equals accepts a null entry in the receiver list without
                        // throwing.
                        if (TextUtils.equals(s, easeUserName)) {
                            VieAnswerActivity.Companion companion = VieAnswerActivity.Companion;
                            if (context == null) {
                                throw new NullPointerException();
                            }
                            companion.start(context, vieAnswerBean);
                        }
                    }
                }
            }
        }
    }
}
