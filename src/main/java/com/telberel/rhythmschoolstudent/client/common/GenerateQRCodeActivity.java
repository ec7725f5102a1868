/*
 * Shows a sign-in QR code for a course and rebuilds it every 3 seconds while a countdown label
 * shows the seconds left. onCreate reads the course title, asks for Wi-Fi permission and starts
 * two repeating runnables posted on the image and timer views. Each code holds a server-adjusted
 * time in seconds, the BSSIDs of nearby Wi-Fi networks and an MD5 check code, serialized with
 * Gson. onStop removes both runnables and onRestart starts them again. Request code 1001 links the
 * permission request, its callbacks and onActivityResult.
 */
package com.telberel.rhythmschoolstudent.client.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.PermissionConstants;
import com.telberel.rhythmschoolstudent.client.common.base.activity.BaseActivity;
import com.telberel.rhythmschoolstudent.client.common.bean.SignQrCodeContent;
import com.telberel.rhythmschoolstudent.util.AppPreferences;
import com.telberel.rhythmschoolstudent.util.DialogUtils;
import com.telberel.rhythmschoolstudent.util.Md5Utils;
import com.telberel.rhythmschoolstudent.util.SystemUtils;
import com.telberel.rhythmschoolstudent.util.WifiUtils;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class GenerateQRCodeActivity extends BaseActivity
{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.tv_timer)
    TextView tvTimer;

    private String courseTitle;
    /**
     * One Gson instance is reused for every code that is generated.
     */
    private final Gson gson = new Gson();
    /**
     * Kept so onStop can remove exactly the runnables that were posted.
     */
    private Runnable qrRefreshRunnable;
    private Runnable timerRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_qrcode);
        setSupportActionBar(toolbar);

        courseTitle = getIntent().getStringExtra("course_title");
        init();
    }

    private void init()
    {
        requestWifiPermission();
        setTitle(courseTitle);
        startQrRefresh();
    }

    private void startQrRefresh()
    {
        // Draws the first code at once; the runnable then repeats it every 3000 ms by reposting
        // itself.
        refreshQrCode();
        if (ivQrCode != null)
        {
            qrRefreshRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    refreshQrCode();
                    if (ivQrCode != null)
                    {
                        ivQrCode.postDelayed(this, 3000L);
                    }
                }
            };
            ivQrCode.postDelayed(qrRefreshRunnable, 3000L);
        }
        // The countdown starts together with the refresh loop, so both share the same 3-second
        // cycle.
        startTimer();
    }

    private void requestWifiPermission()
    {
        // Uses request code 1001; granted and denied results come back to the methods annotated
        // with the same code.
        AndPermission.with(this).requestCode(1001).permission(PermissionConstants.WIFI_PERMISSION).rationale(new RationaleListener()
        {
            @Override
            public void showRequestPermissionRationale(int requestCode, final Rationale rationale)
            {
                AlertDialog dialog = AlertDialog
                        .newBuilder(GenerateQRCodeActivity.this)
                        .setTitle("友好提醒")
                        .setMessage(R.string.request_wifi_permission_tips)
                        .setPositiveButton("好，给你", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Continues the system permission request.
                                rationale.resume();
                            }
                        })
                        .setNegativeButton("我拒绝", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Stops the request, which leads to the denied callback.
                                rationale.cancel();
                            }
                        })
                        .show();
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.warring_red));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));

            }
        }).callback(this).start();
    }

    @PermissionYes(1001)
    private void getWifiPermissionYes(List<String> grantedPermissions)
    {
        // Even on the granted path, the permissions are checked again and the guide dialog is
        // shown if the check still fails.
        if (!AndPermission.hasPermission(this, grantedPermissions))
        {
            DialogUtils.showPermissionDialogById(this, R.string.wifi_request_permission_tips, 1001);
        }
    }

    @PermissionNo(1001)
    private void getWifiPermissionNo(List<String> deniedPermissions)
    {
        // On denial, a dialog opens with request code 1001, and its result is handled in
        // onActivityResult.
        DialogUtils.showPermissionDialogById(this, R.string.wifi_request_permission_tips, 1001);
    }

    private List<ScanResult> scanWifi()
    {
        // Uses the application context to obtain the Wi-Fi service.
        WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled())
        {
            // Switches Wi-Fi on so that scan results can be read.
            wifiManager.setWifiEnabled(true);
        }

        // Returns the results the WifiManager already holds; no new scan is started here.
        return wifiManager.getScanResults();
    }

    private void startTimer()
    {
        if (tvTimer != null)
        {
            tvTimer.setText(getString(R.string.generate_qr_code_timer, 3));
            // The tag on the label holds the seconds remaining as an Integer, and the runnable
            // reads it back.
            tvTimer.setTag(3);
            timerRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    if (tvTimer != null)
                    {
                        // The tag is decremented each second: 3 becomes 2, then 1, then 0. Because
                        // 0 is not above zero, the else branch resets the label to 3. The label
                        // therefore cycles 3, 2, 1, 3 to match the 3-second QR refresh.
                        int secs = tvTimer.getTag() == null ? 0 : ((int)tvTimer.getTag()) - 1;
                        if (secs > 0)
                        {
                            tvTimer.setText(getString(R.string.generate_qr_code_timer, secs));
                            tvTimer.setTag(secs);
                            tvTimer.postDelayed(this, 1000L);
                        }
                        else
                        {
                            tvTimer.setText(getString(R.string.generate_qr_code_timer, 3));
                            tvTimer.setTag(3);
                            tvTimer.postDelayed(this, 1000L);
                        }
                    }
                }
            };
            tvTimer.postDelayed(timerRunnable, 1000L);
        }
    }

    private void refreshQrCode()
    {
        if (ivQrCode != null)
        {
            SignQrCodeContent content = new SignQrCodeContent();
            // Converts the device time, shifted by the stored time difference, to whole seconds.
            // For example, 10,500 ms plus a 1,500 ms difference gives 12.
            content.setDate((System.currentTimeMillis() + AppPreferences.getTimeDifference()) / 1000);
            List<ScanResult> results = scanWifi();
            // Puts the BSSIDs of the scanned networks into the code.
            content.setLoc_array(WifiUtils.getBssids(results));
            // The check code is the MD5 of the second count followed by a fixed string, tying it
            // to that date value.
            content.setCheckcode(Md5Utils.md5(content.getDate() + "YOUR_QR_CODE_SALT"));
            // Encodes the JSON into a 220 dp square image with the launcher icon embedded.
            Bitmap bitmap = CodeUtils.createImage(gson.toJson(content), SystemUtils
                    .dp2px(220.0F), SystemUtils.dp2px(220.0F), BitmapFactory.decodeResource(this
                    .getResources(), R.mipmap.ic_launcher));
            ivQrCode.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // onStop removed both runnables, so new ones are created and posted here.
        startQrRefresh();
    }

    @Override
    protected void onStop()
    {
        // Removing the callbacks stops both loops while the activity is not visible.
        if (ivQrCode != null && qrRefreshRunnable != null)
        {
            ivQrCode.removeCallbacks(qrRefreshRunnable);
        }
        if (tvTimer != null && timerRunnable != null)
        {
            tvTimer.removeCallbacks(timerRunnable);
        }
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the return from the dialog opened with code 1001 and asks for permission again
        // if Wi-Fi access is still missing.
        if (1001 == requestCode)
        {
            if (!AndPermission.hasPermission(this, PermissionConstants.WIFI_PERMISSION))
            {
                requestWifiPermission();
            }
        }
    }
}
