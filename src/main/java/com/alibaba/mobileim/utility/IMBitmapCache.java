/*
 * Keeps one bitmap cache per style number, each an LRU of 64 entries shared by loaded heads and
 * the drawn defaults. A default head is drawn on first request and stored under a fixed key. After
 * that it is served from the same cache until it is evicted and redrawn.
 */
package com.alibaba.mobileim.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.LruCache;

import java.util.HashMap;
import java.util.Map;

/**
 * 头像位图缓存，按头像样式分实例；默认头像（个人、群、聊天室）为按样式画出的纯色圆形或圆角方块。
 */
public class IMBitmapCache {

    /**
     * Guarded by the synchronized getInstance; each instance lives as long as the process.
     */
    private static final Map<Integer, IMBitmapCache> sInstances = new HashMap<Integer, IMBitmapCache>();
    private final int mStyle;
    /**
     * The size counts entries, not bytes, because sizeOf is not overridden; the 65th distinct put
     * evicts the least recently used entry.
     */
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(64);

    private IMBitmapCache(int style) {
        mStyle = style;
    }

    public static synchronized IMBitmapCache getInstance(int style) {
        IMBitmapCache cache = sInstances.get(style);
        if (cache == null) {
            cache = new IMBitmapCache(style);
            sInstances.put(style, cache);
        }
        return cache;
    }

    public Bitmap get(String key) {
        return key == null ? null : mCache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            mCache.put(key, bitmap);
        }
    }

    public Bitmap getDefaultHead(boolean online) {
        // The online flag is part of the key, so "default_head_true" and "default_head_false" are
        // cached separately.
        return defaultHead("default_head_" + online, online ? Color.rgb(0x9c, 0xc8, 0xf0) : Color.LTGRAY);
    }

    public Bitmap getDefaultTribeHead(boolean online) {
        return defaultHead("default_tribe_" + online, online ? Color.rgb(0xf5, 0xb0, 0x6b) : Color.LTGRAY);
    }

    public Bitmap getDefaultRoomHead() {
        return defaultHead("default_room", Color.rgb(0x8c, 0xd4, 0x9a));
    }

    private Bitmap defaultHead(String key, int color) {
        Bitmap bitmap = mCache.get(key);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            Canvas canvas = new Canvas(bitmap);
            // Style 4 draws a full circle of radius 48 in the 96-pixel square; any other style
            // gets a square with corners of radius 12.
            if (mStyle == 4) {
                canvas.drawCircle(48, 48, 48, paint);
            } else {
                canvas.drawRoundRect(0, 0, 96, 96, 12, 12, paint);
            }
            mCache.put(key, bitmap);
        }
        return bitmap;
    }
}
