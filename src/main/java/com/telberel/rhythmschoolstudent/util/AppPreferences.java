/*
 * Stores and reads small app settings in the default SharedPreferences, loaded once when the class
 * is first used, so App.getAppContext() must already be available by then. Each setter writes one
 * key with apply(), which updates the in-memory values at once and writes to disk in the
 * background. Each getter supplies its own default when the key was never written: null for the
 * user name and job number, false for the alias and mobile-info flags, true for both guide-view
 * flags, and -1 for the time difference.
 */
package com.telberel.rhythmschoolstudent.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.telberel.rhythmschoolstudent.client.common.base.App;

public class AppPreferences {
    private static final SharedPreferences preferences;

    static {
        preferences = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    }

    public static void setLastUserName(String userName) {
        preferences.edit().putString("key_last_user_name", userName).apply();
    }

    @Nullable
    public static String getLastUserName() {
        return preferences.getString("key_last_user_name", null);
    }

    public static void setAliasRequested(boolean requested) {
        preferences.edit().putBoolean("key_first_alias", requested).apply();
    }

    public static boolean isAliasRequested() {
        return preferences.getBoolean("key_first_alias", false);
    }

    public static void setLastJobNumber(String jobNumber) {
        preferences.edit().putString("key_last_job_number", jobNumber).apply();
    }

    public static String getLastJobNumber() {
        return preferences.getString("key_last_job_number", null);
    }

    public static void setFirstCourseSignGuideView(boolean isFirst) {
        preferences.edit().putBoolean("key_first_course_sign_guide_view", isFirst).apply();
    }

    public static boolean isFirstCourseSignGuideView() {
        // Defaulting to true means a fresh install reports the guide as not yet seen until
        // setFirstCourseSignGuideView(false) is stored.
        return preferences.getBoolean("key_first_course_sign_guide_view", true);
    }

    public static void setFirstMeetingSignGuideView(boolean isFirst) {
    	preferences.edit().putBoolean("key_first_meeting_sign_guide_view", isFirst).apply();
	}

	public static boolean isFirstMeetingSignGuideView() {
		return preferences.getBoolean("key_first_meeting_sign_guide_view", true);
	}

	public static void setTimeDifference(Long timeDifference) {
        preferences.edit().putLong("time_difference", timeDifference).apply();
    }

    public static Long getTimeDifference() {
        // The long is boxed into Long; -1 is returned whenever no difference was stored.
        return preferences.getLong("time_difference", -1);
    }

    public static void setCollectMobileInfo(boolean collect) {
        preferences.edit().putBoolean("key_collect_mobile_info", collect).apply();
    }

    public static boolean isCollectMobileInfo() {
        return preferences.getBoolean("key_collect_mobile_info", false);
    }
}
