/*
 * Helpers for the sign-in screens: they turn sign state codes into display strings, check a QR
 * code's age against a server-corrected clock, and build a WiFi permission hint and a take-photo
 * dialog. syncServerTime stores the server-minus-local offset in AppPreferences, and isQrCodeValid
 * adds that offset to the local clock. Until a sync completes, isQrCodeValid uses whatever offset
 * is already stored. Both UI helpers do nothing when the activity is null or finishing.
 */
package com.telberel.rhythmschoolstudent.util;

import android.app.Activity;
import android.support.v7.app.AppCompatDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.App;

public class SignHelper {

    /**
     * 获取签到状态
     *
     * @param state 签到状态代码
     * @return 签到状态字符串
     */
    public static String getSignStatusText(int state) {
        // Codes 1 to 5 map to the five state strings, and any other code maps to the unknown
        // string.
        String result;
        switch (state) {
            case 1:
                result = getAppString(R.string.no_sign);
                break;
            case 2:
                result = getAppString(R.string.already_sign);
                break;
            case 3:
                result = getAppString(R.string.already_leave);
                break;
            case 4:
                result = getAppString(R.string.already_late);
                break;
            case 5:
                result = getAppString(R.string.already_early);
                break;
            default:
                result = getAppString(R.string.unknown);
                break;
        }
        return result;
    }

    private static String getAppString(int stringRes) {
        return App.getInstance().getString(stringRes);
    }

    /**
     * 二维码是否有效
     *
     * @param qrcodeTime      生成二维码时间
     * @return true 二维码有效，false 二维码失效
     */
    public static boolean isQrCodeValid(long qrcodeTime) {
        // Server time in seconds minus the QR code time, expired when above 6. With a server clock
        // of 1000 s, a code made at 994 is still valid (difference 6) and one made at 993 has
        // expired (difference 7). qrcodeTime must therefore be in epoch seconds.
        boolean qrcodeExpired = (System.currentTimeMillis() + AppPreferences.getTimeDifference()) / 1000 - qrcodeTime > 6;
        if (qrcodeExpired) {
            ToastUtils.warning("二维码已经失效");
        }
        return !qrcodeExpired;
    }

    public static void syncServerTime() {
        TimeUtils.fetchServerTime(new TimeUtils.TimeCallback() {
            @Override
            public void onTimeReceived(Long aLong) {
                // The offset is server minus local milliseconds, e.g. a server 5000 ms ahead
                // stores 5000. When the fetch throws, fetchServerTime returns local time, so the
                // stored offset is about 0.
                AppPreferences.setTimeDifference(aLong - System.currentTimeMillis());
            }
        });
    }

    /**
     * Returns null when the activity is null or finishing, so callers must handle a null result.
     */
    public static SpannableStringBuilder buildWifiHint(final Activity activity,
                                                       final View.OnClickListener onClickListener) {
        if (activity != null && !activity.isFinishing()) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("未获取到wifi信息，可能是因为没有wifi权限或是你当前不在签到范围内");
            ssb.append("\r\n\r\n");
            ssb.append("请在状态栏中或应用管理中检查权限WIFI< ");
            // The appended text ends with "WIFI< ", so length-6 to length-2 covers the four
            // letters of WIFI, which are colored red.
            ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.warring_red)),
                    ssb.length() - 6,
                    ssb.length() - 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The icon replaces the trailing space, which is the last character, so it is drawn
            // between "<" and the ">" appended next.
            ssb.setSpan(new ImageSpan(activity, R.mipmap.icon_wifi, ImageSpan.ALIGN_BASELINE),
                    ssb.length() - 1,
                    ssb.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(">");
            ssb.append("和位置信息< ");
            // "和位置信息< " is seven characters, so the same offsets color the four characters before
            // "< ", and the next span puts the location icon on the space.
            ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.warring_red)),
                    ssb.length() - 6,
                    ssb.length() - 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ImageSpan(activity, R.mipmap.icon_location, ImageSpan.ALIGN_BASELINE),
                    ssb.length() - 1,
                    ssb.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(">是否开启");
            ssb.append("\r\n\r\n");
            ssb.append("点我，了解如何开启");
            // Covers the whole nine-character closing line. The click only fires when the TextView
            // showing this text has a movement method such as LinkMovementMethod.
            ssb.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                onClickListener.onClick(widget);
                            }
                        },
                    ssb.length() - 9,
                    ssb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ssb;
        }
        return null;
    }

    public static void showTakePhotoDialog(final Activity activity,
                                           final View.OnClickListener onClickListener) {
        if (activity != null && !activity.isFinishing()) {
            // DialogUtils may return null, and then no listeners are attached.
            final AppCompatDialog dialog = DialogUtils.showLayoutDialog(activity, R.layout.dialog_sign_take_photo);
            if (dialog != null) {
                dialog.findViewById(R.id.btn_take_self_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The caller's listener runs before the dialog is dismissed.
                        onClickListener.onClick(v);
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        }
    }
}
