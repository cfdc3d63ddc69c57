/*
 * Writes a bitmap as a JPEG at quality 90, creating the parent folders first.
 */
package com.alibaba.mobileim.utility;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片存成 JPEG 文件。
 */
public class IMImageUtils {

    public static boolean saveBitmap2Path(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Returns the result of compress; any exception, such as a path that cannot be opened,
        // gives false.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        }
    }
}
