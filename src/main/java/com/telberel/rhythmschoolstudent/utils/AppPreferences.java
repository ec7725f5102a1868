/*
 * Gives one static getter and setter pair per setting, all kept in the app's default
 * SharedPreferences under fixed string keys. The backing instance is fetched once when the class
 * loads, and every method goes through it. Each setter writes with apply(), and each getter
 * returns a per-key default when nothing has been stored.
 */
package com.telberel.rhythmschoolstudent.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.util.Md5Utils;

/**
 * <pre>
 * Desc   : Preferences管理类，所有的Preferences数据都要统一配置
 * </pre>
 */
public class AppPreferences {
    /**
     * Shared by every accessor; because it is final and static, it is bound once for the process.
     */
    private static final SharedPreferences preferences;

    /*************** 当前使用存储方式为SharedPreferences ********************/
    static {
        // Runs on first use of the class, so App.getAppContext() must already return a context by
        // then.
        preferences = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    }


    public static void setLastUserName(String userName) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        preferences.edit().putString("key_last_user_name", userName).apply();
    }

    @Nullable
    public static String getLastUserName() {
        // Returns null, not "", when no user name has been saved.
        return preferences.getString("key_last_user_name", null);
    }

    public static void setLastJobNumber(String jobNumber) {
        preferences.edit().putString("key_last_job_number", jobNumber).apply();
    }

    public static String getLastJobNumber() {
        // Like getLastUserName, this returns null when nothing was saved.
        return preferences.getString("key_last_job_number", null);
    }


    /**
     * 保存与网络时间的时间差。单位：毫秒
     * <p>
     * 网络时间 = 本机时间 + 时间差
     *
     * @param time 毫秒
     */
    public static void setTimeDifference(Long time) {
        preferences.edit().putLong("time_difference", time).apply();
    }


    /**
     * 获得与网络时间的时间差。单位：毫秒
     *
     * @return 毫秒
     */
    public static Long getTimeDifference() {
        // Returns -1 when nothing was saved. With a stored difference of 250 and a local clock of
        // 1000, network time is 1000 + 250 = 1250.
        return preferences.getLong("time_difference", -1);
    }


    /**
     * 保存 是否收集用户本地信息
     *
     * @param idUploaded true表示相关信息已经采集到，false表示未采集
     */
    public static void setCollectMobileInfo(boolean idUploaded) {
        preferences.edit().putBoolean("key_collect_mobile_info", idUploaded).apply();
    }


    /**
     * @return true表示相关信息已经采集到，false表示未采集
     */
    public static boolean isCollectMobileInfo() {
        // Defaults to false until setCollectMobileInfo(true) has been stored.
        return preferences.getBoolean("key_collect_mobile_info", false);
    }


    /**
     * 获得用户选择的的App主题类型
     */
    public static Integer getChooseThemeType() {
        // Returns 0 when no theme type has been stored under this key.
        return preferences.getInt("key_choose_theme_type", 0);
    }

    /**
     * 设置远端服务器地址
     * <p>
     * 这里设置的时候，应该存在存在JSON格式比较合适
     *
     * @param host
     */
    public static void setRemoteHost(String host) {
        // AccountStorage writes its whole account JSON through this setter, so this key holds that
        // JSON rather than a bare host.
        preferences.edit().putString("key_remote_host", host).apply();
    }


    /**
     * 获得远端服务器地址，默认为空
     * <p>
     * 这里设置的时候，应该存在存在JSON格式比较合适
     *
     * @return
     */
    public static String getRemoteHost() {
        // Defaults to "", which AccountStorage.getAccount treats as no saved account.
        return preferences.getString("key_remote_host", "");
    }


    /**
     * 记录是否第一次显示图片
     *
     * @param isFirst
     */
    public static void setFirstShowImg(boolean isFirst) {
        preferences.edit().putBoolean("key_is_first_show_img", isFirst).apply();
    }


    /**
     * 判断是否第一次显示图片，默认是false
     */
    public static boolean isFirstShowImg() {
        // Defaults to false. The audio flag below defaults to true, so these two first-time flags
        // start from opposite values.
        return preferences.getBoolean("key_is_first_show_img", false);
    }


    /**
     * 记录是否是第一次进入，默认是true
     *
     * @param isFirst true代表是第一次进入
     */
    public static void setFirstAudio(boolean isFirst) {
        preferences.edit().putBoolean("key_is_first_audio", isFirst).apply();
    }


    /**
     * 判断是否是第一次进入
     *
     * @return true代表是第一次进入
     */
    public static boolean isFirstAudio() {
        // Stays true until setFirstAudio(false) has been stored.
        return preferences.getBoolean("key_is_first_audio", true);
    }

    /**
     * 记录web网络数据
     *
     * @param webJson
     */
    public static void setWebNetDate(String webJson) {
        preferences.edit().putString("web_net_date", webJson).apply();
    }

    /**
     * 获得记住的web网络数据
     *
     * @return 没有获取到是{@code ""}
     */
    public static String getWebNetDate() {
        // Returns "" rather than null when nothing was saved.
        return preferences.getString("web_net_date", "");
    }


    /**
     * 设置记住登录的过期时间
     *
     * @param expires 过期时间
     */
    public static void setExpiresLogin(long expires) {
        preferences.edit().putLong("key_expires_login", expires).apply();
    }


    /**
     * 获得记住登录的过期时间
     *
     * @return 过期时间，没有时为0
     */
    public static long getExpiresLogin() {
        // Returns 0 when no expiry has been stored.
        return preferences.getLong("key_expires_login", 0L);
    }

    /**
     * 记录最近一次刷新 token 的时间
     *
     * @param time 刷新时间（毫秒）
     */
    public static void setTokenRefreshTime(long time) {
        preferences.edit().putLong("key_token_refresh_time", time).apply();
    }

    /**
     * 保存上次登录的密码: only its MD5 digest is kept, never the text itself
     *
     * @param password
     */
    public static void setLastPassword(String password) {
        // Any check against getLastPassword must hash the candidate with Md5Utils.md5 the same
        // way, because the stored value is the digest.
        preferences.edit().putString("key_last_password", Md5Utils.md5(password)).apply();

    }

    /**
     * @return 获得上次登录的密码的 MD5 digest
     */
    public static String getLastPassword() {
        // Returns "" when no password digest has been saved.
        return preferences.getString("key_last_password", "");
    }
}
