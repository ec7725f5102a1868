/*
 * Checks that a TextView holds non-blank text and, if it does not, shows an info toast with the
 * given message or string resource and returns false. A null view counts as empty, and
 * whitespace-only text is trimmed to empty.
 */
package com.telberel.rhythmschoolstudent.util;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewChecker {
    public static boolean checkTextOrShowMessage(TextView textView, String message) {
        if (isTextNotEmpty(textView)) {
            return true;
        } else {
            ToastUtils.info(message);
            return false;
        }
    }

    public static boolean checkTextOrShowResource(TextView textView, int stringRes) {
        if (isTextNotEmpty(textView)) {
            return true;
        } else {
            ToastUtils.infoById(stringRes);
            return false;
        }
    }

    private static boolean isTextNotEmpty(TextView textView) {
        return textView != null && !TextUtils.isEmpty(textView.getText().toString().trim());
    }
}
