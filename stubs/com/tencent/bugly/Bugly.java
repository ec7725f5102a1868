// Stand-in for Tencent Bugly crash reporting and upgrade: init keeps the context; no report or upgrade server is reached.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.beta.Beta;

public class Bugly {
    static Context applicationContext;

    public static void init(Context context, String appId, boolean isDebug) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Beta.autoInit && Beta.autoCheckUpgrade) {
            Beta.checkUpgrade(false);
        }
    }

    /** The context given to init, or null before init. */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
