/*
 * Shows dialogs for an Activity: a custom-layout dialog sized to 80% of the screen width, a
 * confirm dialog with cancel and confirm buttons, and a dialog that leads to permission settings
 * through an AndPermission SettingService. Each one is shown only while the Activity is not
 * finishing. In that case showConfirmDialog returns null, showLayoutDialog returns a dialog that
 * was never shown, and the permission dialog simply does not appear. The confirm and permission
 * dialogs color cancel with colorPrimary and the positive button with warring_red.
 */
package com.telberel.rhythmschoolstudent.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.telberel.rhythmschoolstudent.R;

import java.lang.ref.SoftReference;

/**
 * 弹窗公共类
 */
public class DialogUtils {

    @Nullable
    public static AppCompatDialog showLayoutDialog(final Activity activity, @LayoutRes int resid) {
        AppCompatDialog dialog = null;
        // The reference wraps a parameter the caller still holds, so get() returns that same
        // activity, and the null branch is reached only when activity itself is null.
        SoftReference<Activity> reference = new SoftReference<>(activity);
        Activity mActivity = reference.get();
        if (mActivity != null){
            dialog = new AppCompatDialog(mActivity);
            dialog.setContentView(resid);
            // The dialog is built and given its layout before this check, so when the activity is
            // finishing the return value is not null but the dialog is unshown.
            if (!mActivity.isFinishing()) {
                dialog.show();
                // Sizing happens after show(). On a display 1080 px wide the dialog becomes
                // (int)(1080 * 0.8) = 864 px wide, and its height is left as it was.
                final Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();//获得屏幕尺寸
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);

                final float windowWidth = displayMetrics.widthPixels;
                int dialogWidth = (int)(windowWidth * 0.8);//新宽度
              WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();  //获取对话框当前的参值
              layoutParams.width = dialogWidth;
              dialog.getWindow().setAttributes(layoutParams);
            }
        }
        return dialog;
    }
    /**
     * 确认弹窗
     * @param message 提示消息
     */
    @Nullable
    public static AlertDialog showConfirmDialog(final Activity activity, String title, String message, final DialogInterface.OnClickListener listener) {
        AlertDialog alertDialog = null;
        SoftReference<Activity> reference = new SoftReference<>(activity);
        Activity mActivity = reference.get();
        if (mActivity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Both buttons dismiss the dialog first. The positive one then passes the same dialog
            // and which value to the caller's listener, and skips this step when the listener is
            // null.
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (listener != null) {//点击确定后回调
                        listener.onClick(dialog, which);
                    }
                }
            });
            // getButton only returns the buttons once the dialog has been shown, so the recoloring
            // comes after builder.show().
            if (!mActivity.isFinishing()){
                alertDialog = builder.show();
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mActivity.getResources().getColor(R.color.warring_red));
            }
        }
        return alertDialog;
    }

    /**
     * 显示权限设置的对话框给用户
     *
     * @param activity    activity
     * @param permMessage 权限信息
     * @param requestCode 请求码
     */
    public static void showPermissionDialogById(final Activity activity, int permMessage, final int requestCode) {
        // permMessage is a string resource id, turned into text here before handing over.
        showPermissionDialog(activity, activity.getResources().getString(permMessage), requestCode);
    }

    /**
     * 显示权限设置的对话框给用户
     *
     * @param activity    activity
     * @param permMessage 权限信息
     * @param requestCode 请求码
     */
    public static void showPermissionDialog(final Activity activity, String permMessage, final int requestCode) {
        // The setting request is made first so that both buttons can use it: cancel calls
        // request.cancel() and the positive button calls request.execute().
        final com.yanzhenjie.permission.SettingService request = com.yanzhenjie.permission.AndPermission.defineSettingDialog(activity, requestCode);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("申请权限失败");
        builder.setMessage(permMessage);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.cancel();
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.execute();
                dialog.dismiss();
            }
        });
        // Unlike showConfirmDialog, this method returns nothing, so callers have no handle to
        // dismiss the dialog.
        if (!activity.isFinishing()){
            AlertDialog alertDialog = builder.show();
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.warring_red));
        }
    }
}
