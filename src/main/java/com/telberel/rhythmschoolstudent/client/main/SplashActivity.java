/*
 * Shows the splash layout, posts a navigation task on the main handler to run 3000 ms later, and
 * starts a server time sync. When the task runs, MainActivity starts only if the login check
 * passes, and the splash finishes either way.
 */
package com.telberel.rhythmschoolstudent.client.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.SignHelper;
import com.telberel.rhythmschoolstudent.util.SystemUtils;

/**
 * 显示启动界面, 启动界面只展示3s, 然后启动主界面
 */
public class SplashActivity extends BaseActivity {

    /**
     * 主线程Handler
     */
    private Handler mainHandler;

    /**
     * 导航至主界面的任务
     */
    private Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            navigateToMain();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mainHandler = SystemUtils.getMainHandler();
        // 延迟3s后, 导航至主界面
        mainHandler.postDelayed(navigateRunnable, 3000);

        SignHelper.syncServerTime();
    }

    /**
     * 导航至主界面
     */
    private void navigateToMain() {
        if (SessionManager.ensureLoggedIn(this)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending task keeps it from navigating after the splash is gone, e.g. when
        // the user leaves within the 3 s.
        mainHandler.removeCallbacks(navigateRunnable);
        super.onDestroy();
    }
}
