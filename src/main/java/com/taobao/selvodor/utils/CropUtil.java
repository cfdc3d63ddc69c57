/*
 * Image-editing helpers: turn an image Uri into a file path, read a file's EXIF rotation, and
 * close a stream. Each helper returns a neutral value (null, 0 or nothing) instead of throwing.
 */
package com.taobao.selvodor.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Closeable;

/**
 * 编辑图片用到的工具：图片Uri对应的文件路径、EXIF中的旋转角度、静默关闭流
 */
public class CropUtil {

    /**
     * file:的Uri取其路径，content:的Uri从媒体库取文件路径；取不到时返回null
     */
    public static String getFromMediaUri(ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri needs no lookup because the path is in the Uri itself.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Only the DATA column is requested, so getString(0) reads it from the first row.
            cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // 没有_data列或无权读取
        } finally {
            // Closing in finally releases the cursor on every path, including the return inside
            // the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * EXIF记录的顺时针旋转角度：0、90、180或270，读不到时为0
     */
    public static int getExifRotation(String imagePath) {
        if (imagePath == null) {
            return 0;
        }
        try {
            // A missing orientation tag defaults to normal; that value and any orientation besides
            // the three rotations map to 0.
            switch (new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Catches Throwable, so even runtime errors from close are ignored; a null stream is skipped.
     */
    public static void closeSilently(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Throwable t) {
            // 忽略
        }
    }
}
