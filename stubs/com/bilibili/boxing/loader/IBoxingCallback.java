// Stand-in for Boxing (not served on Maven Central): told whether a raw image was displayed.
package com.bilibili.boxing.loader;

public interface IBoxingCallback {

    void onSuccess();

    void onFail(Throwable t);
}
