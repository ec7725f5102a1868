// Stand-in for the AMap search service: the SDK's error log, written to android.util.Log.
package com.amap.api.services.core;

import android.util.Log;

public class av {

    public static void a(Throwable thrown, String className, String methodName) {
        Log.e("AMapSearch", className + "." + methodName, thrown);
    }
}
