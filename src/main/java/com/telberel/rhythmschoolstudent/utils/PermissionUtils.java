package com.telberel.rhythmschoolstudent.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.wiget.PermissionTipsDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.Setting;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

public class PermissionUtils {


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
        return Observable.create(new ObservableOnSubscribe<PermissionResult>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<PermissionResult> emitter) throws Exception {
                //请求权限的方法：
                AndPermission.with(activity).runtime().permission(permissionRequest.getPermissions())

                        .onGranted(new Action<List<String>>() {

                            @Override

                            public void onAction(List<String> data) {
                                PermissionResult permissionResult = new PermissionResult(permissionRequest.permissions, true);
                                emitter.onNext(permissionResult);
                            }
                        })

                        .onDenied(new Action<List<String>>() {


                            @Override

                            public void onAction(List<String> data) {
                                //已拒绝权限"

                                if (AndPermission.hasAlwaysDeniedPermission(activity, permissionRequest.getPermissions())) {

                                    final PermissionTipsDialog permissionTipsDialog = PermissionTipsDialog.Companion.newInstance(permissionRequest.getPermissions());
                                    permissionTipsDialog.setSettingClickListener(new PermissionTipsDialog.SettingClickListener() {
                                        @Override
                                        public void setting() {
                                            AndPermission.with(activity).runtime().setting().onComeback(new Setting.Action() {
                                                @Override
                                                public void onAction() {
                                                    if (AndPermission.hasPermissions(activity, permissionRequest.getPermissions())) {
                                                        PermissionResult permissionResult = new PermissionResult(permissionRequest.permissions, true);
                                                        emitter.onNext(permissionResult);

                                                    } else {
                                                        PermissionResult permissionResult = new PermissionResult(permissionRequest.permissions, false);
                                                        emitter.onNext(permissionResult);
                                                    }
                                                }
                                            }).start();
                                        }
                                    });
                                    try {
                                        if (activity instanceof AppCompatActivity) {
                                            permissionTipsDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "permission");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        com.d.a.i_2.e("Activity cast AppCompactActivity exception");
                                    }


                                }
                            }

                        }).rationale(new Rationale<List<String>>() {


                    @Override

                    public void showRationale(Context context, List<String> data, RequestExecutor executor) {
                        DialogUtils.showRationaleDialog(activity ,permissionRequest.getMessage(), executor);
                    }

                }).start();
            }
        });
    }


    public static Observable<Boolean> requestStoragePermission(Activity activity) {
        final PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.setPermissions(Permission.Group.STORAGE);
        permissionRequest.setMessage("请允许我们访问存储权限，方便您下载和上传文件");
        return PermissionUtils.requestPermissionsRx(activity, permissionRequest)
                .map(new Function<PermissionResult, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull PermissionResult permissionResult) throws Exception {
                        return permissionResult.isGranted() ? true : false;
                    }
                });

    }

    public static Observable<Boolean> requestPermissionWithMessage(Activity activity, String message) {
        final PermissionRequest permissionRequest = new PermissionRequest();
        permissionRequest.setPermissions(Permission.Group.STORAGE);
        permissionRequest.setMessage(message);
        return PermissionUtils.requestPermissionsRx(activity, permissionRequest)
                .map(new Function<PermissionResult, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull PermissionResult permissionResult) throws Exception {
                        return permissionResult.isGranted() ? true : false;
                    }
                });

    }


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
        AndPermission.with(activity).runtime().setting().start();
    }

    /**
     * 判断是否有权限
     *
     * @param permissions 想要判断的权限
     * @return
     */
    public static boolean hasPermissions(String[] permissions) {
        return AndPermission.hasPermissions(App.getAppContext(), permissions);
    }

    /**
     * 判断是否有所有的权限
     *
     * @param permissions
     * @return
     */

    public static boolean hasAllPermissions(String... permissions) {
        return AndPermission.hasPermissions(App.getAppContext(), permissions);
    }

    /**
     * 将权限转为字符串
     *
     * @return
     */

    public static String formatPermissionNames(Context context, String[] mPermissions) {
        List<String> permissionNameList = Permission.transformText(context, mPermissions);

        StringBuilder permissionNames = new StringBuilder();
        for (String permission : permissionNameList) {
            permissionNames.append("【").append(permission).append("】 ");
        }
        return permissionNames.toString();
    }

}
