// Stand-in for JPush push service: init and alias calls; nothing is ever pushed, an alias is kept and reported as set.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * No push server is reachable: {@link #init} only marks the client started. An alias is kept
 * ({@link #getRecordedAlias()} reads it back, for tests and runs) and its result is reported as
 * success on the main thread: through the given {@link TagAliasCallback}, or, for the
 * sequence form, as a broadcast {@link #ACTION_RECEIVE_MESSAGE} to this app's package, which a
 * manifest-registered {@link cn.jpush.android.service.JPushMessageReceiver} receives.
 */
public class JPushInterface {
    private static final String TAG = "JPushInterface";

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";

    private static boolean debugMode;
    private static boolean started;
    private static String recordedAlias;
    private static final Map<Integer, BasicPushNotificationBuilder> notificationBuilders = new HashMap<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        started = true;
        if (debugMode) {
            Log.d(TAG, "push client started for " + context.getPackageName());
        }
    }

    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
        synchronized (notificationBuilders) {
            notificationBuilders.put(builderId, builder);
        }
    }

    /** Sets the alias; the result goes to the app's JPushMessageReceiver. */
    public static void setAlias(final Context context, final int sequence, final String alias) {
        recordAlias(alias);
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
                intent.setPackage(appContext.getPackageName());
                intent.putExtra(EXTRA_ERROR_CODE, 0);
                appContext.sendBroadcast(intent);
            }
        });
    }

    /** Sets the alias (an empty alias clears it); the result goes to callback, which may be null. */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        recordAlias(alias);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, Collections.<String>emptySet());
            }
        });
    }

    private static synchronized void recordAlias(String alias) {
        recordedAlias = alias == null || alias.isEmpty() ? null : alias;
        if (debugMode) {
            Log.d(TAG, "alias set to " + recordedAlias + (started ? "" : " before init"));
        }
    }

    /** Stand-in accessor (no push SDK has it): the alias last set, null when none or cleared. */
    public static synchronized String getRecordedAlias() {
        return recordedAlias;
    }
}
