/*
 * Handles JPush broadcasts. Any broadcast whose extras carry both an alert and a notification
 * title is first saved as a Notification record, and the intent action then picks the branch. A
 * custom message titled 互动提醒 with content type im is parsed as a vie-answer payload and opens
 * VieAnswerActivity for the logged-in user named among its receivers. An opened notification
 * brings up BulletinActivity. Exceptions are printed and not rethrown.
 */
package com.telberel.rhythmschoolstudent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telberel.rhythmschoolstudent.event.BulletinEvent;
import com.telberel.rhythmschoolstudent.client.common.VieAnswerActivity;
import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.client.mine.bulletin.BulletinActivity;
import com.telberel.rhythmschoolstudent.databases.model.Notification;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.utils.AccountStorage;
import com.telberel.server_api.domain.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * 极光推送自定义消息体接受器，必须在AndroidManifest添加配置
 *
 */

public class AppJPushReceiver extends BroadcastReceiver {

    private static final String TAG = "AppJPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                String alert = bundle.getString("cn.jpush.android.ALERT");
                String notificationTitle = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                String contentType = bundle.getString("cn.jpush.android.ALERT_TYPE");
                // A record is saved only when both the alert and the title are non-empty; its type
                // comes from the alert type extra.
                if (!TextUtils.isEmpty(alert) && !TextUtils.isEmpty(notificationTitle)) {
                    Notification notification = new Notification(notificationTitle, alert, contentType);
                    App.getInstance()
                            .getDatabase()
                            .save(notification);
                }
            }

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                bundle.getString("cn.jpush.android.REGISTRATION_ID");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                String title = bundle.getString("cn.jpush.android.TITLE");
                String message = bundle.getString("cn.jpush.android.MESSAGE");
                String contentType = bundle.getString("cn.jpush.android.CONTENT_TYPE");

                // The payload is parsed only for interaction reminders of type im while a session
                // exists.
                if ("互动提醒".equals(title) && "im".equals(contentType) && SessionManager.isLoggedIn()) {
                    VieAnswerBean vieAnswerBean = new Gson().fromJson(message, VieAnswerBean.class);
                    vieAnswerBean.setReply(true);
                    UserInfo userInfo = SessionManager.getUserInfo();
                    if (userInfo != null) {
                        // The key joins university id and work number the same way UserInfoDao
                        // builds its user key.
                        String easeUserName = userInfo.getUniversityId() + userInfo.getWorkNo();
                        // Each receiver entry equal to the key starts the activity, so a key
                        // listed twice starts it twice.
                        for (String s : vieAnswerBean.getRecvUsers()) {
                            if (s.equals(easeUserName)) {
                                VieAnswerActivity.Companion.start(context, vieAnswerBean);
                            }
                        }
                    }
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // The global domain is applied before the bulletin screen opens. The event is
                // posted sticky so BulletinActivity still receives it after it registers.
                AccountStorage.applyGlobalDomain();
                EventBus.getDefault().postSticky(new BulletinEvent());
                Intent bulletinIntent = new Intent(context, BulletinActivity.class);
                // NEW_TASK is required because a receiver's context is not an activity; CLEAR_TOP
                // reuses an existing bulletin screen by clearing activities above it.
                bulletinIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(bulletinIntent);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }
        } catch (Exception e) {
            // Malformed message JSON or a failed activity start ends up here and is only printed.
            e.printStackTrace();
        }
    }
}
