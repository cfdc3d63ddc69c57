package com.taobao.phenix.intf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.taobao.phenix.loader.network.HttpLoader;

import java.io.InputStream;

/**
 * Stand-in for the image loader: loads local images — a file path or file:// URI, asset:///NAME,
 * android.resource://PACKAGE/ID — with a memory cache by URL. No network here: an http(s) or //
 * URL goes to the installed network loader (httpLoaderBuilder().with(...)), else its load fails
 * (code 404), so views keep their placeholder.
 */
public class Phenix {
    private static final Phenix INSTANCE = new Phenix();
    private final LruCache<String, BitmapDrawable> memCache = new LruCache<String, BitmapDrawable>(32);
    private Context context;
    HttpLoader httpLoader;

    public static Phenix instance() {
        return INSTANCE;
    }

    public synchronized Phenix with(Context ctx) {
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        return this;
    }

    public Context applicationContext() {
        return context;
    }

    public PhenixCreator load(String url) {
        return new PhenixCreator(this, url);
    }

    public BitmapDrawable fetchMemCache(String url) {
        return url == null ? null : memCache.get(url);
    }

    public Phenix preloadWithLowImage(boolean low) {
        return this;
    }

    public void clearAll() {
        memCache.evictAll();
    }

    public void setModuleStrategySupplier(Object supplier) {
    }

    public Builder bitmapPoolBuilder() {
        return new Builder();
    }

    public Builder bytesPoolBuilder() {
        return new Builder();
    }

    public Builder httpLoaderBuilder() {
        return new Builder();
    }

    public void build() {
    }

    /** Settings of one part of the loader: only the network loader is kept here. */
    public class Builder {
        public Builder maxSize(int size) {
            return this;
        }

        public Builder with(HttpLoader loader) {
            httpLoader = loader;
            return this;
        }

        public Object build() {
            return this;
        }
    }

    static boolean isNetworkUrl(String url) {
        return url != null && (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("//"));
    }

    /** Decodes downloaded bytes and keeps them in the memory cache, or null. */
    BitmapDrawable decode(String url, byte[] data) {
        Bitmap bitmap = data == null || context == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        memCache.put(url, drawable);
        return drawable;
    }

    /** The decoded image of a local URL, or null (network URL, missing or undecodable). */
    BitmapDrawable decode(String url) {
        if (url == null || url.length() == 0 || context == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        Bitmap bitmap = null;
        try {
            if (scheme == null || "file".equals(scheme)) {
                bitmap = url.startsWith("//") ? null : BitmapFactory.decodeFile(scheme == null ? url : uri.getPath());
            } else if ("asset".equals(scheme)) {
                InputStream in = context.getAssets().open(uri.getPath().substring(1));
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } else if ("android.resource".equals(scheme)) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(uri.getLastPathSegment()));
            }
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            return null;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        memCache.put(url, drawable);
        return drawable;
    }
}
