// Stand-in for Tencent Bugly upgrade: settings are kept; a check always finds no newer version.
package com.tencent.bugly.beta;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.bugly.Bugly;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    public static int largeIconId;
    public static int smallIconId;
    public static boolean showInterruptedStrategy = true;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();

    /** Toast shown when the user asks for a check. */
    public static final String NO_UPGRADE_MESSAGE = "已是最新版本";

    /** A check asked for by the user: tells that there is no new version. */
    public static void checkUpgrade() {
        checkUpgrade(true);
    }

    /** There is no upgrade server; isManual shows the no-new-version Toast, an automatic check is silent. */
    public static void checkUpgrade(boolean isManual) {
        final Context context = Bugly.getApplicationContext();
        if (!isManual || context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, NO_UPGRADE_MESSAGE, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
