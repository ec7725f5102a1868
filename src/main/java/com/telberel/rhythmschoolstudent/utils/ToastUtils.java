/*
 * Shows Toasty toasts in four styles with the application context from App, so callers need no
 * Activity; the Res variants resolve a string resource first.
 */
package com.telberel.rhythmschoolstudent.utils;

import com.telberel.rhythmschoolstudent.client.common.base.App;

import es.dmoral.toasty.Toasty;

public class ToastUtils {

    public static void info(String msg) {
        Toasty.info(App.getAppContext(), msg).show();
    }

    public static void showSuccessToast(String msg) {
        Toasty.success(App.getAppContext(), msg).show();
    }

    public static void warning(String msg) {
        Toasty.warning(App.getAppContext(), msg).show();
    }

    public static void showErrorToast(String msg) {
        Toasty.error(App.getAppContext(), msg).show();
    }

    public static void infoRes(int msgRes) {
        // getString throws if msgRes is not a valid string resource id.
        Toasty.info(App.getAppContext(), App.getAppContext().getString(msgRes)).show();
    }

    public static void warningRes(int msgRes) {
        Toasty.warning(App.getAppContext(), App.getAppContext().getString(msgRes)).show();
    }
}
