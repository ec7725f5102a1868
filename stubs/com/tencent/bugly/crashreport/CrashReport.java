// Stand-in for Tencent Bugly crash reporting: caught exceptions are written to the log instead of being reported.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";

    private static boolean developmentDevice;

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }

    public static void postCatchedException(Throwable thrown) {
        Log.e(TAG, "caught exception" + (developmentDevice ? " (development device)" : ""), thrown);
    }
}
