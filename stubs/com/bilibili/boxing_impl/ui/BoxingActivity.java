// Stand-in for boxing-impl (not served on Maven Central): no camera or gallery here: the image to pick is the file whose path is in the intent extra EXTRA_IMAGE_PATH ("com.bilibili.boxing_impl.ui.BoxingActivity.image_path"); it is cropped first when the config has a crop option (through BoxingCrop), then returned as the Boxing result.
package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.File;
import java.util.ArrayList;

/**
 * Without a readable image in EXTRA_IMAGE_PATH the activity ends with RESULT_CANCELED, as when the
 * user leaves the picker; so does a crop that gives no image.
 */
public class BoxingActivity extends FragmentActivity {

    public static final String EXTRA_IMAGE_PATH = "com.bilibili.boxing_impl.ui.BoxingActivity.image_path";

    private static final String CROP_FRAGMENT_TAG = "boxing_crop";
    private static final int REQUEST_CROP = 0x3001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the cropper runs: its result comes to the restored fragment.
            return;
        }
        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        BoxingConfig config = BoxingManager.getInstance().getBoxingConfig();
        if (config != null && config.isNeedCrop() && BoxingCrop.getInstance().getCrop() != null) {
            CropResultFragment fragment = new CropResultFragment();
            getSupportFragmentManager().beginTransaction().add(fragment, CROP_FRAGMENT_TAG).commitNow();
            BoxingCrop.getInstance().onStartCrop(this, fragment, config.getCropOption(), path, REQUEST_CROP);
        } else {
            finishWithImage(path);
        }
    }

    void onCropResult(int resultCode, Intent data) {
        Uri output = resultCode == Activity.RESULT_OK ? BoxingCrop.getInstance().onCropFinish(resultCode, data) : null;
        if (output == null || TextUtils.isEmpty(output.getPath())) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        finishWithImage(output.getPath());
    }

    private void finishWithImage(String path) {
        ArrayList<BaseMedia> medias = new ArrayList<>();
        medias.add(new ImageMedia(String.valueOf(new File(path).lastModified()), path));
        Intent result = new Intent();
        result.putExtra(Boxing.EXTRA_RESULT, medias);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /** A view-less fragment that the cropper reports back to. */
    public static class CropResultFragment extends Fragment {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CROP && getActivity() instanceof BoxingActivity) {
                ((BoxingActivity) getActivity()).onCropResult(resultCode, data);
            }
        }
    }
}
