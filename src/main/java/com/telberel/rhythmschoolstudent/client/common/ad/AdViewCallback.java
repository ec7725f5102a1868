/*
 * Interface with one method that receives a View; NativeAdLoader uses it to deliver a rendered ad
 * view.
 */
package com.telberel.rhythmschoolstudent.client.common.ad;

import android.view.View;

/**
 * 广告view回调接口
 *
 */

public interface AdViewCallback {
    void viewCallback(View view);
}
