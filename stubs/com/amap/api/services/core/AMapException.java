// Stand-in for the AMap search service: a failed map search; here always because no map service is reachable.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_NETWORK_ERROR = 1;
    public static final String ERROR_NETWORK = "network error: no map service is reachable";

    private final int errorCode;

    public AMapException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
