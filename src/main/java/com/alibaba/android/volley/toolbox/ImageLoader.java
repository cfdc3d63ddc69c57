/*
 * Loads bitmaps for URLs or absolute file paths. get checks the cache and answers at once;
 * otherwise it returns an empty container and runs a job on the request queue. That job decodes
 * the bytes, stores the bitmap in the cache and posts the outcome to the main thread. The
 * container is shared by the caller and the job: the job fills in its bitmap and checks its cancel
 * flag just before calling the listener.
 */
package com.alibaba.android.volley.toolbox;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.volley.NetworkResponse;
import com.alibaba.android.volley.Request;
import com.alibaba.android.volley.RequestQueue;
import com.alibaba.android.volley.VolleyError;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import java.util.Collections;

/**
 * 图片加载：先查缓存（有则立即回调），否则经请求队列取图片数据（本地路径直接读文件），解码后放入缓存，在主线程回调。
 */
public class ImageLoader {

    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    public interface ImageListener {
        void onResponse(ImageContainer response, boolean isImmediate);

        void onErrorResponse(VolleyError error);
    }

    public class ImageContainer {
        private Bitmap mBitmap;
        private final String mRequestUrl;
        /**
         * Volatile because it may be set on one thread while the main-thread callback reads it.
         */
        private volatile boolean mCancelled;

        ImageContainer(Bitmap bitmap, String requestUrl) {
            mBitmap = bitmap;
            mRequestUrl = requestUrl;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        public String getRequestUrl() {
            return mRequestUrl;
        }

        /**
         * Only suppresses the listener call; the background job still fetches, decodes and caches
         * the bitmap.
         */
        public void cancelRequest() {
            mCancelled = true;
        }

        /**
         * Drops the bitmap reference held by this container; the cached copy stays in place.
         */
        public void reSet() {
            mBitmap = null;
        }
    }

    private final RequestQueue mQueue;
    private final ImageCache mCache;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public ImageLoader(RequestQueue queue, ImageCache cache) {
        mQueue = queue;
        mCache = cache;
    }

    /**
     * 带尺寸与开关的形式：本实现按原尺寸解码，不区分这些参数。
     */
    public ImageContainer get(String url, ImageListener listener, int maxHeight, int maxWidth, boolean a, boolean b, boolean c) {
        return get(url, listener);
    }

    public ImageContainer get(final String url, final ImageListener listener) {
        // On a hit the listener is called synchronously with isImmediate true, before get returns.
        Bitmap cached = mCache.getBitmap(url);
        if (cached != null) {
            ImageContainer container = new ImageContainer(cached, url);
            listener.onResponse(container, true);
            return container;
        }
        final ImageContainer container = new ImageContainer(null, url);
        mQueue.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                VolleyError error = null;
                try {
                    // A leading slash marks a local path, which is decoded directly without going
                    // through the HTTP stack.
                    if (url.startsWith("/")) {
                        bitmap = BitmapFactory.decodeFile(url);
                    } else {
                        HttpResponse response = mQueue.getStack().performRequest(new Request<Bitmap>(url),
                                Collections.<String, String>emptyMap());
                        int status = response.getStatusLine().getStatusCode();
                        byte[] data = response.getEntity() == null ? null : EntityUtils.toByteArray(response.getEntity());
                        // Only status 200 with a body is decoded; for example, a 404 produces an
                        // error carrying the status and any body bytes.
                        if (status == 200 && data != null) {
                            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        } else {
                            error = new VolleyError("status " + status, new NetworkResponse(status, data));
                        }
                    }
                    // Covers a file or body that BitmapFactory could not decode, since it returns
                    // null rather than throwing.
                    if (bitmap == null && error == null) {
                        error = new VolleyError("cannot decode " + url, null);
                    }
                } catch (Exception e) {
                    error = new VolleyError(String.valueOf(e), null);
                }
                final Bitmap result = bitmap;
                final VolleyError failure = error;
                if (result != null) {
                    // The cache is filled on the worker thread before posting, so it is populated
                    // even if the container was cancelled.
                    mCache.putBitmap(url, result);
                }
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (container.mCancelled) {
                            return;
                        }
                        if (result != null) {
                            container.mBitmap = result;
                            listener.onResponse(container, false);
                        } else {
                            listener.onErrorResponse(failure);
                        }
                    }
                });
            }
        });
        return container;
    }
}
