/*
 * Requests one native express ad from the com.qq.e SDK as soon as it is constructed, and acts as
 * the listener for that request. When the SDK reports loaded views, the first one is rendered and
 * passed to the AdViewCallback given at construction. Every other listener event has an empty
 * body, so it causes no action.
 */
package com.telberel.rhythmschoolstudent.client.common.ad;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeAdLoader implements NativeExpressAD.NativeExpressADListener {
    private Context context;
    private AdViewCallback adCallback;

    public NativeAdLoader(Context context, AdViewCallback adCallback) {
        this.context = context;
        loadAd();
        this.adCallback = adCallback;
    }


    private void loadAd() {
        // Passes this object as the listener, so the SDK reports results through the onAD* and
        // onRender* methods below.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, new ADSize(340, -2), "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this);
        int adCount = 1;
        nativeExpressAD.loadAD(adCount);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        Logger.d("ad --- > " + list.size());
        Logger.d("ad --- > " + list);
        // Only the first view is used, which matches the count of one requested in loadAd.
        NativeExpressADView view = list.get(0);
        // Rendering is started before the view is handed over; its outcome arrives in
        // onRenderSuccess or onRenderFail, which do nothing here.
        view.render();
        adCallback.viewCallback(view);
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {


    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {

    }
}
