// Stand-in for Boxing (not served on Maven Central): a picked media file (id, path, size).
package com.bilibili.boxing.model.entity;

import java.io.File;
import java.io.Serializable;

public abstract class BaseMedia implements Serializable {

    protected String mPath;
    protected String mId;
    protected String mSize;

    public BaseMedia(String id, String path) {
        this.mId = id;
        this.mPath = path;
        this.mSize = String.valueOf(new File(path).length());
    }

    public String getId() {
        return mId;
    }

    public String getPath() {
        return mPath;
    }

    public long getSize() {
        try {
            return Long.parseLong(mSize);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
