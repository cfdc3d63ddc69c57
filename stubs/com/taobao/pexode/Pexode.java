package com.taobao.pexode;

import android.content.Context;

/** Stand-in for the image decoder library: decoding is Android's BitmapFactory here, which reads WebP. */
public class Pexode {
    public static void installDecoder(Object decoder) {
    }

    public static void forceDegrade2System(boolean force) {
    }

    public static void enableCancellability(boolean enable) {
    }

    public static void forceDegrade2NoAshmem(boolean force) {
    }

    public static void setBytesPool(Object pool) {
    }

    public static void prepare(Context context) {
    }

    public static boolean canSupport(Object mimeType) {
        return true;
    }
}
