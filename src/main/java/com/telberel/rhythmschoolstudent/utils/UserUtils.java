/*
 * Keeps the signed-in user's session in a private SharedPreferences file: a Gson-serialised
 * UserInfo under "user_info" and the token under "access_token". isLoggedIn needs both, and
 * getUserInfo re-parses the stored JSON on each call into a static cache. logout and
 * checkStudentAccount tear the session down in a similar order: clear the stored values, delete
 * users from UserRepository, post a LogoutEvent, then start the login activity; logout also logs
 * out the IM client, stops background services and clears the push alias.
 */
package com.telberel.rhythmschoolstudent.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.EMClient;
import com.google.gson.Gson;
import com.telberel.rhythmschoolstudent.client.common.ActivityStack;
import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.client.mine.account.StudentIdLoginActivity;
import com.telberel.rhythmschoolstudent.cache.UserRepository;
import com.telberel.rhythmschoolstudent.event.LogoutEvent;
import com.telberel.rhythmschoolstudent.service.AppStateService;
import com.telberel.rhythmschoolstudent.service.AppUniqueIdService;
import com.telberel.rhythmschoolstudent.service.MobileInfoCollectService;
import com.telberel.rhythmschoolstudent.util.DateUtils;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.domain.UserInfo;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class UserUtils {

    private static final Gson gson = new Gson();

    /**
     * Last value parsed by getUserInfo; it is overwritten only when the stored JSON is non-empty,
     * otherwise the earlier parse is returned.
     */
    private static UserInfo cachedUserInfo;

    // 未登录时清理登录状态并跳转到登录界面，返回是否已登录
    public static boolean logout(Context context) {
        // The cleanup below runs only when isLoggedIn is false, and that same value is returned,
        // so a true result means nothing was cleared.
        boolean loggedIn = isLoggedIn();
        if (!loggedIn) {
            // 1. 清空token和用户信息缓存
            saveAccessToken("");
            saveUserInfo(null);

            // 2. 停止 IM 服务
            EMClient.getInstance().logout(true, null);

            // 3. 停止后台服务
            stopBackgroundServices(context);

            // 4. 清空数据库用户记录
            UserRepository.deleteAllUsers();

            // 5. 清除极光推送别名
            JPushInterface.setAlias(context, "", null);

            // 6. 登出时发布事件
            EventBus.getDefault().post(new LogoutEvent());

            // 启动登录界面
            context.startActivity(new Intent(context, StudentIdLoginActivity.class));

            if (context instanceof Activity) {
                ActivityStack.finishAndRemove((Activity) context);
            }
        }

        return loggedIn;
    }

    public static boolean isLoggedIn() {
        // A null or empty token, or no stored user info, means not logged in.
        return (getAccessToken() != null)
                && !TextUtils.isEmpty(getAccessToken())
                && (getUserInfo() != null);
    }

    public static void saveUserInfo(UserInfo userInfo) {
        // Gson writes a null user as the text "null", which getUserInfo parses back to null, so
        // saveUserInfo(null) clears the cache on the next read.
        getPreferences().edit()
                .putString("user_info", gson.toJson(userInfo))
                .apply();
    }

    public static boolean isAccountExpiringSoon() {
        long loginTime = AppPreferences.getExpiresLogin();
        Calendar expiresTime = Calendar.getInstance();
        expiresTime.setTimeInMillis(loginTime);
        // 29 days are added to the stored login time: a login on the 1st gives the 30th, and true
        // is returned once the current date is past that moment.
        expiresTime.add(Calendar.DAY_OF_MONTH, 29);
        return expiresTime.getTime().before(DateUtils.getCurrentDate());
    }

    @Nullable
    public static UserInfo getUserInfo() {
        String userJson = getPreferences().getString("user_info", null);
        if (!TextUtils.isEmpty(userJson)) {
            cachedUserInfo = gson.fromJson(userJson, UserInfo.class);
        }

        return cachedUserInfo;
    }

    public static long getUserId() {
        UserInfo userInfo = getUserInfo();
        // The id is a string; a null user or id gives 0, and a non-numeric id makes Long.parseLong
        // throw NumberFormatException.
        return (userInfo != null) && (userInfo.getId() != null) ? Long.parseLong(userInfo.getId()) : 0;
    }

    @Nullable
    public static String getUserName() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null ? userInfo.getName() : "";
    }

    private static SharedPreferences getPreferences() {
        // Token and user info share this one private file, read again on each call.
        return App.getAppContext().getSharedPreferences("com.rhythmschool.user", Context.MODE_PRIVATE);
    }

    // ===================================================================
    // Access token
    // ===================================================================

    public static void saveAccessToken(String accessToken) {
        // The "Bearer " prefix is added here, so callers pass the bare token. getAccessToken
        // returns the prefixed value; a null or empty token clears it.
        String value = TextUtils.isEmpty(accessToken) ? null : "Bearer " + accessToken;
        getPreferences().edit()
                .putString("access_token", value)
                .apply();
    }

    @Nullable
    public static String getAccessToken() {
        return getPreferences().getString("access_token", null);
    }

    /**
     * 检查用户是否为学生
     *
     * @param context  上下文
     * @param userInfo 用户信息
     * @return true表示是学生，false表示不是学生
     */
    public static boolean checkStudentAccount(Context context, UserInfo userInfo) {
        if (userInfo != null) {
            // Type 2 is accepted; any other type tears the session down and returns false, while a
            // null userInfo returns false without clearing anything.
            if (userInfo.getType() == 2) {
                return true;
            } else {
                // 清空
                saveAccessToken(null);
                saveUserInfo(null);

                // 清除数据
                UserRepository.deleteAllUsers();
                // 登出时发布事件
                EventBus.getDefault().post(new LogoutEvent());

                context.startActivity(new Intent(context, StudentIdLoginActivity.class));
                ToastUtils.warning("您的帐号是教师帐号，请使用律动校园APP登录");

                return false;
            }
        }

        return false;
    }

    /**
     * 停止关联用户的后台服务
     *
     * @param context 上下文
     */
    public static void stopBackgroundServices(@NonNull Context context) {
        // Stops the three services tied to the user; a service that is not running is unaffected.
        context.stopService(new Intent(context, MobileInfoCollectService.class));
        context.stopService(new Intent(context, AppStateService.class));

        context.stopService(new Intent(context, AppUniqueIdService.class));
    }

    /**
     * 根据性别代码获取文字描述
     *
     * @param gender 1: 男，2：女
     * @return 文字描述
     */
    public static String getGenderText(int gender) {
        String genderText;
        // 1 and 2 map to the two gender labels; 0 and every other code give the hidden label.
        switch (gender) {
            case 1:
                genderText = "男";
                break;
            case 2:
                genderText = "女";
                break;
            default:
                genderText = "隐藏";
                break;
        }

        return genderText;
    }

}
