/*
 * Collects Wi-Fi BSSIDs: scanWifiBssids reads the device's scan results on the io scheduler,
 * normalises them after the connected network's BSSID, and delivers the list on the main thread.
 * serializeBssids and parseBssids convert such lists to and from JSON, and containsAnyBssid
 * matches a semicolon-separated BSSID string against a list.
 */
package com.telberel.rhythmschoolstudent.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.telberel.rhythmschoolstudent.client.common.base.App;
import com.telberel.rhythmschoolstudent.client.common.base.PermissionConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiUtils {

    private static Gson gson = new Gson();

    private static List<String> buildBssidList(@NonNull List<ScanResult> scanResults) {
        List<String> bssidList = new ArrayList<>();

        // 先添加当前连接的 WIFI
        String currentBssid = AppUtils.getWifiBssid();
        if (!TextUtils.isEmpty(currentBssid)) {
            // Duplicates are not removed, so this network may appear again among the scan results.
            bssidList.add(currentBssid);
        }

        // 然后添加扫描的 WIFI
        if (!scanResults.isEmpty()) {
            for (ScanResult scanResult : scanResults) {
                // Normalised like getWifiBssid, "aa:bb:cc:dd:ee:ff" to "AABBCCDDEEFF"; an empty
                // BSSID is kept as an empty string.
                bssidList.add(TextUtils.isEmpty(scanResult.BSSID) ? "" : scanResult.BSSID.replace(":", "").toUpperCase());
            }
        }

        return bssidList;
    }

    /**
     * 获取当前连接的 WIFI BSSID
     *
     * @return 返回当前连接的 WIFI BSSID
     */
    public static String getCurrentBssid() {
        return AppUtils.getWifiBssid();
    }

    @NonNull
    public static String serializeBssids(@NonNull List<String> bssidList) {
        return gson.toJson(bssidList);
    }

    @Nullable
    public static List<String> parseBssids(@NonNull String bssidsJson) {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // Gson returns null for the JSON text "null", so the result may be null.
        return (List) gson.fromJson(bssidsJson, type);
    }

    public static Observable<List<String>> scanWifiBssids() {
        // The scan and mapping run on the io scheduler, and results arrive on the Android main
        // thread.
        return Observable.create(new ObservableOnSubscribe<List<ScanResult>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ScanResult>> emitter) throws Exception {
                // scanResults does not throw and may return an empty list; onComplete is never
                // called, so the stream emits once and stays open.
                emitter.onNext(scanResults());
            }
        }).map(new Function<List<ScanResult>, List<String>>() {
            @Override
            public List<String> apply(List<ScanResult> result) throws Exception {
                return buildBssidList(result);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static List<ScanResult> scanResults() {
        try {
            // Without the Wi-Fi permission an empty list is returned, and any exception while
            // reading also becomes an empty list.
            if (AndPermission.hasPermission(App.getAppContext(), PermissionConstants.WIFI_PERMISSION)) {
                WifiManager wifiManager = (WifiManager) App.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) {
                    return Collections.emptyList();
                }

                if (!wifiManager.isWifiEnabled()) {
                    // getScanResults is read straight after this, so it returns whatever results
                    // the system already holds.
                    wifiManager.setWifiEnabled(true);
                }

                return wifiManager.getScanResults();
            }

            return Collections.emptyList();
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /**
     * 判断 sourceBssids 中是否包含 targetBssidList 中的任何一个
     *
     * @param sourceBssids  sourceBssids 字符串，以分号分割的 BSSID 列表
     * @param targetBssidList 目标 BSSID 列表
     * @return true 如果部分包含，false 否则
     */
    public static boolean containsAnyBssid(@Nullable String sourceBssids, @Nullable List<String> targetBssidList) {
        // An empty list also gives false, since the inner loop never runs.
        if ((sourceBssids == null) || TextUtils.isEmpty(sourceBssids) || (targetBssidList == null)) {
            return false;
        }

        // Pieces are not trimmed or normalised before comparison, so the string must use the
        // list's form; for "AABB;CCDD" and a list holding "CCDD", the second piece is checked
        // against it.
        String[] bssids = sourceBssids.split(";");
        for (String bssid : bssids) {
            for (String bssidItem : targetBssidList) {
                if (ObjectUtils.equals(bssid, bssidItem)) {
                    return true;
                }
            }
        }

        return false;
    }

}
