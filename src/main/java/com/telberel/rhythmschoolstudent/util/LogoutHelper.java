/*
 * Logs the user out: clears the session user, the token and the locally stored users, and starts
 * an asynchronous EMClient logout whose result is only logged. It then posts a LogoutEvent on the
 * default EventBus, opens StudentIdLoginActivity and finishes the given activity.
 */
package com.telberel.rhythmschoolstudent.util;

import android.app.Activity;
import android.content.Intent;

import com.telberel.rhythmschoolstudent.cache.UserRepository;
import com.telberel.rhythmschoolstudent.client.mine.account.StudentIdLoginActivity;
import com.telberel.rhythmschoolstudent.event.LogoutEvent;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 退出帮助类
 */
public class LogoutHelper {

  public static void logout(Activity activity) {
    //清除会话用户
    SessionManager.saveUserInfo(null);
    SessionManager.setAccessToken(null);
    UserRepository.deleteAllUsers();
    // The event post and screen change do not wait for this callback, so they happen whether the
    // chat logout succeeds or fails.
    EMClient.getInstance().logout(true, new EMCallBack() {
      @Override
      public void onSuccess() {
        com.orhanobut.logger.Logger.d("环信退出成功");
      }

      @Override
      public void onError(int code, String error) {
        com.orhanobut.logger.Logger.d("环信退出失败");
      }

      @Override
      public void onProgress(int progress, String status) {

      }
    });

    //发送退出登录事件
    org.greenrobot.eventbus.EventBus.getDefault().post(new LogoutEvent());

    //跳转登录界面，并关闭当前页面
    activity.startActivity(new Intent(activity, StudentIdLoginActivity.class));
    activity.finish();
  }

}
