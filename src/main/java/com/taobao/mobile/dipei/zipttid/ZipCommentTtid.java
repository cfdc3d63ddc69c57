package com.taobao.mobile.dipei.zipttid;

import android.content.Context;

import java.util.zip.ZipFile;

/**
 * 从APK的zip注释中读取渠道号(ttid)
 */
public class ZipCommentTtid {

    /**
     * The trimmed comment of the installed APK, or null when the APK can't be read or has none.
     */
    public static String getZipTtid(Context context) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(context.getApplicationInfo().sourceDir);
            String comment = zip.getComment();
            return comment == null || comment.trim().length() == 0 ? null : comment.trim();
        } catch (Exception e) {
            return null;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
