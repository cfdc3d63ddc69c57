/* Stand-in for the IM kit's photo-edit file helper: turns a picture upright by its EXIF
 * orientation and writes edited pictures as JPEG files under the app's cache. */
package com.alibaba.mobileim.kit.photodeal.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveBitmap2File {

    /** Returns path itself when the picture is upright, else the path of an upright copy. */
    public static String saveRotateFile(Context context, String path) {
        int degree = 0;
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (o == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (o == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (o == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            return path;
        }
        if (degree == 0) {
            return path;
        }
        Bitmap src = BitmapFactory.decodeFile(path);
        if (src == null) {
            return path;
        }
        Matrix m = new Matrix();
        m.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
        String out = saveBitmap(context, rotated);
        return out == null ? path : out;
    }

    /** Writes bitmap as a JPEG in the cache's photodeal directory; null when it can't. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File dir = new File(context.getCacheDir(), "photodeal");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "deal_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".jpg");
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
