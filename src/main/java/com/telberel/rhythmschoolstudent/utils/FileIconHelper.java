package com.telberel.rhythmschoolstudent.utils;

import com.telberel.rhythmschoolstudent.R;

/**
 * The icon shown for a file, chosen by its extension.
 */
public class FileIconHelper {

    /**
     * Images show the picture placeholder, every other kind the plain file icon.
     */
    public static int getIconResId(String extension) {
        if (FileUtils.getFileType(extension) == FileUtils.FileType.IMAGE) {
            return R.mipmap.img_default;
        }
        return R.mipmap.ic_file;
    }
}
