/*
 * Launches the system camera so that it writes its photo to a timestamped JPEG under the shared
 * rhythmschool folder on external storage, and keeps that file in the static cameraFile. The
 * caller opens the camera, then reads and clears the file with takeCameraFile once the result
 * arrives. addWatermark copies a photo on a background thread, draws the user's name, work number
 * and the current time across its bottom, and saves the copy as a new "_mark.jpg" file. The
 * callback then runs on the main thread with that file, or with null if it could not be written.
 */
package com.telberel.rhythmschoolstudent.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.telberel.server_api.domain.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraHelper {
    private static final String externalStorageDir;
    private static final String appStorageDir;

    /**
     * Public so other code can reach the captured and watermarked images; the folder is created on
     * demand before each write.
     */
    public static final String tempImagesDir;

    /**
     * Shared between building the capture intent and takeCameraFile, so only the most recent
     * capture's file is remembered.
     */
    private static File cameraFile;

    static {
        externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        appStorageDir = externalStorageDir + File.separator + "rhythmschool" + File.separator;
        tempImagesDir = appStorageDir + "temp_images_dir" + File.separator;
    }

    /**
     * ActivityNotFoundException is thrown when no installed app handles ACTION_IMAGE_CAPTURE, and
     * it becomes a warning toast.
     */
    public static void openCamera(Activity activity, int requestCode) {
        try {
            // Each call creates a new file name. The intent sent comes from the second call, which
            // is the one cameraFile refers to.
            if (buildCameraIntent(activity) != null) {
                activity.startActivityForResult(buildCameraIntent(activity), requestCode);
            }
        } catch (ActivityNotFoundException e) {
            ToastUtils.warning("无法打开相机");
        }
    }

    private static Intent buildCameraIntent(Context context) {
        Intent takePhotoIntent;
        cameraFile = createImageFile(context);

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes the photo into cameraFile through TakePhotoFileProvider.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".takephoto", cameraFile);
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            uri = Uri.fromFile(cameraFile);
        }
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return takePhotoIntent;
    }

    private static File createImageFile(Context context) {
        if (context.getExternalCacheDir() == null) {
            context.getCacheDir();
        }
        File newDir = new File(tempImagesDir);
        if (!newDir.isDirectory()) {
            newDir.mkdirs();
        }
        // Only the File object is created here; the camera app creates the file itself when it
        // saves the photo, e.g. "<tempImagesDir><millis>.jpg".
        return new File(tempImagesDir + System.currentTimeMillis() + ".jpg");
    }

    /**
     * The finally block clears the field after the value is read, so a second call returns null
     * until the camera is opened again.
     */
    public static File takeCameraFile() {
        try {
            return cameraFile;
        } finally {
            cameraFile = null;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public static void addWatermark(File file, WatermarkCallback callback) {
        // doInBackground runs on a worker thread and onPostExecute on the main thread, so the
        // callback can touch views; SessionManager.getUserInfo() must not be null here.
        new AsyncTask<File, Void, File>() {
            @Override
            protected File doInBackground(File... params) {
                // 加水印
                UserInfo userInfo = SessionManager.getUserInfo();
                String userName = userInfo.getName();
                String jobNumber = userInfo.getWorkNo();
                String timestamp = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
                // The text has the form "<name>-<workNo>-@-<yyyy-MM-dd HH:mm>".
                return drawWatermark(params[0], userName + "-" + jobNumber + "-@-" + timestamp);
            }

            @Override
            protected void onPostExecute(File file) {
                // 加完水印后回调
                if (callback != null) {
                    callback.onComplete(file);
                }
            }
        }.execute(file);
    }

    private static File drawWatermark(File file, String message) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // BitmapFactory returns an immutable bitmap by default, so the pixels are drawn onto a new
        // mutable ARGB_8888 bitmap of the same size before the text is added.
        Bitmap originalImage = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        int width = originalImage.getWidth();
        int height = originalImage.getHeight();
        // 创建一个空的Bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 在这个空白的Bitmap上创建Canvas
        Canvas canvas = new Canvas(bitmap);
        Paint bitmapPaint = new Paint();
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);
        // 画原始位图
        canvas.drawBitmap(originalImage, new Rect(0, 0, originalImage.getWidth(), originalImage.getHeight()), new Rect(0, 0, width, height), bitmapPaint);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        // Integer division ties the text size to the image width: a 3000 px wide photo gives 100
        // px text, and anything narrower than 30 px gives 0.
        textPaint.setTextSize(width / 30);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setShadowLayer(1, 0, 1, Color.LTGRAY);
        // 画水印
        canvas.drawText(message, width / 2, height - 45, textPaint);
        // 保存canvas
        canvas.save(Canvas.ALL_SAVE_FLAG);
        // 恢复canvas
        canvas.restore();
        originalImage.recycle();
        // The source file is left unchanged and the watermarked copy goes to a new file.
        return saveBitmap(bitmap);
    }

    /**
     * Returns null when the file cannot be created, opened or written.
     */
    private static File saveBitmap(Bitmap bitmap) {
        File outputFile = null;
        File newDir = new File(tempImagesDir);
        if (!newDir.isDirectory()) {
            newDir.mkdirs();
        }
        // The "_mark" suffix keeps the copy apart from the original capture, which uses the same
        // millisecond naming.
        outputFile = new File(tempImagesDir + System.currentTimeMillis() + "_mark.jpg");
        if (!outputFile.exists()) {
            try {
                outputFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (outputFile.exists()) {
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(outputFile);
                // Quality 100 is the highest JPEG setting; a false result makes the method fall
                // through and return null.
                boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // Setting the stream to null after closing it stops the finally block from closing
                // it again; the finally block closes it only when an exception was thrown first.
                fileOutputStream = null;
                if (compressed) {
                    return outputFile;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    public interface WatermarkCallback {
        void onComplete(File file);
    }
}
