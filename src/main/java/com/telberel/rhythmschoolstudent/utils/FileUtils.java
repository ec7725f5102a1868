/*
 * Stores, checks, deletes and opens course resource files in a fixed folder on external storage,
 * and maps file extensions to a numeric code or a FileType. downloadFile and deleteFile resolve
 * the given name inside that folder and pass it through isInsideResourceDir. That check compares
 * canonical paths, so names that lead outside the folder are rejected. openFile shares a stored
 * file with another app through a FileProvider and a chooser. The two extension mappers are
 * separate if-chains over the upper-cased extension, so a new extension must be added to each one.
 */
package com.telberel.rhythmschoolstudent.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.domain.FileInfo;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    //sd卡的根目录
    private static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    //app在sd卡中的目录
    private static final String appStoragePath = externalStoragePath + File.separator + "rhythmschool" + File.separator;
    //课程资源保存文件夹的目录
    public static final String resourceDirPath = appStoragePath + "resource_dir" + File.separator;

    /**
     * Writes the response body to resourceDirPath plus the name from info. Every exception is
     * caught and printed and a partly written file is deleted, so the caller gets no failure
     * signal, and the success toast shows only after the flush.
     */
    public static void downloadFile(okhttp3.ResponseBody responseBody, FileInfo info) {
        okio.BufferedSink sink = null;
        File targetFile = null;
        try {
            File dirFile = new File(resourceDirPath);
            if (!dirFile.isDirectory()) {
                dirFile.mkdirs();
            }
            // The name is joined as a relative child, so "../x.pdf" resolves to the parent of
            // resource_dir. It fails the check below before any bytes are written.
            targetFile = new File(dirFile, info.getName());
            if (!isInsideResourceDir(targetFile)) {
                throw new IOException("Invalid file name: " + info.getName());
            }
            // writeAll reads the response body to its end here, so the call blocks until the whole
            // download is written.
            sink = okio.Okio.buffer(okio.Okio.sink(targetFile));
            sink.writeAll(responseBody.source());
            sink.flush();
            ToastUtils.showSuccess(App.getAppContext().getString(R.string.file_download_success));
        } catch (Exception e) {
            e.printStackTrace();
            // targetFile is always set once the sink exists. A failure before the sink opens, such
            // as a rejected name, leaves nothing on disk to delete.
            if (sink != null) {
                targetFile.delete();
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
     * Returns true when no exception occurs, whether or not the file existed and whatever delete()
     * returns. It returns false only after a caught exception, such as a name that resolves
     * outside the folder.
     */
    public static boolean deleteFile(String fileName) {
        try {
            if (fileExists(fileName)) {
                File file = new File(resourceDirPath, fileName);
                if (!isInsideResourceDir(file)) {
                    throw new IOException("Invalid file name: " + fileName);
                }
                file.delete();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private static boolean isInsideResourceDir(File file) throws IOException {
        // The trailing separator keeps a sibling such as resource_dir2 from matching the prefix.
        // It also makes the folder itself fail, so only entries inside it pass.
        String basePath = new File(resourceDirPath).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * 判断文件是否存在
     *
     * @param fileName 文件名称
     * @return true:存在 false:不存在
     */
    public static boolean fileExists(String fileName) {
        // A directory with this name also counts as existing.
        File file = new File(resourceDirPath, fileName);
        return file.exists();
    }

    public static void openFile(Context context, FileInfo info) {
        MimeTypeMap myMime = MimeTypeMap.getSingleton();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The extension is expected without a dot, and the lookup returns null for an unknown one,
        // in which case the intent carries no type.
        final String mimeType = myMime.getMimeTypeFromExtension(info.getExtension());
        // The authority must match a provider declared in the manifest, and the file must lie in a
        // path that provider exposes; otherwise getUriForFile throws IllegalArgumentException.
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.telberel.rhythmschoolstudent.provider",
                new File(resourceDirPath, info.getName())), mimeType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooserIntent = Intent.createChooser(intent, App.getAppContext().getString(R.string.please_choose_open_file_app));

        // A missing handler gives one warning before starting, and a failure while starting gives
        // a different one.
        if (chooserIntent.resolveActivity(context.getPackageManager()) != null) {
            try {
                context.startActivity(chooserIntent);
            } catch (ActivityNotFoundException ex) {
                ToastUtils.warning(App.getAppContext().getString(R.string.not_found_open_file));
            }
        } else {
            ToastUtils.warning(App.getAppContext().getString(R.string.not_found_open_file_app));
        }
    }

    /**
     * Matching ignores case and a null extension throws. The codes are 1 for PNG, JPG and JPEG, 2
     * for PDF, 3 for EXCEL, XLS and XLSX, 4 for WORD, DOC and DOCX, and 9 for everything else.
     */
    public static int getFileTypeCode(String extension) {
        extension = extension.toUpperCase();
        if ("PNG".equals(extension) || "JPG".equals(extension) || "JPEG".equals(extension)) {
            return 1;
        } else if ("PDF".equals(extension)) {
            return 2;
        } else if ("EXCEL".equals(extension) || "XLS".equals(extension) || "XLSX".equals(extension)) {
            return 3;
        } else if ("WORD".equals(extension) || "DOC".equals(extension) || "DOCX".equals(extension)) {
            return 4;
        } else {
            return 9;
        }
    }

    /**
     * getFileType returns one of these. Types such as PPT, TXT and VIDEO have no code of their own
     * in getFileTypeCode, which gives them 9.
     */
    public static enum FileType {
        //图片
        IMAGE,
        //PPT
        PPT,
        //EXCEL
        EXCEL,
        //WORD
        WORD,
        //TXT
        TXT,
        //PDF
        PDF,
        //AI
        AI,
        //FLA
        FLA,
        //PSD
        PSD,
        //HTML
        HTML,
        //AUDIO
        AUDIO,
        //VIDEO
        VIDEO,
        // XD
        XD,
        // ZIP
        ZIP,
        //OTHER
        OTHER
    }


    /**
     * Matching ignores case, and a null extension throws. No extension appears in two branches, so
     * the order of the branches doesn't change any result. For example, "Mp4" becomes "MP4" and
     * maps to VIDEO, while "pptx" isn't listed and gives OTHER.
     */
    public static FileType getFileType(String extension) {

        extension = extension.toUpperCase();
        if ("PNG".equals(extension) || "JPG".equals(extension) || "JPEG".equals(extension)) {
            return FileType.IMAGE;
        } else if ("PDF".equals(extension)) {
            return FileType.PDF;
        } else if ("EXCEL".equals(extension) || "XLS".equals(extension) || "XLSX".equals(extension)) {
            return FileType.EXCEL;
        } else if ("WORD".equals(extension) || "DOC".equals(extension) || "DOCX".equals(extension)) {
            return FileType.WORD;
        } else if ("PPT".equals(extension)) {
            return FileType.PPT;
        } else if ("PSD".equals(extension)) {
            return FileType.PSD;
        } else if ("AI".equals(extension)) {
            return FileType.AI;
        } else if ("FLA".equals(extension)) {
            return FileType.FLA;
        } else if ("HTML".equals(extension)) {
            return FileType.HTML;
        } else if ("MP3".equals(extension) || "WMA".equals(extension) || "AAC".equals(extension)) {
            return FileType.AUDIO;
        } else if ("TXT".equals(extension)) {
            return FileType.TXT;
        } else if ("MP4".equals(extension) || "MPEG".equals(extension) || "FLV".equals(extension) || "WMV".equals(extension) || "AVI".equals(extension)) {
            return FileType.VIDEO;
        } else if ("ZIP".equals(extension) || "RAR".equals(extension) || "GZ".equals(extension) || "7Z".equals(extension) || "TAR".equals(extension)) {
            return FileType.ZIP;
        } else {
            return FileType.OTHER;
        }
    }
}
