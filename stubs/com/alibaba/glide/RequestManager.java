/* Stand-in for the image loader's per-context entry: what kind of result to load, and clearing a view's request. */
package com.alibaba.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.glide.load.resource.gif.GifDrawable;
import com.alibaba.glide.request.Request;

import java.io.File;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<Bitmap>(context, RequestBuilder.BITMAP);
    }

    public RequestBuilder<GifDrawable> asGif() {
        return new RequestBuilder<GifDrawable>(context, RequestBuilder.GIF);
    }

    public RequestBuilder<Drawable> asDrawable() {
        return new RequestBuilder<Drawable>(context, RequestBuilder.DRAWABLE);
    }

    public RequestBuilder<File> downloadOnly() {
        return new RequestBuilder<File>(context, RequestBuilder.FILE);
    }

    public void clear(View view) {
        Object tag = view.getTag(RequestBuilder.TAG_ID);
        // Only stops delivery; the view keeps its image, where Glide would put the placeholder
        // back.
        if (tag instanceof Request) {
            ((Request) tag).clear();
        }
    }
}
