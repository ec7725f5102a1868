// Stand-in for the AMap search service: the SDK's pre-request check, here that the device has a network.
package com.amap.api.services.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ax {

    /** Throws a network error when the device has no connected network. */
    public static void aa(Context context) throws AMapException {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            throw new AMapException(AMapException.CODE_NETWORK_ERROR, AMapException.ERROR_NETWORK);
        }
    }
}
