/*
 * Ends the session and returns to student-id login: it clears the stored token and user info
 * through UserUtils, wipes the user table with UserInfoDao, posts a LogoutEvent on the default
 * EventBus, starts the login activity and only then finishes the current one.
 */
package com.telberel.rhythmschoolstudent.utils;

import android.app.Activity;
import android.content.Intent;

import com.telberel.rhythmschoolstudent.client.common.ActivityStack;
import com.telberel.rhythmschoolstudent.client.mine.account.StudentIdLoginActivity;
import com.telberel.rhythmschoolstudent.databases.dao.UserInfoDao;
import com.telberel.rhythmschoolstudent.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

public class LogoutUtils {

    /**
     * 更换账号重新登录
     *
     * @param activity 当前界面
     */
    public static void logoutAndRestart(Activity activity) {
        UserUtils.saveUserInfo(null);
        UserUtils.saveAccessToken(null);

        //清除数据
        UserInfoDao.clearUserInfo();

        // 登出时发布事件
        EventBus.getDefault().post(new LogoutEvent());

        activity.startActivity(new Intent(activity, StudentIdLoginActivity.class));
        ActivityStack.finishAndRemove(activity);
    }

}
