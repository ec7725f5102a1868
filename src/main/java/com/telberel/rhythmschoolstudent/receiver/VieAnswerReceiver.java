package com.telberel.rhythmschoolstudent.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.c.a.f_2;
import com.d.a.i_2;
import com.telberel.rhythmschoolstudent.client.common.VieAnswerActivity;
import com.telberel.rhythmschoolstudent.utils.UserUtils;
import com.telberel.server_api.domain.UserInfo;

/**
 * 接收平台的抢答消息
 *
 */

public final class VieAnswerReceiver extends BroadcastReceiver {
    private final f_2 gson = new f_2();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or a missing "data" extra does nothing.
        String data = intent != null ? intent.getStringExtra("data") : null;
        if (data != null) {
            i_2.d(data);
            if (UserUtils.isLoggedIn()) {
                VieAnswerBean vieAnswerBean = gson.b(data, VieAnswerBean.class);
                vieAnswerBean.setReply(true);
                UserInfo userInfo = UserUtils.getUserInfo();
                if (userInfo != null) {
                    // The key is the university id followed by the work number, e.g. 12 and "3001"
                    // give "123001".
                    String easeUserName = String.valueOf(userInfo.getUniversityId()) + userInfo.getWorkNo();
                    for (String s : vieAnswerBean.getRecvUsers()) {
                        // TextUtils.equals tolerates null entries in recvUsers; each match starts
                        // the activity again.
                        if (TextUtils.equals(s, easeUserName)) {
                            VieAnswerActivity.Companion companion = VieAnswerActivity.Companion;
                            if (context == null) {
                                throw new NullPointerException();
                            }
                            companion.start(context, vieAnswerBean);
                        }
                    }
                }
            }
        }
    }
}
