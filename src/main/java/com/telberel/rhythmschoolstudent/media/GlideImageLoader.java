/*
 * Loads Boxing's local images with Glide. displayThumbnail always uses the shared defaults of
 * placeholder, error image, full disk caching and center crop, at the requested size. displayRaw
 * uses those defaults only when both sizes are positive, and it sends the outcome to Boxing's
 * callback through a RequestListener.
 */
package com.telberel.rhythmschoolstudent.media;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telberel.rhythmschoolstudent.R;

public class GlideImageLoader implements com.bilibili.boxing.loader.IBoxingMediaLoader {
    @Override
    public void displayThumbnail(@NonNull ImageView imageView, @NonNull String absPath, int width, int height) {
        String path = "file://" + absPath;
        try {
            RequestManager manager = Glide.with(imageView.getContext());
            RequestOptions options = defaultRequestOptions().override(width,height);
            // The size is applied only to this one request, not as the manager's default options.
            manager.load(path).apply(options).into(imageView);
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void displayRaw(@NonNull final ImageView imageView, @NonNull String url, int width, int height, final com.bilibili.boxing.loader.IBoxingCallback callback) {
        String path = "file://" + url;
        RequestManager manager = Glide.with(imageView.getContext());
        // Without a positive width and height, no options are applied here, so no override,
        // placeholder or crop comes from this call.
        RequestOptions options = new RequestOptions();
        if (width>0&&height>0){
            options = defaultRequestOptions().override(width,height);
        }
        // The image is loaded as a Bitmap so that handleBitmapReady can put it on the ImageView
        // itself.
        manager.asBitmap().load(path).apply(options).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return handleBitmapReady(resource,model,target,dataSource,isFirstResource);
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (callback!=null){
                    callback.onFail(e);
                    // Returning true marks the failure as handled, so Glide does not show an error
                    // drawable on the target. With no callback, false lets Glide handle the
                    // failure itself.
                    return true;
                }else {
                    return false;
                }
            }

            // With a callback, this sets the bitmap directly, reports success and returns true, so
            // Glide does not set the target a second time. Without a callback, or with a null
            // bitmap, it returns false and Glide sets the image.
            public boolean handleBitmapReady(Bitmap resource,Object model,Target<Bitmap> target,DataSource dataSource,boolean isFirstResource){
                if (resource!=null&&callback!=null){
                    imageView.setImageBitmap(resource);
                    callback.onSuccess();
                    return true;
                }
                return false;
            }
        }).into(imageView);
    }


    /**
     * Returns a new RequestOptions on each call, so changes one caller makes (such as override)
     * never affect another request. The placeholder and the error use the same default image.
     */
    private static RequestOptions defaultRequestOptions() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.ic_boxing_default_image);
        requestOptions.error(R.mipmap.ic_boxing_default_image);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.centerCrop();
        return requestOptions;
    }
}
