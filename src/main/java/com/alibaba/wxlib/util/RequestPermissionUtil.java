/*
 * The pending callback lives in one static slot, set by request and read once by the fragment's
 * result handler through getAndClearCallback, so only one request can be outstanding at a time.
 */
package com.alibaba.wxlib.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：已有权限时直接回调成功；否则由 fragment 申请（请求码1），结果在其 onRequestPermissionsResult 中
 * 用 getAndClearCallback 取回回调。只有 Context 时无法申请，缺权限即回调失败。
 */
public class RequestPermissionUtil {

    public static final int REQUEST_CODE = 1;

    /**
     * A second request made before the first result arrives overwrites this, and the earlier
     * callback is never called.
     */
    private static IWxCallback sCallback;

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static void requestReadSdCardPermission(Fragment fragment, IWxCallback callback) {
        request(fragment, callback, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void requestCameraPermission(Fragment fragment, IWxCallback callback) {
        request(fragment, callback, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestSDCardAndRecordPermission(Context context, IWxCallback callback) {
        // This variant only checks: it never shows a system dialog, and any missing permission
        // gives onError with code 0.
        if (missing(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO).isEmpty()) {
            callback.onSuccess();
        } else {
            callback.onError(0, "");
        }
    }

    public static synchronized IWxCallback getAndClearCallback() {
        // Reading and clearing under the class lock hands the callback out at most once; later
        // calls return null.
        IWxCallback callback = sCallback;
        sCallback = null;
        return callback;
    }

    private static void request(Fragment fragment, IWxCallback callback, String... permissions) {
        // Only the permissions not yet granted are requested, checked against the fragment's
        // activity.
        List<String> missing = missing(fragment.getActivity(), permissions);
        // Below API 23 permissions are granted at install time, so success is reported even if the
        // check found some missing.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < 23) {
            callback.onSuccess();
            return;
        }
        synchronized (RequestPermissionUtil.class) {
            sCallback = callback;
        }
        // The result arrives later in the fragment's onRequestPermissionsResult with REQUEST_CODE.
        fragment.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    private static List<String> missing(Context context, String... permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
