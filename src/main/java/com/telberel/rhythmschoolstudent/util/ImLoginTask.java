/*
 * Registers and then logs in an IM account for a user, and must be executed with the work number
 * first and the university ID second. doInBackground runs the blocking account creation on a
 * worker thread and passes both values on in a map. onPostExecute then starts the asynchronous
 * login on the main thread with a shared static callback. On success, that callback loads
 * conversations and groups before ChatHelper.initChat runs.
 */
package com.telberel.rhythmschoolstudent.util;

import android.os.AsyncTask;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class ImLoginTask extends AsyncTask<String, Void, Map<String, String>> {

    /**
     * Static, so every task instance reports to the same callback; onProgress is left empty.
     */
    private static EMCallBack loginCallback = new EMCallBack() {
        @Override
        public void onSuccess() {
            com.orhanobut.logger.Logger.i("Im 登录成功...");
            EMClient.getInstance().chatManager().loadAllConversations();
            EMClient.getInstance().groupManager().loadAllGroups();

            ChatHelper.initChat();
        }

        @Override
        public void onError(int i, String s) {
            com.orhanobut.logger.Logger.e("Im 登录失败..." + s);
        }

        @Override
        public void onProgress(int i, String s) {

        }
    };

    @Override
    protected Map<String, String> doInBackground(String... params) {
        return createAccount(params);
    }

    @Override
    protected void onPostExecute(Map<String, String> loginParams) {
        loginIm(loginParams);
    }


    protected Map<String, String> createAccount(String... params) {
        String workNo = params[0];
        String universityId = params[1];

        // The same work number is used as the login password in loginIm.
        String password = workNo;
        try {
            String newUsername = buildUsername(workNo, universityId);
            // 注册
            EMClient.getInstance().createAccount(newUsername, password);
        } catch (HyphenateException e) {
            // A registration failure is only printed; the map is still returned, so a login is
            // attempted anyway.
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<>();
        map.put("workNo", workNo);
        map.put("universityId", universityId);

        return map;
    }

    protected void loginIm(Map<String, String> loginParams) {
        String workNo = loginParams.get("workNo");
        String universityId = loginParams.get("universityId");
        // 登录
        try {
            String newUsername = buildUsername(workNo, universityId);
            com.orhanobut.logger.Logger.d("im login = username = " + newUsername);
            EMClient.getInstance().login(newUsername, workNo, loginCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The university ID comes first: universityId "7" and workNo "1001" give "71001".
     */
    private String buildUsername(String workNo, String universityId) {
        return universityId + workNo;
    }
}
