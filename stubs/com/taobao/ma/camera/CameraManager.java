/*
 * Stand-in for the outside scan SDK's camera: a device. The camera is opened and its preview set to
 * the frame's size, but the frames come from a setting: the system property "camera.frame" names
 * an image file, which is fed as an NV21 preview frame to the preview callback on the main thread
 * every 300 ms while the preview runs. Without the setting the preview stays dark (no frames).
 */
package com.taobao.ma.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.FileInputStream;
import java.io.InputStream;

public class CameraManager {
    private static final String FRAME_PROPERTY = "camera.frame";

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private Camera mCamera;
    private byte[] mFrame;
    private boolean mPreviewing;
    private Camera.PreviewCallback mCallback;

    private final Runnable mFeed = new Runnable() {
        @Override
        public void run() {
            if (mPreviewing && mCallback != null && mFrame != null) {
                mCallback.onPreviewFrame(mFrame.clone(), mCamera);
                mMain.postDelayed(this, 300);
            }
        }
    };

    public CameraManager(Context context) {
    }

    public synchronized void openDriver(SurfaceHolder holder) throws Exception {
        if (mCamera != null) {
            return;
        }
        mCamera = Camera.open();
        mCamera.setPreviewDisplay(holder);
        String path = System.getProperty(FRAME_PROPERTY);
        Bitmap bitmap = null;
        if (path != null) {
            InputStream in = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (bitmap != null) {
            // NV21 needs even sides
            int w = bitmap.getWidth() & ~1;
            int h = bitmap.getHeight() & ~1;
            mFrame = toNv21(bitmap, w, h);
            parameters.setPreviewSize(w, h);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        mCamera.setParameters(parameters);
    }

    public synchronized void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
            mMain.post(mFeed);
        }
    }

    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        mCallback = callback;
        if (callback != null && mPreviewing) {
            mMain.removeCallbacks(mFeed);
            mMain.post(mFeed);
        }
    }

    public synchronized void stopPreview() {
        mMain.removeCallbacks(mFeed);
        if (mCamera != null && mPreviewing) {
            mCamera.stopPreview();
        }
        mPreviewing = false;
    }

    public synchronized void closeDriver() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /** The bitmap's luminance as the Y plane; the chroma plane is neutral grey. */
    private static byte[] toNv21(Bitmap bitmap, int w, int h) {
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] out = new byte[w * h * 3 / 2];
        for (int i = 0; i < w * h; i++) {
            int c = argb[i];
            out[i] = (byte) ((((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000);
        }
        java.util.Arrays.fill(out, w * h, out.length, (byte) 128);
        return out;
    }
}
