/*
 * Application class that keeps a static reference to itself. In the app's main process only, it
 * starts logging, crash reporting and upgrades, SMS, push, the server API client, leak detection,
 * chat, QR scanning and the media picker, in that order. The static accessors expose the instance
 * and its context to code that has no Context. Storage and the leak watcher are created on first
 * request and then reused, while the database is fetched from DatabaseProvider on each call.
 */
package com.telberel.rhythmschoolstudent.client.common.base;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Process;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.sms.SMSSDK;

import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.telberel.chatui.ChatManager;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.cache.AppStorage;
import com.telberel.rhythmschoolstudent.client.main.MainActivity;
import com.telberel.rhythmschoolstudent.db.DatabaseProvider;
import com.telberel.rhythmschoolstudent.media.BoxingUCropCropper;
import com.telberel.rhythmschoolstudent.media.GlideImageLoader;
import com.telberel.rhythmschoolstudent.util.ChatHelper;
import com.telberel.rhythmschoolstudent.util.PushAliasHelper;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.SystemUtils;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.TokenProvider;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

/**
 * Application
 */
public class App extends Application {
    /**
     * Set in the constructor, before onCreate, so getInstance works from the moment the process
     * creates the application.
     */
    private static Application instance;

    private AppStorage storage;
    /** Installed once, by the first getRefWatcher; later calls return it. */
    private RefWatcher refWatcher;

    public App() {
        instance = this;
    }

    public static Context getAppContext(){
        return instance.getApplicationContext();
    }

    public static App getInstance() {
        return (App) instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so secondary dex files are loaded before other app code needs
        // their classes.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Any other process of the app, such as LeakCanary's analysis process, also creates App;
        // it returns here and skips every SDK setup.
        if (!getPackageName().equals(SystemUtils.getProcessName(this, Process.myPid()))) {
            return;
        }

        // initLogger runs first so later setup steps, including the server API logger, can write
        // through its adapters.
        initLogger();
        initBugly();
        initSms();
        initJPush();
        initServerApi();
        getRefWatcher();
        initChat();
        ZXingLibrary.initDisplayOpinion(this);
        initBoxing();
    }

    private void initLogger(){
        // isLoggable returning false keeps this adapter from printing, so its tag override never
        // runs and only the disk adapter records messages.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int level, String tag) {
                return false;
            }

            @Override
            public void log(int level, String tag, String msg) {
                super.log(level, "RhythmSchoolStudent", msg);
            }
        });

        Logger.addLogAdapter(new DiskLogAdapter());
    }

    private void initBugly() {
        //配置Bugly
        Beta.autoInit = true;//自动初始化开关
        Beta.autoCheckUpgrade = true;//自动检查更新开关
        Beta.largeIconId = R.mipmap.ic_launcher;//设置通知栏大图标
        Beta.smallIconId = R.mipmap.ic_launcher;//设置状态栏小图标
        Beta.showInterruptedStrategy = true;//设置点击过确认的弹窗在App下次启动自动检查更新时会再次显示
        Beta.canShowUpgradeActs.add(MainActivity.class);//设置可以显示更新界面的Activity

        Bugly.init(getAppContext(), "YOUR_BUGLY_APP_ID", false);
        // Crash reports from this device are marked as not coming from a development device.
        CrashReport.setIsDevelopmentDevice(getAppContext(), false);
    }

    private void initServerApi() {
        // The token provider reads SessionManager's access token each time ApiUtils asks for it,
        // so a new login needs no re-initialisation.
        ApiUtils.init(new TokenProvider() {
            @Override
            public String getToken() {
                return SessionManager.getAccessToken();
            }
        }, new com.telberel.server_api.Logger() {
            @Override
            public void log(int level, String message) {
                // Level 1 is logged once. Level 2 is logged and then passed to Logger.json, and logged
                // again if that throws. All other levels are dropped.
                switch (level) {
                    case 1:
                        Logger.i(message);
                        break;
                    case 2:
                        Logger.i(message);
                        try {
                            Logger.json(message);
                        } catch (Exception e) {
                            Logger.i(message);
                        }
                        break;
                    default:
                        break;
                }
            }
        }, true);
    }

    public RefWatcher getRefWatcher () {
        // In the analysis process LeakCanary must not be installed, so a disabled watcher is
        // returned and refWatcher stays unset.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return RefWatcher.DISABLED;
        } else {
            if (refWatcher == null) {
                refWatcher = LeakCanary.install(this);
            }
            return refWatcher;
        }
    }

    private void initSms() {
        SMSSDK.getInstance().initSdk(this);
        SMSSDK.getInstance().setDebugMode(false);
    }

    public void initJPush() {
        // JPush is initialised before the alias is set and before the notification builder is
        // registered.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        PushAliasHelper.getInstance().setAliasIfNeeded(
                getAppContext()
        );

        initPushNotification();
    }

    private void initPushNotification() {
        // Registered under builder id 1: notifications play the default sound only and disappear
        // when tapped.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        //Drawable通知图标
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        //通知默认样式：声音
        builder.notificationDefaults = Notification.DEFAULT_SOUND;
        //设置通知提醒方式
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;

        //设置通知构造器
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    public AppStorage getStorage() {
        // Created on first call and kept for the app's lifetime.
        if (storage == null) {
            storage = new AppStorage(this);
        }
        return storage;
    }

    public com.litesuits.orm.LiteOrm getDatabase(){
        // No caching here; each call asks DatabaseProvider for the database.
        return DatabaseProvider.getDatabase(getAppContext());
    }

    private void initChat() {
        ChatManager.getInstance().init(this);
        ChatHelper.initChat();
    }

    private void initBoxing() {
        // The picker loads images through the Glide adapter and crops through the uCrop adapter.
        BoxingMediaLoader.getInstance().init(new GlideImageLoader());
        BoxingCrop.getInstance().init(new BoxingUCropCropper());
    }
}
