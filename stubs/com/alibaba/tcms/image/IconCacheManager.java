/* Stand-in for the push SDK's in-memory icon cache. */
package com.alibaba.tcms.image;

import android.graphics.Bitmap;
import android.util.LruCache;

public class IconCacheManager {
    private static final IconCacheManager sInstance = new IconCacheManager();
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(32);

    public static IconCacheManager getInstance() {
        return sInstance;
    }

    public Bitmap get(String key) {
        return mCache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        mCache.put(key, bitmap);
    }
}
