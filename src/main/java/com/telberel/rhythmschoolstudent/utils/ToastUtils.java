package com.telberel.rhythmschoolstudent.utils;

import com.telberel.rhythmschoolstudent.client.common.base.App;

public class ToastUtils {

    /**
     * info and infoRes share one style, and warning and warningRes share another. The Res variants
     * resolve the text with the application context, so no activity is needed.
     */
    public static void info(String msg) {
        a.a.a.b_2.b(App.getAppContext(), msg).show();
    }

    public static void showSuccessToast(String msg) {
        a.a.a.b_2.c(App.getAppContext(), msg).show();
    }

    public static void warning(String msg) {
        a.a.a.b_2.a(App.getAppContext(), msg).show();
    }

    public static void showErrorToast(String msg) {
        a.a.a.b_2.d(App.getAppContext(), msg).show();
    }

    public static void infoRes(int msgRes) {
        a.a.a.b_2.b(App.getAppContext(), App.getAppContext().getString(msgRes)).show();
    }

    public static void warningRes(int msgRes) {
        a.a.a.b_2.a(App.getAppContext(), App.getAppContext().getString(msgRes)).show();
    }
}
