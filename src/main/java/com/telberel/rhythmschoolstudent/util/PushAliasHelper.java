/*
 * Registers a push alias for the signed-in user at most once, until a retry is needed, using
 * AppPreferences as the persistent "already requested" flag. The alias is the university ID
 * followed by the work number, which is the same form the IM username uses. onAliasOperatorResult
 * receives the push service's result, and for the two listed error codes it clears the flag and
 * calls setAliasIfNeeded again after a delay.
 */
package com.telberel.rhythmschoolstudent.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import com.telberel.server_api.domain.UserInfo;

public class PushAliasHelper {

    private static PushAliasHelper instance;

    private PushAliasHelper() {

    }

    public static PushAliasHelper getInstance() {
        if (instance == null) {
            synchronized (PushAliasHelper.class) {
                if (instance == null) {
                    instance = new PushAliasHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when no user is signed in, the flag is already set, the university ID is 0 or
     * the work number is empty.
     */
    public void setAliasIfNeeded(Context context) {
        UserInfo currentUser = SessionManager.getUserInfo();
        boolean aliasRequested = AppPreferences.isAliasRequested();
        if (currentUser != null && !aliasRequested) {
            if (currentUser.getUniversityId() != 0 && !TextUtils.isEmpty(currentUser.getWorkNo())) {
                StringBuilder aliasBuilder = new StringBuilder();
                // For example, university ID 7 and work number "1001" give the alias "71001".
                aliasBuilder.append(String.valueOf(currentUser.getUniversityId())).append(currentUser.getWorkNo());
                JPushInterface.setAlias(context, 1193046, aliasBuilder.toString());
                // The flag is stored as soon as the request is issued; a retryable error clears it.
                AppPreferences.setAliasRequested(true);
                com.orhanobut.logger.Logger.d(aliasBuilder.toString());
            }
        }
    }

    public void onAliasOperatorResult(final Context context, JPushMessage jPushMessage) {
        int errorCode = jPushMessage.getErrorCode();
        // Any other code leaves the flag set, so no further attempt is made until it is cleared
        // elsewhere.
        if (errorCode == 6002 ||  errorCode == 6014) {
            AppPreferences.setAliasRequested(false);
            // try again after 1000 milliseconds
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAliasIfNeeded(context);
                }
            }, 1000);
        }
    }
}
