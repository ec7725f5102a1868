// Stand-in for the Hyphenate IM client: result callback of login, logout and other client calls.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
