/*
 * Wraps AndPermission runtime-permission requests as RxJava Observables. A PermissionRequest
 * carries the permission array and rationale text. requestPermissionsRx starts the AndPermission
 * flow on subscription and emits a PermissionResult from its success or failure callback. When a
 * failure involves permissions the library reports as always denied, a tips dialog offers a route
 * to the system settings screen. The storage and camera helpers build fixed requests and map each
 * result to a Boolean. The formatting helper turns permission strings into bracketed group names
 * for display.
 */
package com.telberel.rhythmschoolstudent.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.wiget.PermissionTipsDialog;
import com.orhanobut.logger.Logger;
import com.telberel.rhythmschoolstudent.client.common.base.PermissionConstants;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

public class PermissionUtils {

    // The system settings screen is opened for this code when a permission is always denied.
    private static final int REQUEST_CODE_SETTING = 300;


    /**
     * Holds a single granted flag for the whole requested array, so a result cannot say which
     * individual permission was refused.
     */
    public static class PermissionResult {

        private String[] permissions;
        private boolean granted;

        public PermissionResult(String[] permissions, boolean granted) {
            this.permissions = permissions;
            this.granted = granted;
        }

        /**
         * 权限是否被授予了授予
         *
         * @return true 表示被授予了权限，否则就是没有被授予权限
         */
        public boolean isGranted() {
            return granted;
        }
    }


    /**
     * Setters return this so calls can be chained; both fields stay null until they are set.
     */
    public static class PermissionRequest {
        private String[] permissions;
        private String message;

        public PermissionRequest setPermissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionRequest setMessage(String message) {
            this.message = message;
            return this;
        }

        public String[] getPermissions() {
            return permissions;
        }

        public String getMessage() {
            return message;
        }
    }


