package com.telberel.rhythmschoolstudent.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.util.ToastUtils;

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
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooser = Intent.createChooser(intent, App.getAppContext().getString(R.string.please_choose_open_file_app));
        if (chooser.resolveActivity(context.getPackageManager()) != null) {
            try {
                context.startActivity(chooser);
            } catch (ActivityNotFoundException e) {
                ToastUtils.warning(App.getAppContext().getString(R.string.not_found_open_file));
            }
        } else {
            ToastUtils.warning(App.getAppContext().getString(R.string.not_found_open_file_app));
        }
    }
}
