// Stand-in for Boxing (not served on Maven Central): a picked image.
package com.bilibili.boxing.model.entity.impl;

import com.bilibili.boxing.model.entity.BaseMedia;

public class ImageMedia extends BaseMedia {

    public ImageMedia(String id, String imagePath) {
        super(id, imagePath);
    }

    @Override
    public String getPath() {
        return mPath;
    }
}
