/*
 * Decodes local images in two passes. The first pass reads only the bounds, computeSampleSize
 * picks a power-of-two sample from them, and the second pass decodes at that sample.
 * getRamdomImageFile names a new file for saving, and refreshGallery asks the media scanner to
 * index a saved file.
 */
package com.taobao.selvodor.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * 读取本地图片：按像素上限缩小采样后解码
 */
public class GetImageHelper {

    /**
     * 使宽高都不小于minSideLength（-1为不限）且总像素不超过maxNumOfPixels（-1为不限）的2的幂次采样率
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int sample = 1;
        while (true) {
            // w and h are the size the next doubling of the sample would give.
            int w = options.outWidth / (sample * 2);
            int h = options.outHeight / (sample * 2);
            // Uses long so large images do not overflow int. Example: 4000x3000 with a cap of
            // 1,000,000 has 12,000,000 pixels at sample 1 and 3,000,000 at 2, then 750,000 at 4,
            // so 4 is returned.
            boolean tooMany = maxNumOfPixels > 0 && (long) (options.outWidth / sample) * (options.outHeight / sample) > maxNumOfPixels;
            boolean roomLeft = minSideLength < 0 || Math.min(w, h) >= minSideLength;
            // Also stops when the next halving would go below minSideLength or reach zero width or
            // height, so the cap cannot shrink an image to nothing.
            if (!tooMany || !roomLeft || w == 0 || h == 0) {
                return sample;
            }
            sample *= 2;
        }
    }

    /**
     * 文件不存在或不是图片时返回null
     */
    public static Bitmap decodeFile(String path, int maxNumOfPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass decodes no pixels and only fills outWidth and outHeight; a missing or
        // non-image file leaves them not above zero.
        options.inJustDecodeBounds = true;
        decode(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // Passing -1 for minSideLength leaves the pixel cap as the only limit.
        options.inSampleSize = computeSampleSize(options, -1, maxNumOfPixels);
        // Must be cleared, or the second pass would again return no bitmap.
        options.inJustDecodeBounds = false;
        return decode(path, options);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            // A missing file throws FileNotFoundException, an IOException, so decode returns null,
            // and the stream is closed on every path.
            CropUtil.closeSilently(in);
        }
    }

    /**
     * 图片目录(外部存储不可用时用内部目录)下dirName中的一个新文件；目录建不出时返回null
     */
    public static File getRamdomImageFile(Context context, String dirName) {
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : null;
        File dir = new File(root != null ? root : context.getFilesDir(), dirName);
        // An existing directory is reused, and mkdirs creates any missing parents.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // A random UUID without dashes gives a 32-character name; the file itself is not created
        // here.
        return new File(dir, UUID.randomUUID().toString().replace("-", "") + ".jpg");
    }

    /**
     * 通知系统媒体库收录新图片
     */
    public static void refreshGallery(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
