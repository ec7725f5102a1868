/*
 * Shows a splash ad at launch and then sends the user to the main screen or to student ID login,
 * depending on the stored account and session. On API 23 and above it first asks for phone state,
 * storage and location permissions. The ad loads only when all three are granted; otherwise the
 * app's settings page opens and the activity finishes. The dismiss and no-ad callbacks both go
 * through navigateToEntry. That method points Retrofit at the account's host and either refreshes
 * the token or opens MainActivity. Every failure branch clears the saved user info and stored
 * users before opening the login screen.
 */
package com.telberel.rhythmschoolstudent.client.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.mine.account.StudentIdLoginActivity;
import com.telberel.rhythmschoolstudent.client.mine.account.model.Account;
import com.telberel.rhythmschoolstudent.cache.UserRepository;
import com.telberel.rhythmschoolstudent.util.ResponseCallback;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.rhythmschoolstudent.utils.UserUtils;
import com.telberel.rhythmschoolstudent.utils.AppPreferences;
import com.telberel.rhythmschoolstudent.utils.AccountStorage;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.ServerResponse;
import com.telberel.server_api.api.SystemApi;
import com.telberel.server_api.domain.UserInfo;
import com.facebook.stetho.common.LogUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class OpenAdverActivity extends AppCompatActivity implements SplashADListener {

    /**
     * Shared by all instances of this activity and used only by refreshToken.
     */
    private static final SystemApi systemApi = ApiUtils.createService(SystemApi.class);
    /**
     * onResume calls next() only when this is already true at resume time; onPause and
     * onADExposure set it to false, and onResume sets it to true after its check.
     */
    public boolean adShown = false;
    private SplashAD splashAD;
    private ViewGroup adContainer; // 展示广告的container
    private TextView skipView; // 跳过按钮
    private String appId;
    private String posId;
    /**
     * Minimum time, in milliseconds from the start of ad loading, before the no-ad path routes on.
     */
    private int minDisplayMs = 2000;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in loadSplashAd and read in onNoAD to measure how long loading took.
     */
    private long startTime = 0;

    /**
     * Holds the pending token refresh request created in refreshToken.
     */
    private Call<ServerResponse<String>> tokenCall;

    private Runnable routeTask = () -> routeAfterSplash();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_adver);
        adContainer = (ViewGroup) this.findViewById(R.id.splash_container);
        skipView = (TextView) findViewById(R.id.skip_view);

        // These ids are passed to every SplashAD built in loadSplashAd.
        appId = "YOUR_GDT_APP_ID";
        posId = "YOUR_GDT_POS_ID";
        // Below API 23 there are no runtime permissions to ask for, so the ad loads at once with a
        // 3000 ms fetch timeout.
        if (Build.VERSION.SDK_INT >= 23) {
            requestStartupPermissions();
        } else {
            loadSplashAd(this, adContainer, skipView, appId, posId, this, 3000);
        }

    }

    /**
     * Delegates straight to navigateToEntry.
     */
    private void routeAfterSplash() {
        navigateToEntry();
    }

    private void navigateToEntry() {
        // A null account and an account with an empty host end the same way: the session is
        // cleared and the login screen opens.
        Account account = AccountStorage.getAccount();

        if (account != null) {
            String host = account.getHost();
            if (!TextUtils.isEmpty(host)) {
                // The global domain is set before refresh() so it is already in place before any
                // token request is enqueued.
                RetrofitUrlManager.getInstance().setGlobalDomain(host);
                if (UserUtils.isAccountExpiringSoon()) {
                    refresh();
                } else {
                    enterMainActivity();
                }
            } else {
                // The token and user info are cleared and stored users deleted before login
                // starts; finish() keeps this screen off the back stack.
                SessionManager.setAccessToken("");
                SessionManager.saveUserInfo(null);
                UserRepository.deleteAllUsers();
                startActivity(new Intent(OpenAdverActivity.this, StudentIdLoginActivity.class));
                OpenAdverActivity.this.finish();
            }
        } else {
            SessionManager.setAccessToken("");
            SessionManager.saveUserInfo(null);
            UserRepository.deleteAllUsers();
            startActivity(new Intent(OpenAdverActivity.this, StudentIdLoginActivity.class));
            OpenAdverActivity.this.finish();
        }
    }

    private void enterMainActivity() {
        // MainActivity opens only when SessionManager.ensureLoggedIn returns true. On false this method starts
        // nothing.
        if (SessionManager.ensureLoggedIn(OpenAdverActivity.this)) {
            startActivity(new Intent(OpenAdverActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * A token refresh is tried only when saved user info exists with a non-empty token; both other
     * cases repeat the clear-and-login steps from navigateToEntry.
     */
    private void refresh() {
        UserInfo userInfo = SessionManager.getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getToken())) {
                refreshToken();
            } else {
                SessionManager.setAccessToken("");
                SessionManager.saveUserInfo(null);
                UserRepository.deleteAllUsers();
                startActivity(new Intent(OpenAdverActivity.this, StudentIdLoginActivity.class));
                OpenAdverActivity.this.finish();
            }
        } else {
            SessionManager.setAccessToken("");
            SessionManager.saveUserInfo(null);
            UserRepository.deleteAllUsers();
            startActivity(new Intent(OpenAdverActivity.this, StudentIdLoginActivity.class));
            OpenAdverActivity.this.finish();
        }
    }

    /**
     * The call is asynchronous, so routing finishes in the callback. Success stores the returned
     * body as the access token and enters MainActivity. A false result and a network failure both
     * clear user info and stored users, then open login.
     */
    private void refreshToken() {
        tokenCall = systemApi.refreshToken();
        tokenCall.enqueue(new ResponseCallback<String>() {
            @Override
            public void onResult(boolean success, ServerResponse<String> response) {
                if (success) {
                    Logger.d("new token received");
                    // The refresh time is recorded before the new token is stored.
                    AppPreferences.setTokenRefreshTime(System.currentTimeMillis());
                    SessionManager.setAccessToken(response.getBody());
                    enterMainActivity();
                } else {
                    ToastUtils.info("自动登录失败，请重新登录");
                    SessionManager.saveUserInfo(null);
                    UserRepository.deleteAllUsers();
                    Intent loginIntent = new Intent(OpenAdverActivity.this, StudentIdLoginActivity.class);
                    startActivity(loginIntent);
                    OpenAdverActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Call<ServerResponse<String>> call, Throwable t) {
                // The base class handling runs first, then this screen's own fallback to login.
                super.onFailure(call, t);
                ToastUtils.info("自动登录失败，请重新登录");
                SessionManager.saveUserInfo(null);
                UserRepository.deleteAllUsers();
                Intent loginIntent = new Intent(OpenAdverActivity.this, StudentIdLoginActivity.class);
                startActivity(loginIntent);
                OpenAdverActivity.this.finish();
            }
        });
    }

    /**
     * Android 6.0 以上申请加载开屏广告所需的权限
     */
    @TargetApi(23)
    private void requestStartupPermissions() {
        // Only permissions not yet granted are collected, so an empty list means everything is
        // already allowed.
        List<String> permissionList = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (permissionList.size() == 0) {// 全部权限都已获取, 直接加载广告
            loadSplashAd(this, adContainer, skipView, appId, posId, this, 3000);
        } else {
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            // Request code 1024 is the only code onRequestPermissionsResult accepts as a success
            // path.
            requestPermissions(permissions, 1024);
        }
    }

    /**
     * Returns true for an empty array. For example, {GRANTED, DENIED} returns false at the second
     * entry.
     */
    private boolean allGranted(int[] grantResults) {

        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or any single denial, takes the settings branch.
        if (requestCode == 1024 && allGranted(grantResults)) {
            // 如果所需权限都已经获取到, 那么就去加载广告
            loadSplashAd(this, adContainer, skipView, appId, posId, this, 3000);
        } else {
            // 如果权限有任何缺失，则提示并跳转至权限设置界面
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                    Toast.LENGTH_LONG).show();
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package:" URI with this app's package name opens this app's own details page in
            // system settings.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            // Finishing here leaves the app without routing to login or MainActivity.
            this.finish();
        }
    }

    /**
     * 拉取开屏广告
     *
     * @param activity      展示广告的activity
     * @param adContainer   展示广告的大容器
     * @param skipView      自定义的跳过按钮
     * @param appId         应用ID
     * @param posId         广告位ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时长
     */
    private void loadSplashAd(Activity activity, ViewGroup adContainer, View skipView,
                              String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // Baseline for the minimum display time that onNoAD enforces.
        startTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, adContainer, skipView, appId, posId, adListener, fetchDelay);
    }

    /**
     * 广告关闭
     */
    @Override
    public void onADDismissed() {
        // Closing the ad routes the user onward the same way as the no-ad path.
        next();
    }

    /**
     * finish() is called after navigateToEntry returns, whichever branch it took, including the
     * one that only enqueues a token refresh.
     */
    private void next() {
        navigateToEntry();
        OpenAdverActivity.this.finish();
    }

    /**
     * 广点通广告,没有广告回来
     */
    @Override
    public void onNoAD(AdError error) {
        LogUtil.e(
                "adError" + error.getErrorMsg() + "      " + error.getErrorCode());
        // If loading took 500 ms, wait is 2000 - 500 = 1500 ms. At 2000 ms it is 0, and at 2500 ms
        // it is also 0.
        long elapsed = System.currentTimeMillis() - startTime;
        long wait = elapsed > minDisplayMs ? 0 : (minDisplayMs - elapsed);
        // The handler runs on the main looper, so routing happens on the UI thread; onDestroy
        // drops this callback if it is still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateToEntry();
                OpenAdverActivity.this.finish();
            }
        }, wait);
    }

    /**
     * 广告成功出现
     */
    @Override
    public void onADPresent() {
        LogUtil.e("onADPresent");
    }

    /**
     * 广告被点击
     */
    @Override
    public void onADClicked() {
        LogUtil.e("onADClicked");
    }

    /**
     * 广告成功播放倒计时
     */
    @Override
    public void onADTick(long l) {
        // l is in milliseconds and rounded to whole seconds, so 2600 shows 3 and 2400 shows 2.
        skipView.setText(String.format("点击跳过 %d", Math.round(l / 1000f)));
    }

    /**
     * 广告曝光
     */
    @Override
    public void onADExposure() {
        // The ad being shown sets the flag to false, the same as onPause does.
        adShown = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on every pause, so the onResume check sees false right after a pause.
        adShown = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从其他页面返回时直接进入下一步
        if (adShown) {
            next();
        }
        // Set after the check, so the first resume never calls next().
        adShown = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending delayed routing from onNoAD so it cannot start activities after this
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //防止点击返回键 或者 home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Consuming the key stops the back key from leaving the splash screen.
            return true;
        }
        // All other keys keep their default handling.
        return super.onKeyDown(keyCode, event);
    }

}
