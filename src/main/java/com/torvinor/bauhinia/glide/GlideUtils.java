/*
 * Builds Glide request managers for a fragment, context or activity and installs default request
 * options on each before returning it. The overloads without a flag apply avatar defaults: an
 * avatar image for placeholder, error and fallback, no disk cache, and RGB_565 decoding. One
 * overload swaps in a caller-chosen drawable, and the boolean overloads can pick the generic
 * image-failure defaults instead. setDefaultRequestOptions replaces the manager's defaults rather
 * than merging with them. The crop transformations are made lazily once, kept in static fields,
 * and shared by all callers.
 */
package com.torvinor.bauhinia.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.torvinor.imkit.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    /**
     * Holds center crop then circle crop, in that order, so the image is cut to fill the target
     * before it is rounded.
     */
    private static Transformation[] avatarTransformations;
    private static CenterCrop centerCrop;
    private static CircleCrop circleCrop;

    public static RequestManager with(Fragment fragment) {

        RequestManager glideRequests = Glide.with(fragment);
        initRequestManager(glideRequests);
        return glideRequests;
    }

    public static RequestManager with(Context context) {

        RequestManager glideRequests = Glide.with(context);
        initRequestManager(glideRequests);
        return glideRequests;
    }

    /**
     * Uses placeholderRes for placeholder, error and fallback, and skips the skipMemoryCache call,
     * which is already off by default in Glide.
     */
    public static RequestManager with(Context context, int placeholderRes) {

        RequestManager glideRequests = Glide.with(context);
        initRequestManager(glideRequests,placeholderRes);
        return glideRequests;
    }


    public static RequestManager with(Activity activity) {

        RequestManager glideRequests = Glide.with(activity);
        initRequestManager(glideRequests);
        return glideRequests;
    }

    /**
     * When avatarDefaults is true the avatar defaults apply; otherwise the generic defaults from
     * configDefaultRequestOptions apply.
     */
    public static RequestManager with(Context context, boolean avatarDefaults) {
        RequestManager glideRequests = Glide.with(context);
        if (avatarDefaults) {
            initRequestManager(glideRequests);
        } else {
            // These generic defaults set no disk cache strategy or fallback, so Glide's own disk
            // caching applies.
            glideRequests.setDefaultRequestOptions(configDefaultRequestOptions());
        }
        return glideRequests;
    }

    public static RequestManager with(Activity activity, boolean avatarDefaults) {
        RequestManager glideRequests = Glide.with(activity);
        if (avatarDefaults) {
            initRequestManager(glideRequests);
        } else {
            glideRequests.setDefaultRequestOptions(configDefaultRequestOptions());
        }
        return glideRequests;
    }

    /**
     * A new RequestOptions without auto-clone changes in place and returns itself, so the results
     * of these calls can be ignored.
     */
    @SuppressLint("CheckResult")
    private static void initRequestManager(RequestManager glideRequests) {
        final RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.avatar_contact);
        requestOptions.error(R.drawable.avatar_contact);
        // Avatars are never written to the disk cache, so one that has left the memory cache is
        // fetched again.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.skipMemoryCache(false);
        // RGB_565 takes 2 bytes per pixel instead of 4; it is only a preference that Glide may
        // override.
        requestOptions.format(DecodeFormat.PREFER_RGB_565);
        requestOptions.error(R.drawable.avatar_contact);
        // Shown when the load model is null, as opposed to a load that fails.
        requestOptions.fallback(R.drawable.avatar_contact);
        glideRequests.setDefaultRequestOptions(requestOptions);
    }

    @SuppressLint("CheckResult")
    private static void initRequestManager(RequestManager glideRequests,int placeholderRes) {
        final RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(placeholderRes);
        requestOptions.error(placeholderRes);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.format(DecodeFormat.PREFER_RGB_565);
        requestOptions.error(placeholderRes);
        requestOptions.fallback(placeholderRes);
        glideRequests.setDefaultRequestOptions(requestOptions);
    }


    /**
     * Returns the same shared array on every call, so changing an entry affects every caller.
     */
    public static Transformation<Bitmap>[] getAvatarTransformations() {
        if (null == avatarTransformations) {
            avatarTransformations = new Transformation[]{getCenterTransformations(), getCircleTransformations()};
        }
        return avatarTransformations;
    }

    public static CenterCrop getCenterTransformations() {
        if (null == centerCrop) {
            centerCrop = new CenterCrop();
        }
        return centerCrop;
    }

    public static CircleCrop getCircleTransformations() {
        if (null == circleCrop) {
            circleCrop = new CircleCrop();
        }
        return circleCrop;
    }


    /**
     * Unlike configDefaultRequestOptions, this sets a fallback for a null model and leaves decode
     * format and disk caching at Glide's defaults.
     */
    public static RequestOptions courseCoverOptions() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.image_download_fail);
        requestOptions.error(R.drawable.image_download_fail);
        requestOptions.error(R.drawable.image_download_fail);
        requestOptions.fallback(R.drawable.image_download_fail);//url为空的时候,你可以用这行代码设置默认图片
        return requestOptions;
    }

    /**
     * Returns a new object on each call, so a caller may change it without affecting others.
     */
    public static RequestOptions configDefaultRequestOptions(){
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.image_download_fail);
        requestOptions.error(R.drawable.image_download_fail);
        requestOptions.format(DecodeFormat.PREFER_RGB_565);
        return requestOptions;
    }
}
