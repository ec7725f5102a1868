/*
 * Requests an IM token from the server through Retrofit and passes it to a callback; also cuts a
 * link down to the part before its first colon. requestImToken fills a RequestToken with the fixed
 * platform "android", the device's Android id, the uid and the user name, then sends it
 * asynchronously. On a successful HTTP response it reads the "token" field from the JSON body. The
 * callback runs only when that succeeds; failed requests, error statuses and unparsable bodies end
 * without calling it.
 */
package com.telberel.rhythmschoolstudent.utils;

import com.orhanobut.logger.Logger;
import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.server_api.ApiUtils;
import com.telberel.server_api.api.TokenApi;
import com.telberel.server_api.domain.RequestToken;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络请求Token工具类
 */

public class TokenUtils {
    private static final TokenApi tokenApi = ApiUtils.createService(TokenApi.class);
    private static Call<ResponseBody> imTokenCall;

    public static void requestImToken(long uid, String userName, final TokenCallback callback){
        RequestToken requestToken = new RequestToken();
        requestToken.setPlatform_id("android");
        requestToken.setDevice_id(AppUtils.getAndroidId(App.getAppContext()));
        requestToken.setUid(uid);
        requestToken.setUser_name(userName);
        Logger.d("request im token ==== " + requestToken.toString());
        imTokenCall = tokenApi.getImToken(requestToken);
        imTokenCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d(response.toString());
                if(response.isSuccessful()){
                    try {
                        // body().string() reads and closes the body and can only be called once. A
                        // missing "token" key makes getString throw JSONException, which is caught
                        // below.
                        String responseStr = response.body().string();
                        Logger.d("req token ==== received");
                        JSONObject jo = new JSONObject(responseStr);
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
            public void onFailure(Call<ResponseBody> call, Throwable t) {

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
        return index < 0 ? link : link.substring(0, index);
    }
}
