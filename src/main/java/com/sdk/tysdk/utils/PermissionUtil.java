/*
 * Checks and requests the external-storage and camera runtime permissions through the support
 * library; the outcome of a request arrives in the activity's onRequestPermissionsResult under the
 * given requestCode.
 */
package com.sdk.tysdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public final class PermissionUtil {

    private static final String[] EXTERNAL_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Android 13 起不再有这两个运行时权限(申请总被拒), 视为可读写, 写失败由调用方处理
     */
    public static boolean canREAD_WRITE(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return true;
        // Below Android 13 both read and write must be granted; one missing returns false.
        for (String p : EXTERNAL_STORAGE) {
            if (!granted(activity, p)) return false;
        }
        return true;
    }

    public static boolean canCAMERA(Activity activity) {
        return granted(activity, Manifest.permission.CAMERA);
    }

    public static void requestPermissions_EXTERNAL_STORAGE(Activity activity, int requestCode) {
        // From API 33 no request is sent, matching canREAD_WRITE reporting true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return;
        ActivityCompat.requestPermissions(activity, EXTERNAL_STORAGE, requestCode);
    }

    public static void requestPermissions_CAMERA(Activity activity, int requestCode) {
        // Camera requests have no version check.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
    }

    private static boolean granted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
