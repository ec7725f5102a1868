/*
 * Takes the UUID from the service's chain, creates the storage file if it is missing and writes
 * the UUID into it only while the file is empty, so the first value stored survives later starts.
 * The read-and-write runs under a class lock, so two writers in this process cannot both find the
 * file empty. An empty UUID is reported to the crash reporter instead of being written; other
 * exceptions are printed and swallowed.
 */
package com.telberel.rhythmschoolstudent.service;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.litesuits.common.io.FileUtils;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.functions.Function;

import java.io.File;

import kotlin.Unit;

/**
 * 写入器
 */
final class UuidWriter<T, R> implements Function<T, R> {
    public static final UuidWriter instance = new UuidWriter();
    @Override
    public R apply(T t) {
        writeUuid((String) t);
        // Returns Kotlin's Unit as the mapped value because the chain ends in a subscribe with no
        // consumer.
        return (R) Unit.INSTANCE;
    }

    public final void writeUuid(String uuid) {
        try {
            if (!TextUtils.isEmpty(uuid)) {
                File uuidFile = new File(AppUniqueIdService.helper.getStorageDir(), AppUniqueIdService.uuidFileName);
                if (!uuidFile.exists()) {
                    uuidFile.createNewFile();
                } else {
                    // Reached when the file already exists; whether anything is written then
                    // depends only on its content.
                    Logger.d("无法创建uuidFile");
                }
                synchronized (UuidWriter.class) {
                    if (uuidFile.exists()) {
                        String storedText = FileUtils.readFileToString(uuidFile);
                        if (TextUtils.isEmpty(storedText)) {
                            FileUtils.write(uuidFile, uuid);
                        }
                        // Logs the text read before the write, so on the first write it is empty.
                        Logger.d("写入成功之后第二次取出" + storedText);
                    }
                }
            } else {
                CrashReport.postCatchedException(new IllegalStateException("没有生产UUID"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
