/*
 * Keeps the login session in the private SharedPreferences file "com.rhythmschool.user" as two
 * entries: a Bearer-prefixed access token and the user info as Gson JSON. A session counts as
 * logged in only when both a non-empty token and parseable user info are present. ensureLoggedIn
 * and isStudentAccount run the same teardown: they clear both entries and the local user records,
 * post LogoutEvent, log out of the chat client and start the login activity. Every preference
 * access goes through App.getAppContext(), so it must be set before any method here is called.
 */
package com.telberel.rhythmschoolstudent.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.telberel.rhythmschoolstudent.cache.UserRepository;
import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.client.mine.account.StudentIdLoginActivity;
import com.telberel.rhythmschoolstudent.event.LogoutEvent;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.domain.UserInfo;
import com.hyphenate.chat.EMClient;

import org.greenrobot.eventbus.EventBus;

public class SessionManager {

  /**
   * Holds the last user info parsed by getUserInfo, and is returned when the preference is missing
   * or empty.
   */
  private static UserInfo cachedUserInfo = null;

  /**
   * Returns the result of isLoggedIn. On false it also tears down the session and opens the login
   * screen, finishing the caller when the context is an Activity.
   */
  public static boolean ensureLoggedIn(Context context) {
    boolean isLoggedIn = isLoggedIn();
    if (!isLoggedIn) {
      // An empty string goes through setAccessToken's empty check, so null is stored.
      setAccessToken("");
      SessionManager.saveUserInfo(null);
      UserRepository.deleteAllUsers();
      EventBus.getDefault().post(new LogoutEvent());
      EMClient.getInstance().logout(true, null);
      context.startActivity(new Intent(context, StudentIdLoginActivity.class));
      if (context instanceof Activity) {
        ((Activity) context).finish();
      }
    }
    return isLoggedIn;
  }

  public static boolean isLoggedIn() {
    // Reads the token preference twice and parses the user JSON again on each call.
    return getAccessToken() != null && !TextUtils.isEmpty(getAccessToken()) && getUserInfo() != null;
  }

  /**
   * Passing null makes Gson write the text "null", which getUserInfo parses back to null, so the
   * user then counts as logged out.
   */
  public static void saveUserInfo(UserInfo userInfo) {
    getPreferences().edit()
        .putString("user_info", ApiUtils.getGson().toJson(userInfo))
        .apply();
  }

  @Nullable
  public static UserInfo getUserInfo() {
    String value = getPreferences().getString("user_info", null);
    if (!TextUtils.isEmpty(value)) {
      // A non-empty value always overwrites the cache, including with null when the stored text is
      // "null".
      cachedUserInfo = ApiUtils.getGson().fromJson(value, UserInfo.class);
    }
    return cachedUserInfo;
  }

  private static SharedPreferences getPreferences() {
    return App.getAppContext().getSharedPreferences("com.rhythmschool.user", Context.MODE_PRIVATE);
  }

  public static void setAccessToken(String accessToken) {
    // A null or empty token clears it; others are stored with the "Bearer " prefix, so readers
    // use the value as is.
    String value = TextUtils.isEmpty(accessToken) ? null : "Bearer " + accessToken;
    getPreferences().edit().putString("access_token", value).apply();
  }

  @Nullable
  public static String getAccessToken() {
    return getPreferences().getString("access_token", null);
  }

  /**
   * Type 2 is the only accepted type. Any other type tears down the session and shows a warning
   * that the account is a teacher account, and a null userInfo returns false with no teardown.
   */
  public static boolean isStudentAccount(Context context, UserInfo userInfo) {
    boolean isStudent = false;
    if (userInfo != null) {
      if (userInfo.getType() != 2) {
        setAccessToken(null);
        saveUserInfo(null);
        UserRepository.deleteAllUsers();
        EventBus.getDefault().post(new LogoutEvent());
        EMClient.getInstance().logout(true, null);
        context.startActivity(new Intent(context, StudentIdLoginActivity.class));
        isStudent = false;
        ToastUtils.warning("您的帐号是教师帐号，请使用律动校园APP登录");
      } else {
        isStudent = true;
      }
    }
    return isStudent;
  }

  /**
   * 1 and 2 map to the two gender labels; any other value, including 0, maps to the hidden label.
   */
  public static String getGenderText(int gender) {
    String text;
    switch (gender) {
      case 1:
        text = "男";
        break;

      case 2:
        text = "女";
        break;

      default:
        text = "隐藏";
        break;
    }
    return text;
  }
}
