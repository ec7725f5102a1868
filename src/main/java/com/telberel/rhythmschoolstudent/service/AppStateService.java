/*
 * Keeps a started foreground service reporting an integer app-state code for the signed-in user to
 * the server. Each start command sends one report at once and then one every 25 seconds on the
 * main thread, and AppStateEvents from EventBus can change the code or stop the periodic reports.
 * The running flag, the current code, the latest request and the timer container are static, so
 * they are shared across instances and outlive a destroy. Each report first refreshes the Retrofit
 * base URL from the stored account, then sends nothing when there is no user id or access token.
 */
package com.telberel.rhythmschoolstudent.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.client.mine.account.model.Account;
import com.telberel.rhythmschoolstudent.event.AppStateEvent;
import com.telberel.rhythmschoolstudent.utils.AccountStorage;
import com.telberel.rhythmschoolstudent.utils.AppUtils;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.SystemApi;
import com.telberel.server_api.domain.AppState;
import com.telberel.server_api.domain.UserInfo;

import retrofit2.Call;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppStateService extends Service {
    public static final String TAG = "AppStateService";
    /**
     * Period of the repeating report; interval fires its first tick only after one full period,
     * which is why scheduleStateCheck also reports at once.
     */
    public static final Integer intervalSeconds = 25;

    /**
     * Gates only the periodic tick; reportAppState does not check it, so reports driven by events
     * still go out while it is false.
     */
    private static boolean running = true;
    /**
     * Code sent as appState; it starts at 1, is overwritten by each event and is set to 3 by the
     * tick when the app process is no longer found.
     */
    private static int state = 1;
    /**
     * onDestroy uses clear() rather than dispose(), so this same static container can still accept
     * the timer added by a later start.
     */
    private static final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Only the most recent request is kept, so onDestroy can cancel just that one.
     */
    private static Call<ServerResponse<Void>> stateCall;

    private final SystemApi systemApi = ApiUtils.createService(SystemApi.class);

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with the unregister in onDestroy; onCreate runs once per instance, so the
        // subscriber is registered once.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start call adds another timer to the shared container; all of them are cleared
        // together in onDestroy.
        scheduleStateCheck();
        startForegroundNotification();
        // The base class's return value decides how the system restarts the service after its
        // process is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        running = false;
        // Cancels only the latest report; its callback ignores the result, so cancellation causes
        // no visible error.
        if (stateCall != null) stateCall.cancel();
        stopForeground(true);
        EventBus.getDefault().unregister(this);
        compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * 开启前台通知
     */
    private void startForegroundNotification() {
        // Notification channels exist only from API 26; creating a channel again with the same id
        // just updates it, so repeating this on every start does not add channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel("在线状态",
                    "律动校园", NotificationManager.IMPORTANCE_DEFAULT);
            chan.setLightColor(Color.GREEN);
            getNotificationManager().createNotificationChannel(chan);
        }

        // This channel id must match the one created above, or the notification cannot be posted
        // on API 26 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext(),
                "在线状态")
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle("律动校园")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis());

        builder.setSmallIcon(R.mipmap.ic_launcher);

        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);

        builder.setContentIntent(createContentIntent());

        Notification notification = builder.build();
        // Plain assignment replaces every flag the builder set instead of adding to them.
        notification.flags = Notification.FLAG_SHOW_LIGHTS;
        // Id 1 is fixed, so each start replaces the same ongoing notification.
        startForeground(1, notification);
    }

    private NotificationManager mNotificationManager;

    /**
     * Lazily looks up the system service once and reuses it on later calls.
     */
    private NotificationManager getNotificationManager() {
        if (null == mNotificationManager) {
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return mNotificationManager;
    }

    private PendingIntent createContentIntent() {
        Intent intent = new Intent(this, MainActivity.class);
        // Adds MainActivity's declared parent activities first, so Back from the opened screen
        // follows that hierarchy.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        // With FLAG_UPDATE_CURRENT the PendingIntent can be sent every time the notification is
        // tapped.
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 定时检测app状态
     */
    private void scheduleStateCheck() {
        // Covers time zero, since the first interval tick only comes after intervalSeconds.
        reportAppState();
        // interval emits on its own computation scheduler, so subscribeOn(io) does not move the
        // ticks; observeOn delivers each tick to the main thread.
        final Disposable disposable = Observable.interval(intervalSeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        // After running turns false the ticks keep arriving but send nothing.
                        if (running) {
                            boolean isAppProcessRunning = AppUtils.isProcessRunning(getApplicationContext(),
                                    App.getInstance().getPackageName());
                            if (!isAppProcessRunning) {
                                // Nothing in the tick sets the code back once it is 3; only a
                                // later event changes it.
                                state = 3;
                                reportAppState();
                            } else {
                                reportAppState();
                            }
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * 更新baseUrl
     */
    private void updateBaseUrl() {
        // With no account or an empty host, the global domain stays as it was.
        Account account = AccountStorage.getAccount();
        if (account == null) return;
        String host = account.getHost();
        if (!TextUtils.isEmpty(host)) {
            RetrofitUrlManager.getInstance().setGlobalDomain(host);
        }
    }

    /**
     * Results are ignored and network errors are not shown, so a failed report stays silent and
     * the next tick simply sends again.
     */
    private ResponseCallback<Void> stateCallback = new ResponseCallback<Void>() {
        @Override
        public void onResult(boolean isSuccess, ServerResponse<Void> response) {
        }

        @Override
        protected boolean shouldShowNetworkError() {
            return false;
        }
    };

    /**
     * 上报app状态
     */
    private void reportAppState() {
        try {
            updateBaseUrl();
            UserInfo userInfo = SessionManager.getUserInfo();
            // A report needs a user id and an access token; without them the call returns before
            // building a request.
            if (userInfo == null || TextUtils.isEmpty(userInfo.getId())
                    || TextUtils.isEmpty(SessionManager.getAccessToken())) return;
            AppState appState = new AppState();
            appState.setId(userInfo.getId());
            appState.setAppState(state);
            Logger.d(appState.toString());
            // Replaces the stored reference without cancelling the previous request.
            stateCall = systemApi.uploadAppState(appState);
            stateCall.enqueue(stateCallback);
        } catch (Exception e) {
            // Any exception from the URL update or building the request stops here, so it never
            // propagates out of the tick.
            e.printStackTrace();
        }

    }

    @Subscribe
    public void updateAppState(AppStateEvent event) {
        Logger.d("app state evet === " + event.toString());
        // Example: with state 1, an event with code 2 and request true sends 2; an event with code
        // 3 and request false skips this branch, then sets running false and state 3, and the
        // block below sends 3. An event repeating the current code with request true sends
        // nothing.
        if (event.getCode() != state && event.isRequest()) {
            state = event.getCode();
            reportAppState();
        }
        // These run for every event, so the code is taken even when no report went out; a
        // request-false event whose code is not 3 stops the tick without telling the server.
        running = event.isRequest();
        state = event.getCode();
        if (!running && state == 3) {
            reportAppState();
        }
    }
}
