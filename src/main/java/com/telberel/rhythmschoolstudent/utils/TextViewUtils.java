/*
 * Checks that a TextView or EditText holds non-blank text, and otherwise shows an info toast built
 * from a message string or a string resource. Both overloads share isNotEmpty.
 */
package com.telberel.rhythmschoolstudent.utils;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtils {

    /**
     * 验证TextView控件的内容是否为空，TextView为EditText时同样适用
     * 若TextView为空或没有文本内容会提示
     *
     * @param textView TextView控件
     * @param warningMessage 警告提示内容
     * @return 验证TextView是否为空，true:不为空，false:为空
     */
    public static boolean validateText(TextView textView, String warningMessage) {
        if(isNotEmpty(textView)){
            return true;
        }
        ToastUtils.info(warningMessage);
        return false;
    }

    /**
     * 验证TextView控件的内容是否为空，TextView为EditText时同样适用
     * 若TextView为空或没有文本内容会提示
     *
     * @param textView TextView控件
     * @param warningResId 警告提示内容Id
     * @return 验证TextView是否为空，true:不为空，false:为空
     */
    public static boolean validateText(TextView textView, int warningResId) {
        if(isNotEmpty(textView)){
            return true;
        }
        ToastUtils.infoRes(warningResId);
        return false;
    }


    private static boolean isNotEmpty(TextView textView){
        // trim() makes whitespace-only input count as empty. A null view also fails, so the toast
        // is shown.
        return textView != null && !TextUtils.isEmpty(textView.getText().toString().trim());
    }
}
