package com.telberel.rhythmschoolstudent.client.common.base;

import android.Manifest;

/**
 * Groups of runtime permissions that the screens request together.
 */
public class PermissionConstants {

    // Wi-Fi scan results (the BSSIDs for sign-in) are only given with the location permissions.
    public static final String[] WIFI_PERMISSION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static final String[] CAMERA = {
            Manifest.permission.CAMERA
    };

    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] CAMERA_AND_STORAGE_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
