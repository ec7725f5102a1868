/*
 * Launches the system camera with its output aimed at a fixed temp folder on external storage,
 * then compresses the captured photo and stamps a text watermark onto a copy. Building the capture
 * intent records the target file in a static field. After the camera returns, takeCameraPhotoFile
 * hands that file over once and clears it, so it belongs after the result and only once per shot.
 * compressAndWatermark chains Luban compression, watermark drawing and JPEG saving on the IO
 * scheduler, and delivers the final file on the main thread.
 */
package com.telberel.rhythmschoolstudent.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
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
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.telberel.rhythmschoolstudent.util.DateUtils;
import com.telberel.rhythmschoolstudent.util.SessionManager;
import com.telberel.rhythmschoolstudent.util.ToastUtils;
import com.telberel.server_api.domain.UserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import top.zibin.luban.Luban;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * All paths are built once, when the class loads, from the external storage root. The static
 * cameraPhotoFile is shared by every caller, so launching the camera again before
 * takeCameraPhotoFile replaces the pending file.
 */
public class CameraUtils {
    //sd卡的根目录
    private static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    //app在sd卡中的目录
    private static final String appStoragePath = externalStoragePath + File.separator + "rhythmschool" + File.separator;
    //存放相机图片的临时文件夹
    public static final String tempImagesDir = appStoragePath + "temp_images_dir" + File.separator;
    //相机拍照文件
    private static File cameraPhotoFile;

    /**
     * 通过系统打开相机进行拍照功能
     *
     * @param activity    Activity
     * @param requestCode 请求码
     */
    public static void startCamera(Activity activity, int requestCode) {
        // A device with no app that handles the capture intent throws ActivityNotFoundException,
        // which becomes a warning toast instead of a crash.
        try {
            if (createCameraIntent(activity) != null) {
                activity.startActivityForResult(createCameraIntent(activity), requestCode);
            }
        } catch (ActivityNotFoundException e) {
            ToastUtils.warning("无法打开相机");
        }
    }

