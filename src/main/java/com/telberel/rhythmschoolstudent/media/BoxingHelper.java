/*
 * Static helpers for picking a single image with Boxing and reading the result back. openCamera
 * starts BoxingActivity with a crop destination, and the picked image comes back to the activity's
 * onActivityResult under the given requestCode. getFirstImagePath then reads the path from that
 * result Intent.
 */
package com.telberel.rhythmschoolstudent.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.telberel.rhythmschoolstudent.R;

import java.util.Locale;

public class BoxingHelper {
    public static void openCamera(Activity activity, int requestCode) {
        // Nothing starts when the activity is finishing or Boxing returns an empty cache
        // directory, so the caller gets no result in either case.
        if (!activity.isFinishing()) {
            String path = BoxingFileHelper.getCacheDir(activity);
            if (!TextUtils.isEmpty(path)) {
                // The crop output goes to a new PNG in the cache directory, named with the current
                // time in milliseconds, so each pick writes a separate file.
                Uri uri = new Uri.Builder().scheme("file").appendPath(path)
                        .appendPath(String.format(Locale.CHINA, "%s.png", System.currentTimeMillis()))
                        .build();
                BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                        .withCropOption(new BoxingCropOption(uri));
                // Turns on GIFs in the list, turns off paging and shows the given camera icon.
                config.needGif().needPaging(false).needCamera(R.mipmap.ic_boxing_camera_white);
                Boxing.of(config).withIntent(activity, BoxingActivity.class).start(activity, requestCode);

            }
        }
    }

    public static String getFirstImagePath(Intent data) {
        String path = "";
        if (data != null) {
            BaseMedia media = Boxing.getResult(data).get(0);
            // Returns "" when data is null, and null when the first result is not an ImageMedia.
            path = media instanceof ImageMedia ? ((ImageMedia) media).getPath() : null;
        }
        return path;
    }
}
