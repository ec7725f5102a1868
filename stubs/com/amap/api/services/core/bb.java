// Stand-in for the AMap search service: the SDK's reverse-geocode request, which can reach no map service and fails with a network error.
package com.amap.api.services.core;

import android.content.Context;

import com.amap.api.services.geocoder.RegeocodeQuery;

public class bb {

    public bb(Context context, RegeocodeQuery query) {
    }

    /** Runs the request: always an AMapException with the network error. */
    public Object cj() throws AMapException {
        throw new AMapException(AMapException.CODE_NETWORK_ERROR, AMapException.ERROR_NETWORK);
    }
}
