package com.telberel.rhythmschoolstudent.utils;

import com.d.a.i_2;
import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.TokenApi;
import com.telberel.server_api.domain.RequestToken;

import org.json.JSONObject;

/**
 * 网络请求Token工具类
 */

public class TokenUtils {
    private static final TokenApi tokenApi = ApiUtils.getApi(TokenApi.class);
    /**
     * Holds only the most recent call, since each request overwrites it.
     */
    private static g.b_2<e.ad> imTokenCall;

    /**
     * The callback is called at most once, and only after the body parses as JSON containing a
     * string "token". Failures and exceptions never reach the caller.
     */
    public static void requestImToken(long uid, String userName, final TokenCallback callback){
        RequestToken requestToken = new RequestToken();
        requestToken.setPlatform_id("android");
        requestToken.setDevice_id(AppUtils.getAndroidId(App.getAppContext()));
        requestToken.setUid(uid);
        requestToken.setUser_name(userName);
        i_2.z("request im token ==== " + requestToken.toString());
        imTokenCall = tokenApi.getImToken(requestToken);
        imTokenCall.a(new g.d_2<e.ad>() {
            @Override
            public void onResponse(g.b_2<e.ad> call, g.l<e.ad> response) {
                i_2.z(response.toString());
                if(response.wS()){
                    try {
                        String responseStr = response.Fh().string();
                        i_2.z("req token ==== received");
                        JSONObject jo = new JSONObject(responseStr);
                        // When callback is null the token is not even read.
                        if(callback != null){
                            String token = jo.getString("token");
                            callback.callback(token);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(g.b_2<e.ad> call, Throwable t) {

            }
        });
    }

    public interface TokenCallback{
        void callback(String token);
    }


    /**
     * 去掉协议前缀后，返回地址中第一个冒号之前的部分
     */
    public static String extractHost(String link){
        link = link.replace("/\\", "");
        link = link.replace("http://", "");
        link = link.replace("https://", "");
        int index = link.indexOf(":");
        return link.substring(0, index);
    }
}
