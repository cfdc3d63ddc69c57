/* Stand-in for the IM kit's photo-edit image loader: decodes the file off the UI thread, at most
 * the view's size (or the screen's), sets it on the view and reports start and end. */
package com.alibaba.mobileim.kit.photodeal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class PhotoDealImageLoader {

    public interface LoadListener {
        void onStart();

        void onEnd();
    }

    private static final PhotoDealImageLoader INSTANCE = new PhotoDealImageLoader();

    private final Handler mMain = new Handler(Looper.getMainLooper());

    public static PhotoDealImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadBitmap(final String path, final ImageView imageView, final LoadListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        int w = imageView.getWidth();
        int h = imageView.getHeight();
        if (w <= 0 || h <= 0) {
            w = imageView.getResources().getDisplayMetrics().widthPixels;
            h = imageView.getResources().getDisplayMetrics().heightPixels;
        }
        final Bitmap bitmap = decodeSampled(path, w, h);
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
                if (listener != null) {
                    listener.onEnd();
                }
            }
        });
    }

    /** Decodes path with the largest power-of-two sample that keeps it at least maxW x maxH. */
    public static Bitmap decodeSampled(String path, int maxW, int maxH) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (o.outWidth / (sample * 2) >= maxW && o.outHeight / (sample * 2) >= maxH) {
            sample *= 2;
        }
        BitmapFactory.Options d = new BitmapFactory.Options();
        d.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, d);
    }
}
