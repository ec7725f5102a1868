/*
 * Extends FileInfo with a NativeExpressADView field, so an ad view can be carried wherever a
 * FileInfo is accepted.
 */
package com.telberel.rhythmschoolstudent.client.common.ad.model;

import com.telberel.server_api.domain.FileInfo;
import com.qq.e.ads.nativ.NativeExpressADView;

public class NativeAdItem extends FileInfo {
    private NativeExpressADView adView;

    public NativeExpressADView getAdView() {
        return adView;
    }

    public void setAdView(NativeExpressADView adView) {
        this.adView = adView;
    }
}
