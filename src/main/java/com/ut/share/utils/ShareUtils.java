/*
 * Renders a string as a QR code and saves it as a JPEG on a new thread, and writes any bitmap to a
 * path. generateQRCode returns at once; the listener then hears on the worker thread whether
 * encoding and saving both worked, and false covers any exception.
 */
package com.ut.share.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

/** Saves share pictures, and draws a share's QR code (on a worker thread) into a picture file. */
public class ShareUtils {
    public interface QRCodeListener {
        void onFinish(boolean res);
    }

    public static void generateQRCode(Context context, final String savePath, final ShareEncodeEntity entity,
                                      final QRCodeListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean res = false;
                try {
                    BitMatrix m = new QRCodeWriter().encode(entity.content, BarcodeFormat.QR_CODE, entity.size, entity.size);
                    int w = m.getWidth();
                    int h = m.getHeight();
                    int[] pixels = new int[w * h];
                    for (int y = 0; y < h; y++) {
                        for (int x = 0; x < w; x++) {
                            // Each matrix cell becomes one pixel: set cells opaque black, the rest
                            // opaque white.
                            pixels[y * w + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
                        }
                    }
                    res = saveBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888), savePath,
                            Bitmap.CompressFormat.JPEG);
                } catch (Exception e) {
                    res = false;
                }
                if (listener != null) {
                    listener.onFinish(res);
                }
            }
        }).start();
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        // Missing parent folders are created so the stream can open.
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 90 only affects lossy formats such as JPEG; the finally block closes the
                // stream even when compress fails or throws.
                return bitmap.compress(format, 90, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            return false;
        }
    }
}
