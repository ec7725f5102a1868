/*
 * Plugs uCrop into Boxing as its crop step. Boxing calls onStartCrop with the chosen file path and
 * its BoxingCropOption, and this class turns them into uCrop options and starts the crop screen
 * from the given fragment. When that screen returns, onCropFinish turns the result Intent into the
 * output Uri.
 */
package com.telberel.rhythmschoolstudent.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.config.BoxingCropOption;
import com.telberel.rhythmschoolstudent.R;
import com.yalantis.ucrop.UCrop;

public class BoxingUCropCropper implements com.bilibili.boxing.loader.IBoxingCrop {
    @Override
    public void onStartCrop(Context context, Fragment fragment, @NonNull BoxingCropOption option, @NonNull String oldPath, int requestCode) {
        Uri source = new Uri.Builder().scheme("file").appendPath(oldPath).build();
        UCrop.Options options = new UCrop.Options();
        // Output is saved as PNG, within the maximum size and at the aspect ratio from the Boxing
        // option.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.withMaxResultSize(option.getMaxWidth(), option.getMaxHeight());
        options.withAspectRatio(option.getAspectRatioX(), option.getAspectRatioY());
        // The dimmed overlay has a circular cutout and no rectangular frame.
        options.setCircleDimmedLayer(true);
        options.setShowCropFrame(false);
        options.setToolbarColor(context.getResources().getColor(R.color.colorPrimary));
        options.setStatusBarColor(context.getResources().getColor(R.color.colorPrimary));
        UCrop.of(source, option.getDestination()).withOptions(options).start(context, fragment, requestCode);
    }

    @Override
    public Uri onCropFinish(int resultCode, Intent result) {
        // Returns null when there is no Intent or uCrop reports an error, and otherwise the Uri
        // uCrop wrote.
        return result != null && UCrop.getError(result) == null ? UCrop.getOutput(result) : null;
    }
}
