// Stand-in for Boxing (not served on Maven Central): the app's cropper that Boxing starts for a picked image and asks for the cropped result.
package com.bilibili.boxing.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.config.BoxingCropOption;

public interface IBoxingCrop {

    /** Starts cropping the image at path; the result comes back to fragment with requestCode. */
    void onStartCrop(Context context, Fragment fragment, @NonNull BoxingCropOption cropConfig,
                     @NonNull String path, int requestCode);

    /** The cropped image's Uri from the crop result, or null. */
    Uri onCropFinish(int resultCode, Intent data);
}