    /**
     * 如果是fragment调用 此处重载
     *
     * @param fragment    Fragment
     * @param requestCode 请求码
     */
    public static void startCamera(Fragment fragment, int requestCode) {
        try {
            // getActivity() supplies the context used for storage and the content resolver, so the
            // fragment must be attached when this is called.
            fragment.startActivityForResult(createCameraIntent(fragment.getActivity()), requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.warning("无法打开相机");
        }
    }

    private static Intent createCameraIntent(Context context) {
        // Each call creates a new timestamped target and overwrites the static field that
        // takeCameraPhotoFile later returns.
        cameraPhotoFile = createImageFile(context);
        Intent takePictureIntent = null;
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, cameraPhotoFile.getAbsolutePath());
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            uri = Uri.fromFile(cameraPhotoFile);
        }
        // EXTRA_OUTPUT makes the camera write the full-size photo to this location rather than
        // returning only a thumbnail in the result data.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return takePictureIntent;
    }

    private static File createImageFile(Context context) {
        //使用时间做图片名称
        if (context.getExternalCacheDir() == null) {
            context.getCacheDir();
        }
        // mkdirs creates the whole rhythmschool/temp_images_dir chain when any part of it is
        // missing.
        String path = tempImagesDir;
        File imageFile = new File(path);
        if (!imageFile.isDirectory()) {
            imageFile.mkdirs();
        }
        // The name is the current millisecond count, so a count of 12345 gives 12345.jpg. Only the
        // File object is made here; the camera writes the actual file.
        return new File(path + System.currentTimeMillis() + ".jpg");
    }

    public static File takeCameraPhotoFile() {
        // The finally block clears the field after the return value has been taken. The file is
        // therefore handed out once, and a second call returns null until the next launch.
        try {
            return cameraPhotoFile;
        } finally {
            cameraPhotoFile = null;
        }
    }


    /**
     * 压缩并添加水印
     * @param context 上下文
     * @param file 源文件
     * @return 最终图片文件
     */
    @SuppressLint("StaticFieldLeak")
    public static Observable<File> compressAndWatermark(final Context context, File file) {
        // just() captures the file at once, but compression and watermarking run only when someone
        // subscribes, on the IO scheduler.
        return Observable.just(file)
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        // Luban writes compressed copies and returns them as a list. The first
                        // entry is used, and the original file is kept when the list is null or
                        // empty.
                        List<File> list = Luban
                                .with(context)
                                .load(file)
                                .get();
                        if(list != null && list.size() > 0){
                            return list.get(0);
                        }
                        return file;
                    }
                })
                .map(new Function<File, File>() {
                    @Override
                    public File apply(File file) throws Exception {
                        if(file != null){
                            // A user must be signed in, because getName is called directly on the
                            // result. For name N and work number A7 the text is "N-A7-@-" followed
                            // by the time in yyyy-MM-dd HH:mm form.
                            UserInfo userInfo = SessionManager.getUserInfo();
                            return addWatermark(file, userInfo.getName() + "-" + userInfo.getWorkNo() + "-@-" + DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 向图片添加水印
     *
     * @param src    源图片文件
     * @param text 水印文字
     * @return 添加水印后的图片
     */
    private static File addWatermark(File src, String text) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // decodeFile returns null when the file can't be decoded, and the next line then throws.
        // The image is decoded at full size with default options.
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        //设定画布
        Bitmap watermarked = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(watermarked);
        //创建画笔
        Paint bitmapPaint = new Paint();
        //进行防抖处理
        bitmapPaint.setDither(true);
        //对位图进行滤波处理
        bitmapPaint.setFilterBitmap(true);
        // Both rects span w by h, so the photo is copied 1:1. The text is then sized w / 30 with
        // integer division, so a 1080-pixel-wide photo gets 36-pixel text. CENTER alignment makes
        // x = w / 2 the text's midpoint, and the baseline sits 45 pixels above the bottom edge
        // whatever the image size.
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new Rect(0, 0, w, h), bitmapPaint);
        //设置画笔
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        //字体大小
        textPaint.setTextSize(w / 30);
        //设置是否居中
        textPaint.setTextAlign(Paint.Align.CENTER);
        //设置字体类型
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        //抗锯齿
        textPaint.setAntiAlias(true);
        //绘制文字样式
        textPaint.setStyle(Paint.Style.FILL);
        //设置文字颜色
        textPaint.setColor(Color.WHITE);
        //文字阴影
        textPaint.setShadowLayer(1f, 0f, 1f, Color.LTGRAY);
        //添加水印和位置
        canvas.drawText(text, w / 2, h - 45, textPaint);
        //保存绘画
        canvas.save();
        //内存释放
        canvas.restore();
        // Only the decoded source is recycled; the watermarked bitmap is still needed for saving.
        bitmap.recycle();
        return saveBitmap(watermarked);
    }


    /**
     * 保存加了水印的图片
     *
     * @param bitmap 位图
     */
    private static File saveBitmap(Bitmap bitmap) {
        // The output name adds _mark to a fresh timestamp, so it never matches the plain
        // timestamp.jpg names the camera files use.
        String path = tempImagesDir;
        File imageFile = new File(path);
        if (!imageFile.isDirectory()) {
            imageFile.mkdirs();
        }
        File outputFile = new File(path + System.currentTimeMillis() + "_mark.jpg");
        if (!outputFile.exists()) {
            try {
                outputFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Failures reach the caller as IllegalStateException: the file couldn't be created,
        // couldn't be opened, or JPEG encoding returned false. Inside compressAndWatermark these
        // become the Observable's error. Quality 100 re-encodes at maximum quality after Luban has
        // already reduced the size.
        if (outputFile.exists()) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(outputFile);
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    throw new IllegalStateException("Failed to compress watermarked image: " + outputFile);
                }
                return outputFile;
            } catch (FileNotFoundException e) {
                throw new IllegalStateException("Failed to open " + outputFile, e);
            } finally {
                // finally flushes and closes the stream on both the success and error paths. An
                // IOException at this point is only printed, so a file that has already been
                // returned is still handed back.
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        throw new IllegalStateException("Failed to create " + outputFile);
    }

}
