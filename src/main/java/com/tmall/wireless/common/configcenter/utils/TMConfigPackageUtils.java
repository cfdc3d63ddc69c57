/*
 * Reads the running app's own version name through the PackageManager, with flag 0 because no
 * extra package data is needed; a null version name also gives an empty string.
 */
package com.tmall.wireless.common.configcenter.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 客户端版本号
 */
public final class TMConfigPackageUtils {
    private TMConfigPackageUtils() {
    }

    /**
     * The app's versionName, or "" when the package cannot be read.
     */
    public static String getClientVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
