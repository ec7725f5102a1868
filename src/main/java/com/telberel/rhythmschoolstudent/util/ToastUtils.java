/*
 * Static shortcuts that show a Toasty toast in one of four styles (info, success, warning, error)
 * on the application context, so they work without an activity. The int overloads resolve a string
 * resource through the same context first, so App.getAppContext() must be set before any of them
 * is called.
 */
package com.telberel.rhythmschoolstudent.util;

import com.telberel.rhythmschoolstudent.client.common.base.App;

import es.dmoral.toasty.Toasty;

public class ToastUtils {

    public static void info(String text) {
        Toasty.info(App.getAppContext(),text).show();
    }
    public static void showSuccess(String text) {
        Toasty.success(App.getAppContext(),text).show();
    }

    public static void warning(String text) {
        Toasty.warning(App.getAppContext(),text).show();
    }

    public static void showError(String text) {
        Toasty.error(App.getAppContext(),text).show();
    }
    /**
     * A string resource id that does not exist makes getString throw before any toast is shown.
     */
    public static void infoById(int stringRes) {
        Toasty.info(App.getAppContext(), App.getAppContext().getString(stringRes)).show();
    }

    public static void warningById(int stringRes) {
        Toasty.warning(App.getAppContext(),App.getAppContext().getString(stringRes)).show();
    }

    public static void error(int stringRes) {
        Toasty.error(App.getAppContext(),App. getAppContext().getString(stringRes)).show();
    }

}
