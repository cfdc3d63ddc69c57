package com.taobao.selvodor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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
            int w = options.outWidth / (sample * 2);
            int h = options.outHeight / (sample * 2);
            boolean tooMany = maxNumOfPixels > 0 && (long) (options.outWidth / sample) * (options.outHeight / sample) > maxNumOfPixels;
            boolean roomLeft = minSideLength < 0 || Math.min(w, h) >= minSideLength;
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
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = computeSampleSize(options, -1, maxNumOfPixels);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
