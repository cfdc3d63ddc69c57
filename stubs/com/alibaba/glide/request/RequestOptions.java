/* Stand-in for the image loader's options: placeholder and error images, cache strategy, decode type. */
package com.alibaba.glide.request;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.alibaba.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {
    private int placeholderId;
    private Drawable placeholder;
    private int errorId;
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;

    public static RequestOptions decodeTypeOf(Class<?> type) {
        // The type is ignored here; Glide would decode to it.
        return new RequestOptions();
    }

    public RequestOptions placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    public RequestOptions placeholder(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public RequestOptions error(int resId) {
        errorId = resId;
        return this;
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        // Stored but never read, so nothing is cached, unlike Glide.
        diskCacheStrategy = strategy;
        return this;
    }

    public Drawable getPlaceholder(Context context) {
        return placeholder != null ? placeholder : drawable(context, placeholderId);
    }

    public Drawable getError(Context context) {
        return errorId != 0 ? drawable(context, errorId) : getPlaceholder(context);
    }

    private static Drawable drawable(Context context, int id) {
        try {
            return id == 0 ? null : ContextCompat.getDrawable(context, id);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
