package com.telberel.rhythmschoolstudent.utils;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.telberel.rhythmschoolstudent.util.FileManager;

import java.io.File;
import java.util.Locale;

/**
 * Intents that hand a local file to another app.
 */
public class IntentUtils {

    /**
     * Offers the apps that can view the file at path; its type comes from the file extension.
     */
    public static void openFile(Context context, String path) {
        File file = new File(path);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Gives null for a name without extension or an unknown one; the intent then has no type.
        String mimeType = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        FileManager.openFile(context, file, mimeType);
    }
}
