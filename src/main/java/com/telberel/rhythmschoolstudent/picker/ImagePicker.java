package com.telberel.rhythmschoolstudent.picker;

import android.app.Activity;
import android.content.Intent;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.telberel.rhythmschoolstudent.R;

import java.util.List;

/**
 * Picks one image (gallery or camera) through Boxing, without cropping.
 */
public class ImagePicker {

    public static void pickImage(Activity activity, int requestCode) {
        // Nothing is launched while the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
        config.needCamera(R.mipmap.ic_boxing_camera_white);
        Boxing.of(config).withIntent(activity, BoxingActivity.class).start(activity, requestCode);
    }

    /**
     * The picked media of a Boxing result; null when the result holds none.
     */
    public static List<BaseMedia> getPickedMedias(Intent data) {
        return Boxing.getResult(data);
    }
}
