/*
 * Static helpers over Android system services: process lookups through ActivityManager, a shared
 * main-thread Handler, dp-to-pixel conversion, keyboard hiding, device and Wi-Fi identifiers,
 * status bar height and foreground checks. Most methods take their context from App, so App must
 * be set up before they are called. getDeviceFlag combines getAndroidId with the IMEI and a stored
 * unique id, and getWifiBssid's normalised form is what WifiUtils puts first in its BSSID list.
 */
package com.telberel.rhythmschoolstudent.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.service.AppUniqueIdService;

import java.util.List;

public class AppUtils {

    /**
     * Created by the first getMainHandler call and reused by every later call.
     */
    private static Handler handler;

    /**
     * 通过进程ID获取进程名
     *
     * @param context 上下文
     * @param pid     进程ID
     * @return 正在运行的进程名，若未找到，则值为null
     */
    public static String getProcessName(Context context, int pid) {
        String processName = null;

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Stops at the first process whose pid matches; if none matches, the initial null is
        // returned.
        for (ActivityManager.RunningAppProcessInfo runningApp : manager.getRunningAppProcesses())
            if (runningApp.pid == pid) {
                processName = runningApp.processName;
                break;
            }

        return processName;
    }

    /**
     * 判断进程是否已经运行
     *
     * @param context     上下文
     * @param processName 进程名
     * @return 进程正在运行则为true，否则为false
     */
    public static boolean isProcessRunning(Context context, String processName) {
        boolean running = false;

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // No break here, so every process is checked and the result is true when any running
        // process has exactly this name.
        for (ActivityManager.RunningAppProcessInfo runningApp : manager.getRunningAppProcesses())
            if (runningApp.processName.equals(processName)) {
                running = true;
            }

        return running;
    }

    public static Handler getMainHandler() {
        if (handler == null) {
            // Bound to the main looper, so posted runnables run on the UI thread whichever thread
            // called getMainHandler.
            handler = new Handler(Looper.getMainLooper());
        }

        return handler;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(float dpValue) {
        final float scale = App.getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void hideKeyboard(View target) {
        InputMethodManager imm = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    public static void hideKeyboard(Window target) {
        // The decor view carries the window's token, so the View overload hides the keyboard for
        // the whole window.
        hideKeyboard(target.getDecorView());
    }

    /**
     * 获取设备唯一标识
     */
    public static String getDeviceFlag(Context context) {
        // The Android id and the IMEI are concatenated, and the fallback unique id takes their place
        // when that text is empty or both are unavailable. Only the hash is returned, so changing
        // the order or the sources changes every device's flag.
        String androidId = getAndroidId(context);
        String imei = com.litesuits.common.utils.TelephoneUtil.getIMEI(context);
        StringBuilder builder = new StringBuilder();
        builder.append(androidId);
        builder.append(imei);

        // StringBuilder.append writes a null as the text "null", so with both ids null the builder
        // holds "nullnull" and is not empty; the second test catches that case. The stored unique
        // id replaces the text only when it is itself not null.
        if ((TextUtils.isEmpty(builder.toString()) || androidId == null && imei == null) && (AppUniqueIdService.helper.readUniqueId() != null)) {
            builder = new StringBuilder(AppUniqueIdService.helper.readUniqueId());
        }

        com.orhanobut.logger.Logger.d("only flag = " + builder.toString());
        return com.telberel.rhythmschoolstudent.util.Md5Utils.md5(builder.toString());
    }

    /**
     * 获取 ANDROID ID
     *
     * @param context The Context variable.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取 WIFI BSSID
     *
     * @return 获取不到则返回 null
     */
    public static String getWifiBssid() {
        WifiManager wifiManager = (WifiManager) App.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo != null) {
            // Colons are removed and letters upper-cased, so "0a:1b:2c:3d:4e:5f" becomes
            // "0A1B2C3D4E5F"; an empty BSSID gives null.
            return !TextUtils.isEmpty(connectionInfo.getBSSID()) ? connectionInfo.getBSSID().replace(":", "").toUpperCase() : null;
        }

        return null;
    }

    /**
     * 获取状态栏高度
     *
     * @param context 上下文
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // A framework dimension that cannot be found yields id 0, so the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public static boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) App.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = App.getAppContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // A null process list counts as not being in the foreground.
        if (appProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the process named exactly like the package, the main process, is checked, and
            // it must have foreground importance.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    // 判断栈顶 Activity 是否属于本应用
    public static boolean isTopActivityOwnPackage() {
        ActivityManager activityManager = (ActivityManager) App.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested, and its top activity's package decides the result.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        if ((runningTaskInfo == null) || runningTaskInfo.isEmpty()) {
            return false;
        }

        ComponentName componentName = runningTaskInfo.get(0).topActivity;
        return componentName.getPackageName().equals(App.getAppContext().getPackageName());
    }

    public static void killApp() {
        // Kills this app's own process by pid, then exits the VM with status 0.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static String getVersionName() {
        // A fixed string, not read from the package info, so it changes only when edited here.
        return "2.2.1";
    }

}
