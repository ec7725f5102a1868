// Stand-in for Tencent GDT ads: why no ad was given.
package com.qq.e.comm.util;

public class AdError {
    /** No ad server is reachable, so there is never an ad. */
    public static final int NO_AD = 1;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
