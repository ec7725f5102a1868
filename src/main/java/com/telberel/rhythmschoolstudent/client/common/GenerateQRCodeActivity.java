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
import com.telberel.rhythmschoolstudent.client.common.base.ui.BaseActivity;
import com.telberel.rhythmschoolstudent.client.common.bean.SignQrCodeContent;
import com.telberel.rhythmschoolstudent.util.AppPreferences;
import com.telberel.rhythmschoolstudent.util.DialogUtils;
import com.telberel.rhythmschoolstudent.util.Md5Utils;
import com.telberel.rhythmschoolstudent.util.SystemUtils;
import com.telberel.rhythmschoolstudent.util.WifiUtils;
import com.google.a.f_2;
import com.yanzhenjie.permission.g;
import com.yanzhenjie.permission.h;
import com.yanzhenjie.permission.i;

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
    private final f_2 gson = new f_2();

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
        refreshQrCode();
        if (ivQrCode != null)
        {
            ivQrCode.postDelayed(new Runnable()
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
            }, 3000L);
        }
        startTimer();
    }

    private void requestWifiPermission()
    {
        com.yanzhenjie.permission.a_2.h(this).fI(1001).i(PermissionConstants.WIFI_PERMISSIONS).a(new i()
        {
            @Override
            public void a(int requestCode, final h rationale)
            {
                com.yanzhenjie.a.a_2 dialog = com.yanzhenjie.a.a_2
                        .aW(GenerateQRCodeActivity.this)
                        .e("友好提醒")
                        .fH(R.string.request_wifi_permission_tips)
                        .a("好，给你", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                rationale.resume();
                            }
                        })
                        .b("我拒绝", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                rationale.cancel();
                            }
                        })
                        .vG();
                dialog.getButton(-2).setTextColor(getResources().getColor(R.color.warring_red));
                dialog.getButton(-1).setTextColor(getResources().getColor(R.color.colorPrimary));

            }
        }).C(this).start();
    }

    @g(1001)
    private void getWifiPermissionYes(List<String> grantedPermissions)
    {
        if (!com.yanzhenjie.permission.a_2.d(this, grantedPermissions))
        {
            DialogUtils.showPermissionDialogById(this, R.string.wifi_request_permission_tips, 1001);
        }
    }

    @com.yanzhenjie.permission.f_2(1001)
    private void getWifiPermissionNo(List<String> deniedPermissions)
    {
        DialogUtils.showPermissionDialogById(this, R.string.wifi_request_permission_tips, 1001);
    }

    private List<ScanResult> scanWifi()
    {
        WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled())
        {
            wifiManager.setWifiEnabled(true);
        }

        List<ScanResult> results = wifiManager.getScanResults();
        return results;
    }

    private void startTimer()
    {
        if (tvTimer != null)
        {
            tvTimer.setText(getString(R.string.generate_qr_code_timer, 3));
            tvTimer.setTag(3);
            tvTimer.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (tvTimer != null)
                    {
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
            }, 1000L);
        }
    }

    private void refreshQrCode()
    {
        if (ivQrCode != null)
        {
            SignQrCodeContent content = new SignQrCodeContent();
            content.setDate((System.currentTimeMillis() + AppPreferences.getTimeDifference()) / 1000);
            List<ScanResult> results = scanWifi();
            content.setLoc_array(WifiUtils.getBssids(results));
            content.setCheckcode(Md5Utils.md5(content.getDate() + "YOUR_CHECKCODE_SALT"));
            Bitmap bitmap = com.uuzuche.lib_zxing.activity.b_2.a(gson.h(content), SystemUtils
                    .dp2px(220.0F), SystemUtils.dp2px(220.0F), BitmapFactory.decodeResource(this
                    .getResources(), R.mipmap.ic_launcher));
            ivQrCode.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (1001 == requestCode)
        {
            if (!com.yanzhenjie.permission.a_2.b(this, PermissionConstants.WIFI_PERMISSIONS))
            {
                requestWifiPermission();
            }
        }
    }
}
