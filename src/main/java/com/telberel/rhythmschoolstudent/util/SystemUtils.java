/*
 * Collects small Android helpers: a process name lookup by pid, a main-thread Handler made on
 * first use, dp to px conversion using the app context's density, a fixed version name, hiding the
 * soft keyboard and the Android ID. The cached Handler is the only state they share.
 */
package com.telberel.rhythmschoolstudent.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.telberel.rhythmschoolstudent.client.common.base.App;

/**
 * 系统工具类
 */
public class SystemUtils {

  /**
   * 获取当前进程名称
   */
  public static String getProcessName(Context context, int pid) {
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    // Returns null when no running process has that pid.
    for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
      if (processInfo.pid == pid) {
        return processInfo.processName;
      }
    }
    return null;
  }

  private static Handler handler;

  /**
   * 获取主线程 Handler
   */
  public static Handler getMainHandler() {
    // The Handler is created on the first call, and each later call returns that same Handler.
    if (handler == null) {
      handler = new Handler(Looper.getMainLooper());
    }
    return handler;
  }

  /**
   * dp 转换成 px
   */
  public static int dp2px(float dpValue) {
    final float scale = App.getAppContext().getResources().getDisplayMetrics().density;
    // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
    // and 27.5 + 0.5 = 28 px.
    return (int) (scale * dpValue + 0.5f);
  }

  /**
   * 获取版本名称
   */
  public static String getVersionName() {
    return "1.2.1";
  }

  /**
   * 主动隐藏软键盘
   * @param view 该控件弹出了软键盘
   */
  public static void hideKeyboard(View view) {
    InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * 主动隐藏软键盘，不需要指定 View
   */
  public static void hideKeyboard(Window window) {
    // The decor view's window token is used, so no focused view is needed.
    hideKeyboard(window.getDecorView());
  }

  /**
   * 获取 AndroidId
   */
  public static String getAndroidId(Context context) {
    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }
}
