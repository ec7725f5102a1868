/*
 * Builds Glide request managers and option sets for images. Each of the three with overloads gets
 * the RequestManager for its owner and sets default avatar options on it: the default avatar while
 * loading, on error and for a null model, all disk caching and no memory cache. The other two
 * methods return new RequestOptions, one for a plain picture and one for a course picture, which
 * callers apply to each request.
 */
package com.telberel.rhythmschoolstudent.glide;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telberel.rhythmschoolstudent.R;

/**
 * 快速获得头像 RequestManager 的方法封装
 */
public class GlideHelper {

  public static RequestManager with(Fragment fragment) {
    RequestManager requestManager = Glide.with(fragment);
    initRequestManager(requestManager);
    return requestManager;
  }

  public static RequestManager with(Context context) {
    RequestManager requestManager = Glide.with(context);
    initRequestManager(requestManager);
    return requestManager;
  }

  public static RequestManager with(Activity activity) {
    RequestManager requestManager = Glide.with(activity);
    initRequestManager(requestManager);
    return requestManager;
  }

  private static void initRequestManager(RequestManager requestManager) {
    RequestOptions requestOptions=new RequestOptions();
    requestOptions.placeholder(R.mipmap.default_avatar);
    requestOptions.error(R.mipmap.default_avatar);
    // ALL stores both the source data and the transformed results on disk, so a repeat load can
    // still come from disk even though the memory cache is skipped on the next line.
    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
    requestOptions.skipMemoryCache(true);
    requestOptions.error(R.mipmap.default_avatar);
    requestOptions.fallback(R.mipmap.default_avatar);
    requestManager.setDefaultRequestOptions(requestOptions);
  }

  /**
   * Options for a picture shown on its own (a question or answer image): the default image while
   * it loads and when it fails.
   */
  public static RequestOptions configDefaultRequestOptions() {
    // No cache settings are made here, so Glide's own cache defaults apply to requests that use
    // these options.
    RequestOptions requestOptions=new RequestOptions();
    requestOptions.placeholder(R.mipmap.img_default);
    requestOptions.error(R.mipmap.img_default);
    requestOptions.fallback(R.mipmap.img_default);
    return requestOptions;
  }

  /**
   * Uses the same settings as the avatar defaults but with the course image, and returns them for
   * use on a single request instead of setting them on a manager.
   */
  public static RequestOptions getCourseOptions() {
    RequestOptions requestOptions=new RequestOptions();
    requestOptions.placeholder(R.mipmap.img_default_course);
    requestOptions.error(R.mipmap.img_default_course);
    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
    requestOptions.skipMemoryCache(true);
    requestOptions.error(R.mipmap.img_default_course);
    requestOptions.fallback(R.mipmap.img_default_course);
    return requestOptions;
  }
}
