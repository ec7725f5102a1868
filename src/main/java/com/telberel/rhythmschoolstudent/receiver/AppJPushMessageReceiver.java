/*
 * Forwards each JPush alias operation result to the shared PushAliasHelper singleton, then lets
 * the base receiver run its own handling of the same result.
 */
package com.telberel.rhythmschoolstudent.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.telberel.rhythmschoolstudent.util.PushAliasHelper;

/**
 * 极光推送消息别名处理
 */
public class AppJPushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        PushAliasHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }
}
