/*
 * Sign-in helpers: status codes to strings, QR freshness against a server-corrected clock, a
 * styled Wi-Fi and location tip, and the selfie dialog wiring. syncServerTime stores the
 * server-minus-device offset in AppPreferences and isQrCodeValid adds it back, so the check tracks
 * server time only after a sync has run. The tip builder returns null, and the dialog method
 * returns early, when the activity is null or finishing.
 */
package com.telberel.rhythmschoolstudent.utils;

import android.app.Activity;
import android.support.v7.app.AppCompatDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.App;

public class SignHintUtils {

    public static String getSignStatusText(int status) {
        String signStatus;
        // Codes 1 to 5 each pick one resource string; any other code, including 0 or a negative,
        // falls to R.string.unknown.
        switch (status) {
            case 1:
                signStatus = getResString(R.string.no_sign);
                break;
            case 2:
                signStatus = getResString(R.string.already_sign);
                break;
            case 3:
                signStatus = getResString(R.string.already_leave);
                break;
            case 4:
                signStatus = getResString(R.string.already_late);
                break;
            case 5:
                signStatus = getResString(R.string.already_early);
                break;
            default:
                signStatus = getResString(R.string.unknown);
        }

        return signStatus;
    }

    private static String getResString(int resId) {
        return App.getInstance().getString(resId);
    }

    public static boolean isQrCodeValid(long qrCodeTimestamp) {
        // 二维码在十秒内有效
        long currentTimestamp = (System.currentTimeMillis() + AppPreferences.getTimeDifference()) / 1000;
        // A corrected now of 1000015 and a stamp of 1000005 differ by 10 and pass, while 1000016
        // fails; a stamp later than now gives a negative difference and also passes.
        if (currentTimestamp - qrCodeTimestamp <= 10) {
            return true;
        }

        ToastUtils.warning("二维码已经失效");
        return false;
    }

    public static void syncServerTime() {
        TimeUtils.webDateTimeForTimestamp(new TimeUtils.TimeCallback() {
            @Override
            public void onTimestamp(Long timestamp) {
                // The timestamp is treated as milliseconds since it is subtracted from
                // currentTimeMillis; a server 3000 ms ahead stores 3000.
                AppPreferences.setTimeDifference(timestamp - System.currentTimeMillis());
            }
        });
    }

    public static SpannableStringBuilder buildWifiLocationTip(final Activity activity, final View.OnClickListener listener) {
        if ((activity == null) || activity.isFinishing()) {
            return null;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("未获取到wifi信息，可能是因为没有wifi权限或是你当前不在签到范围内");
        spannableStringBuilder.append("\r\n\r\n");
        spannableStringBuilder.append("请在状态栏中或应用管理中检查权限WIFI< ");
        // The text now ends in "WIFI< ": length-6 to length-2 colours the four letters before "<
        // ", and the last character, a space, is then covered by the icon.
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(activity.getResources().getColor(R.color.warring_red)),
                spannableStringBuilder.length() - 6,
                spannableStringBuilder.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Exclusive at the end, so the ">" appended next stays outside the replaced space.
        spannableStringBuilder.setSpan(
                new ImageSpan(activity, R.mipmap.ic_wifi, ImageSpan.ALIGN_BASELINE),
                spannableStringBuilder.length() - 1,
                spannableStringBuilder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(">");
        spannableStringBuilder.append("和位置信息< ");
        // Same pattern: the four characters before "< " turn red and the trailing space becomes
        // the location icon.
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(activity.getResources().getColor(R.color.warring_red)),
                spannableStringBuilder.length() - 6,
                spannableStringBuilder.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(
                new ImageSpan(activity, R.mipmap.ic_location, ImageSpan.ALIGN_BASELINE),
                spannableStringBuilder.length() - 1,
                spannableStringBuilder.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(">是否开启");
        spannableStringBuilder.append("\r\n\r\n");
        spannableStringBuilder.append("点我，了解如何开启");
        // The last appended phrase is exactly nine characters, so length-9 to length makes all of
        // it clickable, forwarding clicks to the caller's listener.
        spannableStringBuilder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        listener.onClick(view);
                    }
                },
                spannableStringBuilder.length() - 9,
                spannableStringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    public static void showTakePhotoDialog(Activity activity, View.OnClickListener listener) {
        if ((activity == null) || activity.isFinishing()) {
            return;
        }

        final AppCompatDialog dialog = DialogUtils.createDialog(activity, R.layout.dialog_sign_take_photo);
        if (dialog != null) {
            dialog.findViewById(R.id.btn_take_self_photo)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The caller's listener runs before the dismiss; the close icon below
                            // only dismisses.
                            listener.onClick(v);

                            dialog.dismiss();
                        }
                    });
            dialog.findViewById(R.id.iv_close_dialog)
                    .setOnClickListener(new View.OnClickListener() {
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
