// Stand-in for Boxing (not served on Maven Central): the folder where captured and cropped images are written.
package com.bilibili.boxing.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.File;

public class BoxingFileHelper {

    private static final String DEFAULT_SUB_DIR = "boxing";

    /** The app's (external, else internal) cache folder's "boxing" subfolder, created; null if it can't be. */
    public static String getCacheDir(@NonNull Context context) {
        File cacheDir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        File dir = new File(cacheDir, DEFAULT_SUB_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }
}
