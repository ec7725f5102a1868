package com.telberel.rhythmschoolstudent.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value store whose entries expire: a value put with a lifetime in seconds is read back
 * until that time has passed, and null after.
 */
public class AppStorage {

    private static final String EXPIRY_SUFFIX = "#expiry";

    private final SharedPreferences preferences;

    public AppStorage(Context context) {
        preferences = context.getSharedPreferences("app_storage", Context.MODE_PRIVATE);
    }

    public void put(String key, String value, int saveTimeSeconds) {
        preferences.edit()
                .putString(key, value)
                .putLong(key + EXPIRY_SUFFIX, System.currentTimeMillis() + saveTimeSeconds * 1000L)
                .apply();
    }

    public String getAsString(String key) {
        if (System.currentTimeMillis() > preferences.getLong(key + EXPIRY_SUFFIX, 0)) {
            preferences.edit().remove(key).remove(key + EXPIRY_SUFFIX).apply();
            return null;
        }
        return preferences.getString(key, null);
    }
}
