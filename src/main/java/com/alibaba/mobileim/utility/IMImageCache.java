/*
 * Two-level image cache for the Volley image loader: memory first, then a file in the cache folder
 * named by the URL's MD5. One instance exists per directory string. Writes go to both levels, and
 * reads from disk refill memory.
 */
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.alibaba.android.volley.toolbox.ImageLoader;
import com.alibaba.mobileim.channel.util.WXUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片缓存：内存中最多32张，另存一份到目录（文件名为地址的MD5），内存没有时从目录读回。
 */
public class IMImageCache implements ImageLoader.ImageCache {

    /**
     * Keyed by the raw path string, so two spellings of the same folder give separate caches.
     */
    private static final Map<String, IMImageCache> sCaches = new HashMap<String, IMImageCache>();
    private final File mDir;
    /**
     * The limit of 32 counts bitmaps, not bytes.
     */
    private final LruCache<String, Bitmap> mMemory = new LruCache<String, Bitmap>(32);

    private IMImageCache(File dir) {
        mDir = dir;
    }

    public static synchronized IMImageCache findOrCreateCache(Context context, String dir) {
        IMImageCache cache = sCaches.get(dir);
        if (cache == null) {
            cache = new IMImageCache(new File(dir));
            sCaches.put(dir, cache);
        }
        return cache;
    }

    @Override
    public Bitmap getBitmap(String url) {
        Bitmap bitmap = mMemory.get(url);
        if (bitmap == null) {
            File file = new File(mDir, WXUtil.getMD5Value(url));
            // A missing file, or one that fails to decode, yields null, and the loader then
            // fetches the image.
            if (file.isFile()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    mMemory.put(url, bitmap);
                }
            }
        }
        return bitmap;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mMemory.put(url, bitmap);
        // The folder is created lazily on the first write; PNG ignores the quality value and stays
        // lossless.
        mDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(mDir, WXUtil.getMD5Value(url)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // kept in memory only
        }
    }
}
