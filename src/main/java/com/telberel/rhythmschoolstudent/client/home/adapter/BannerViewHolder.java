/*
 * Fills one ConvenientBanner page from a NativeAdItem. If the item has an id and no ad view, it
 * loads a server image into the cover; otherwise it hides the cover. initView must run before
 * updateUI so that imageView is set, and without it the image branch does nothing. A static ad
 * view is shared by all instances, and onDestroyView destroys it if one is set.
 */
package com.telberel.rhythmschoolstudent.client.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.RequestBuilder;
import com.orhanobut.logger.Logger;
import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.ad.model.NativeAdItem;
import com.telberel.rhythmschoolstudent.glide.GlideHelper;
import com.telberel.rhythmschoolstudent.glide.GlideUrlModel;
import com.telberel.server_api.ApiUtils;
import com.qq.e.ads.nativ.NativeExpressADView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class BannerViewHolder extends Holder {
    public static final Companion companion = new Companion();
    /**
     * Static, so it is shared by every holder, and destroying it through one holder affects all of
     * them.
     */
    private static NativeExpressADView adView;
    
    
    private final List<? extends NativeAdItem> banners;
    private int bannerCount;
    private final Context context;
    private View contentView;
    private ImageView imageView;
    
    /**
     * A null banners list fails the Kotlin parameter check with an exception, and bannerCount is
     * fixed at the list size at construction time.
     */
    public BannerViewHolder(View view, List<? extends NativeAdItem> banners, Context context) {
        super(view);
        Intrinsics.checkParameterIsNotNull(banners, "banners");
        this.banners = banners;
        this.context = context;
        this.bannerCount = this.banners.size();
    }
    
    @Override
    public void updateUI(Object item) {
        bindBanner((NativeAdItem) item);
    }
    
    public void bindBanner(NativeAdItem item) {
        if (item != null) {
            // The downloaded image is used only for items that have an id and carry no native ad
            // view; all other non-null items take the else branch.
            if ((item.getId() != null) && (item.getAdView() == null)) {
                View itemView = this.itemView;
                // Both the item view and the cover found in initView must exist, otherwise the
                // item is silently skipped.
                if ((itemView != null) && (this.imageView != null)) {
                    Logger.d("banner download image url === " + ApiUtils.downloadBaseUrl + item.getId());
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                    Context itemContext = itemView.getContext();
                    // The image URL is the download base URL with the item id appended directly,
                    // with no separator added here.
                    final GlideUrlModel glideUrl = new GlideUrlModel(ApiUtils.downloadBaseUrl + item.getId());
                    RequestBuilder<Drawable> requestBuilder = GlideHelper.with(itemContext).load(glideUrl);
                    final ImageView cover = this.imageView;
                    if (cover == null) {
                        Intrinsics.throwNpe();
                    }
                    cover.setVisibility(View.VISIBLE);
                    requestBuilder.into(cover);
                }
            } else {
                // Ad items and items without an id hide the cover image so it does not show behind
                // other content.
                ImageView cover = this.imageView;
                if (cover != null) {
                    cover.setVisibility(View.GONE);
                }
                View content = this.contentView;
                if ((content != null) && ((content instanceof ViewGroup)) && (item.getAdView() != null)) {
                    NativeExpressADView bigBanner = (NativeExpressADView) content.findViewWithTag("Home_AD");
                }
            }
        }
    }
    
    @Override
    protected void initView(View contentView) {
        this.contentView = contentView;
        View cover = this.contentView;
        // A null content view leaves imageView null, which later disables the image branch of
        // bindBanner.
        this.imageView = (cover != null) ? (ImageView)cover.findViewById(R.id.iv_cover) : null;
    }
    
    public final void onDestroyView() {
        NativeExpressADView currentAdView = adView;
        if (currentAdView != null) {
            currentAdView.destroy();
        }
    }
    
    public static final class Companion {
        private Companion() {
        }
    }
}
