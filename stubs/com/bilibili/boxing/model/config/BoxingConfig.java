// Stand-in for Boxing (not served on Maven Central): what the picker picks (mode), whether it crops, and its camera / gif / paging options.
package com.bilibili.boxing.model.config;

import android.support.annotation.DrawableRes;

public class BoxingConfig {

    public enum Mode {
        SINGLE_IMG, MULTI_IMG, VIDEO
    }

    private final Mode mode;
    private BoxingCropOption cropOption;
    private int cameraRes;
    private boolean needCamera;
    private boolean needGif;
    private boolean needPaging = true;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    /** A picked image is cropped with this option before it is returned. */
    public BoxingConfig withCropOption(BoxingCropOption cropOption) {
        this.cropOption = cropOption;
        return this;
    }

    public BoxingCropOption getCropOption() {
        return cropOption;
    }

    public boolean isNeedCrop() {
        return cropOption != null;
    }

    /** Offers the camera, shown with this icon. */
    public BoxingConfig needCamera(@DrawableRes int cameraRes) {
        this.cameraRes = cameraRes;
        this.needCamera = true;
        return this;
    }

    public boolean isNeedCamera() {
        return needCamera;
    }

    public int getCameraRes() {
        return cameraRes;
    }

    public BoxingConfig needGif() {
        this.needGif = true;
        return this;
    }

    public boolean isNeedGif() {
        return needGif;
    }

    public BoxingConfig needPaging(boolean needPaging) {
        this.needPaging = needPaging;
        return this;
    }

    public boolean isNeedPaging() {
        return needPaging;
    }
}
