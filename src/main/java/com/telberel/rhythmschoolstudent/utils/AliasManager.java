/*
 * Registers a JPush alias for the signed-in user, formed by joining the university id and the work
 * number, and retries when registration fails. A lazily created singleton holds the methods.
 * setUserAlias is called again from its own result callback, and after a one-second delay from
 * onAliasOperatorResult when the error code is 6014 or 6002. One static counter, shared by every
 * attempt, limits how often the callback retries.
 */
package com.telberel.rhythmschoolstudent.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.TagAliasCallback;

import com.d.a.i_2;
import com.telberel.server_api.domain.UserInfo;

import java.util.Set;

public class AliasManager {
    private static int index = 0;
    private static AliasManager instance;

    private AliasManager() {
    }

    /**
     * Double-checked locking. The first read skips the lock once the instance exists, and the
     * second read inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static AliasManager getInstance() {
        AliasManager localInstance = instance;
        if (localInstance == null) {
            synchronized (AliasManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new AliasManager();
                }
            }
        }
        return localInstance;
    }


    public void setUserAlias(final Context context) {
        UserInfo userInfo = UserUtils.getUserInfo();
        // No alias is set when there is no user, the university id is 0, or the work number is
        // empty. For example, id 12 and work number "A7" give the alias "12A7", with no separator.
        if (userInfo != null && userInfo.getUniversityId() != 0 && !TextUtils.isEmpty(userInfo.getWorkNo())) {
            final StringBuilder aliasBuilder = new StringBuilder();
            aliasBuilder.append(userInfo.getUniversityId());
            aliasBuilder.append(userInfo.getWorkNo());

            JPushInterface.setAlias(context, aliasBuilder.toString(), new TagAliasCallback() {
                @Override
                public void gotResult(int code, String s, Set<String> set) {
                    if (code != 0) {
                        // A retry happens only while the counter is below 3 and the app is in the
                        // foreground. The counter is static, grows on every failure and is never
                        // lowered here, so this callback makes at most three retries over the life
                        // of the process.
                        if (index < 3 && context != null && AppUtils.isAppOnForeground()) {
                            setUserAlias(context);
                        }
                        index++;
                        i_2.z("set alias fail === " + aliasBuilder.toString());
                    } else {
                        i_2.z("set alias success === " + aliasBuilder.toString());
                    }
                }
            });
        }
    }

    public void onAliasOperatorResult(final Context context, JPushMessage jPushMessage) {
        switch (jPushMessage.getErrorCode()) {
            case 6014:
            case 6002:
                // The no-argument Handler binds to the calling thread's looper, so this must be
                // called on a thread that has one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setUserAlias(context);
                    }
                }, 1000);
                break;
        }
    }
}