    /**
     * Activity申请权限  Rx模式
     *
     * @param activity          提供activity以便弹出dialog 进行申请权限
     * @param permissionRequest 权限请求参数Bean <br/>
     *                          包括：权限 和 消息{@link String}
     * @return true 有权限，但是false 就是没有权限
     */
    @SuppressLint("CheckResult")
    public static Observable<PermissionResult> requestPermissionsRx(
            @NonNull final Activity activity, @NonNull final PermissionRequest permissionRequest) {
        // Nothing is requested until something subscribes, and each subscription runs its own
        // AndPermission request with the given activity.
        return Observable.create(new ObservableOnSubscribe<PermissionResult>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<PermissionResult> emitter) throws Exception {
                //请求权限的方法：
                AndPermission.with(activity).permission(permissionRequest.getPermissions())

                        .callback(new PermissionListener() {

                            @Override

                            public void onSucceed(int requestCode, List<String> data) {
                                // The success callback reports the full requested array as
                                // granted.
                                emitter.onNext(new PermissionResult(permissionRequest.permissions, true));
                            }

                            @Override

                            public void onFailed(int requestCode, List<String> data) {
                                //已拒绝权限"
                                emitter.onNext(new PermissionResult(permissionRequest.permissions, false));

                                // The denial has already been emitted before this check, so
                                // subscribers get false whether or not the settings tips dialog
                                // follows.
                                if (AndPermission.hasAlwaysDeniedPermission(activity, Arrays.asList(permissionRequest.getPermissions()))) {

                                    final PermissionTipsDialog permissionTipsDialog = PermissionTipsDialog.Companion.newInstance(permissionRequest.getPermissions());
                                    // The settings button opens AndPermission's settings dialog
                                    // with REQUEST_CODE_SETTING, which the activity can match when
                                    // the user comes back.
                                    permissionTipsDialog.setSettingClickListener(new PermissionTipsDialog.SettingClickListener() {
                                        @Override
                                        public void setting() {
                                            AndPermission.defineSettingDialog(activity, REQUEST_CODE_SETTING).execute();
                                        }
                                    });
                                    try {
                                        // Only an AppCompatActivity supplies the support
                                        // FragmentManager the dialog needs, so any other activity
                                        // gets the false result with no dialog.
                                        if (activity instanceof AppCompatActivity) {
                                            permissionTipsDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "permission");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Logger.e("Activity cast AppCompactActivity exception");
                                    }


                                }
                            }

                        }).rationale(new RationaleListener() {


                    @Override

                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // Shows the request's message in AndPermission's rationale dialog, which
                        // is built from the Rationale the library passed in.
                        AndPermission.rationaleDialog(activity, rationale).setMessage(permissionRequest.getMessage()).show();
                    }

                }).start();
            }
        });
    }


    /**
     * Requests the Permission.STORAGE group with a fixed message about downloading and uploading
     * files.
     */
    public static Observable<Boolean> requestStoragePermission(Activity activity) {
        final PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.setPermissions(Permission.STORAGE);
        permissionRequest.setMessage("请允许我们访问存储权限，方便您下载和上传文件");
        return PermissionUtils.requestPermissionsRx(activity, permissionRequest)
                .map(new Function<PermissionResult, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull PermissionResult permissionResult) throws Exception {
                        // Unwraps the result to its granted flag, so subscribers see only true or
                        // false.
                        return permissionResult.isGranted() ? true : false;
                    }
                });

    }

    /**
     * Requests the same Permission.STORAGE group as requestStoragePermission; only the rationale
     * text comes from the caller.
     */
    public static Observable<Boolean> requestPermissionWithMessage(Activity activity, String message) {
        final PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.setPermissions(Permission.STORAGE);
        permissionRequest.setMessage(message);
        return PermissionUtils.requestPermissionsRx(activity, permissionRequest)
                .map(new Function<PermissionResult, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull PermissionResult permissionResult) throws Exception {
                        return permissionResult.isGranted() ? true : false;
                    }
                });

    }


    /**
     * The camera group comes from PermissionConstants.CAMERA, not from AndPermission's Permission
     * class.
     */
    public static Observable<Boolean> requestCameraPermission(Activity activity) {
        final PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.setPermissions(PermissionConstants.CAMERA);
        permissionRequest.setMessage("您当前操作需要拍照权限，请允许我们访问拍照权限");
        return PermissionUtils.requestPermissionsRx(activity, permissionRequest)
                .map(new Function<PermissionResult, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull PermissionResult permissionResult) throws Exception {
                        return permissionResult.isGranted() ? true : false;
                    }
                });

    }


    /**
     * 去打开应用的设置界面
     *
     * @param activity
     */
    public static void openAppSettings(Activity activity) {
        AndPermission.defineSettingDialog(activity, REQUEST_CODE_SETTING).execute();
    }

    /**
     * 判断是否有权限
     *
     * @param permissions 想要判断的权限
     * @return
     */
    public static boolean hasPermissions(String[] permissions) {
        // Checks against the application context, so no activity is needed.
        return AndPermission.hasPermission(App.getAppContext(), permissions);
    }

    /**
     * 判断是否有所有的权限
     *
     * @param permissions
     * @return
     */

    public static boolean hasAllPermissions(String... permissions) {
        // Does the same as hasPermissions, taking varargs instead of an array.
        return AndPermission.hasPermission(App.getAppContext(), permissions);
    }

    /**
     * 将权限转为字符串
     *
     * @return
     */

    public static String formatPermissionNames(Context context, String[] mPermissions) {
        // Given CAMERA plus the two storage permissions, transformText returns [相机, 存储], and the
        // loop builds "【相机】 【存储】 " with a trailing space.
        List<String> permissionNameList = transformText(mPermissions);

        StringBuilder permissionNames = new StringBuilder();
        for (String permission : permissionNameList) {
            permissionNames.append("【").append(permission).append("】 ");
        }
        return permissionNames.toString();
    }

    /**
     * The names of the permission groups the given permissions belong to, each once, in the
     * order met.
     */
    private static List<String> transformText(String[] permissions) {
        List<String> names = new java.util.ArrayList<>();
        for (String permission : permissions) {
            // A permission outside the five listed groups keeps its raw string as its display
            // name.
            String name = permission;
            if (Arrays.asList(Permission.CAMERA).contains(permission)) {
                name = "相机";
            } else if (Arrays.asList(Permission.STORAGE).contains(permission)) {
                name = "存储";
            } else if (Arrays.asList(Permission.LOCATION).contains(permission)) {
                name = "位置信息";
            } else if (Arrays.asList(Permission.MICROPHONE).contains(permission)) {
                name = "麦克风";
            } else if (Arrays.asList(Permission.PHONE).contains(permission)) {
                name = "电话";
            }
            // Several permissions from one group map to the same name, so this check keeps one
            // entry per group.
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

}
