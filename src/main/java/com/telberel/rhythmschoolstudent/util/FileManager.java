/*
 * Keeps downloaded resource files under the rhythmschool/resource_dir folder on external storage,
 * using each FileInfo URL as a path relative to that folder. A download writes the response body
 * to that path and shows a success toast; other methods check whether the file exists, delete it,
 * or open it through an app chooser. getFileTypeCode maps an extension to a numeric type code.
 * downloadFile and deleteFile resolve their paths through resolveResourceFile, which rejects any
 * path that would leave the folder.
 */
package com.telberel.rhythmschoolstudent.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.server_api.domain.FileInfo;

import java.io.File;
import java.io.IOException;

public class FileManager {
    private static final String externalStorageDir;
    private static final String appStorageDir;

    // 资源文件存储的文件路径
    public static final String resourceDir;

    static {
        externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        appStorageDir = externalStorageDir + File.separator + "rhythmschool" + File.separator;
        resourceDir = appStorageDir + "resource_dir" + File.separator;
    }

    /**
     * Writes the response body to fileInfo.getUrl() under resourceDir. Any failure is printed, a
     * partly written file is deleted and no toast is shown. The sink is closed in finally whether
     * or not the write succeeded.
     */
    public static void downloadFile(ResponseBody body, FileInfo fileInfo) {
        BufferedSink sink = null;
        File saveFile = null;
        try {
            File saveDirFile = new File(resourceDir);
            if (!saveDirFile.isDirectory()) {
                saveDirFile.mkdirs();
            }
            // Resolving happens before the sink is opened, so a rejected URL throws before any
            // file is created.
            saveFile = resolveResourceFile(fileInfo.getUrl());
            sink = Okio.buffer(Okio.sink(saveFile));
            sink.writeAll(body.source());
            sink.flush();
            ToastUtils.showSuccess(App.getAppContext().getString(R.string.file_download_success));
        } catch (Exception e) {
            e.printStackTrace();
            // A non-null sink means the file was already opened, so there may be partial data to
            // remove; if the failure came earlier, nothing was created.
            if (sink != null) {
                saveFile.delete();
            }
        } finally {
            if (sink != null) {
                try {
                    sink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true when the file is absent or after delete() is called, whatever delete() returns;
     * false only when an exception occurs, such as a URL resolving outside resourceDir.
     */
    public static boolean deleteFile(String url) {
        try {
            if (fileExists(url)) {
                File saveFile = resolveResourceFile(url);
                saveFile.delete();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean fileExists(String url) {
        File saveFile = new File(resourceDir, url);
        return saveFile.exists();
    }

    private static File resolveResourceFile(String url) throws IOException {
        File file = new File(resourceDir, url);
        // The trailing separator stops a sibling folder such as "resource_dir2" from passing the
        // prefix test. For example, "docs/a.pdf" passes, while "../x" resolves to rhythmschool/x
        // and throws.
        String basePath = new File(resourceDir).getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("File is outside the resource directory: " + url);
        }
        return file;
    }

    public static void openFile(Context context, FileInfo fileInfo) {
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // An extension MimeTypeMap does not know gives a null type, and the intent is then sent
        // without one.
        String mimeType = mimeTypeMap.getMimeTypeFromExtension(fileInfo.getExtension());
        openFile(context, new File(resourceDir, fileInfo.getUrl()), mimeType);
    }

    /** Offers the apps that can view the file as mimeType (null: no type). */
    public static void openFile(Context context, File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent selector = Intent.createChooser(intent, App.getAppContext().getString(R.string.please_choose_open_file_app));
        // A null result means no app can handle the intent, so a warning is shown instead of
        // starting the chooser.
        if (selector.resolveActivity(context.getPackageManager()) != null) {
            try {
                context.startActivity(selector);
            } catch (ActivityNotFoundException e) {
                ToastUtils.warning(App.getAppContext().getString(R.string.not_found_open_file));
            }
        } else {
            ToastUtils.warning(App.getAppContext().getString(R.string.not_found_open_file_app));
        }
    }

    /**
     * 获取指定扩展名对应的文件类型码
     * @param name 扩展名
     * @return 文件类型: 1-图片, 2-PDF, 3-EXCEL, 4-WORD, 9-其他
     */
    public static int getFileTypeCode(String name) {
        // name must not be null; upper-casing makes the match case-insensitive, so "Docx" gives 4
        // and "gif" gives 9.
        switch (name.toUpperCase()) {
            case "PNG":
            case "JPG":
            case "JPEG":
                return 1;
            case "PDF":
                return 2;
            case "EXCEL":
            case "XLS":
            case "XLSX":
                return 3;
            case "WORD":
            case "DOC":
            case "DOCX":
                return 4;
            default:
                return 9;
        }
    }
}
