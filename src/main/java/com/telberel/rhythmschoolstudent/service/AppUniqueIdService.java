/*
 * Generates a random UUID string on each start command and passes it to UuidWriter on an io
 * thread, which stores it in a file at the external storage root only while that file is still
 * empty. UniqueIdHelper later reads the stored value back from the same place. Both sides build
 * the path from the static storageRoot and uuidFileName fields. The service does not bind, and
 * onDestroy clears the generate-and-write subscriptions.
 */
package com.telberel.rhythmschoolstudent.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.telberel.rhythmschoolstudent.client.common.base.PermissionConstants;
import com.telberel.rhythmschoolstudent.utils.PermissionUtils;
import com.litesuits.common.io.FileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 生成UUID并写入外部存储的UUIDFile（已有内容时不覆盖），之后可从该文件读取UUID。
 */
public final class AppUniqueIdService extends Service {

    /**
     * Holds no state and is shared through the static helper field, so callers can read the id
     * without a service instance.
     */
    public static final class UniqueIdHelper {

        public final String getStorageDir() {
            return storageRoot;
        }

        /**
         * 读取唯一存储
         */
        public final String readUniqueId() {
            try {
                String result = null;
                // Without storage permission, or when the file is missing, the result is null
                // rather than an error.
                if (PermissionUtils.hasPermissions(PermissionConstants.STORAGE)) {
                    File uuidFile = new File(getStorageDir(), uuidFileName);
                    if (uuidFile.exists()) {
                        result = FileUtils.readFileToString(uuidFile);
                    }
                }
                return result;
            } catch (Throwable thrown) {
                // Any failure, checked IOExceptions included, leaves as the same exception object
                // without wrapping, so callers see its original type.
                throw rethrow(thrown);
            }
        }

        // 原样抛出未声明的受检异常
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased, so a checked exception is thrown without a throws clause;
            // the RuntimeException return type only lets callers write throw rethrow(...).
            throw (T) thrown;
        }
    }

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static final String getStorageRoot() {
        return storageRoot;
    }

    @Override
    public IBinder onBind(Intent intent) {
        resolveBinder(intent);
        return null;
    }

    /**
     * Always returns null; onBind calls it and ignores the result.
     */
    public Void resolveBinder(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // UuidGenerator emits the UUID and UuidWriter maps it to a write; the io scheduler, being
        // the subscribeOn nearest the source, decides where both run.
        compositeDisposable.add(Observable.create(UuidGenerator.instance)
                .map(UuidWriter.instance)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes a chain that is still running, so a write already scheduled may not
        // happen.
        compositeDisposable.clear();
    }


    public static final UniqueIdHelper helper = new UniqueIdHelper();
    static final String uuidFileName = "uuid-FYG151293GGsj12sd23jnas23";
    /**
     * Resolved once when the class is initialized, so later changes to the storage path are not
     * picked up.
     */
    private static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
}
