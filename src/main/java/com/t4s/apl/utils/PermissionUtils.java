/*
 * Wraps ContextCompat and ActivityCompat in one check and one request per permission group. Checks
 * answer at once; requests open the system dialog and return before the user answers, reporting
 * later to the activity's onRequestPermissionsResult with the matching request code.
 */
package com.t4s.apl.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and requests. The requests do not wait for the user's answer, and no
 * caller handles the result: the action is simply tried again later.
 */
public class PermissionUtils {

    /**
     * The four codes are distinct, so a result handler can tell the requests apart; a new request
     * needs a code not already used here.
     */
    public static final int REQUEST_READ_PHONE_STATE = 101;
    public static final int REQUEST_STORAGE = 102;
    public static final int REQUEST_CAMERA = 103;
    public static final int REQUEST_LOCATION = 104;

    private static boolean isGranted(Context context, String permission) {
        // On devices without runtime permissions, checkSelfPermission reports granted for any
        // permission declared in the manifest.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isReadPhoneStatePermissionGranted(Context context) {
        return isGranted(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static void requestReadPhoneStatePermission(Activity activity) {
        // Returns right away, so a check made straight after still sees the old state.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_READ_PHONE_STATE);
    }

    /**
     * Storage means writing (images and reports go to the APL folder), which includes reading.
     */
    public static boolean isStoragePermissionGranted(Context context) {
        // Only the write permission is tested, though requestStoragePermission asks for read as
        // well.
        return isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    public static boolean isCameraPermissionGranted(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    public static void requestCameraPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    /**
     * Either fine or coarse location is enough.
     */
    public static boolean isLocationPermissionGranted(Context context) {
        // Short-circuit: coarse is checked only when fine is missing.
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void requestLocationPermission(Activity activity) {
        // Both go in one request; the user may grant only coarse, and that still passes
        // isLocationPermissionGranted.
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
    }
}
