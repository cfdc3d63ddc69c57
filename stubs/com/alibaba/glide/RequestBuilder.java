/*
 * Stand-in for the image loader's request: the model (path, URI, File, resource id or any model
 * with a "path" field), options (placeholder, error image), a listener, and the target. The
 * result is decoded on a worker thread; the listener hears the outcome first and, unless it
 * returns true, the target shows the result (or the error image).
 */
package com.alibaba.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.alibaba.glide.load.DataSource;
import com.alibaba.glide.load.engine.GlideException;
import com.alibaba.glide.load.resource.gif.GifDrawable;
import com.alibaba.glide.request.Request;
import com.alibaba.glide.request.RequestListener;
import com.alibaba.glide.request.RequestOptions;
import com.alibaba.glide.request.TransitionOptions;
import com.alibaba.glide.request.target.ImageViewTarget;
import com.alibaba.glide.request.target.Target;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder<T> {
    static final int BITMAP = 0;
    static final int GIF = 1;
    static final int DRAWABLE = 2;
    static final int FILE = 3;
    static final int TAG_ID = 0x7f7f0001;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final int kind;
    private Object model;
    private RequestOptions options = new RequestOptions();
    private RequestListener<T> listener;

    RequestBuilder(Context context, int kind) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.kind = kind;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        // Replaces the options, so an earlier apply's placeholder or error image is lost; Glide
        // merges new options into those already set.
        this.options = options;
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    public RequestBuilder<T> thumbnail(RequestBuilder<?> thumbnail) {
        // Ignored here; Glide would also load the thumbnail and show it first.
        return this;
    }

    public RequestBuilder<T> transition(TransitionOptions<?, ?> transition) {
        return this;
    }

    public Target<T> into(ImageView view) {
        return into(new ImageViewTarget<T>(view) {
            @Override
            protected void setResource(Object resource) {
                if (resource instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) resource);
                } else if (resource instanceof Drawable) {
                    view.setImageDrawable((Drawable) resource);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <Y extends Target<?>> Y into(final Y target) {
        // No main-thread check here, unlike Glide's into, and the image is decoded at full size
        // rather than fitted to the view.
        final Request request = new Request();
        ((Target<Object>) target).setRequest(request);
        if (target instanceof ImageViewTarget) {
            ImageView view = ((ImageViewTarget<?>) target).getView();
            Object old = view.getTag(TAG_ID);
            if (old instanceof Request) {
                ((Request) old).clear();
            }
            view.setTag(TAG_ID, request);
            Drawable placeholder = options.getPlaceholder(context);
            if (placeholder != null) {
                view.setImageDrawable(placeholder);
            }
        }
        final Object theModel = model;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = decode(theModel);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request.isCleared()) {
                            return;
                        }
                        request.finish();
                        deliver(result, (Target<T>) target);
                    }
                });
            }
        });
        return target;
    }

    public Target<T> submit() {
        // Glide's submit returns a FutureTarget whose get waits for the result; here the result is
        // dropped.
        return into(new Target<T>() {
            @Override
            protected void setResource(Object resource) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object result, Target<T> target) {
        if (result instanceof GlideException) {
            if (listener == null || !listener.onLoadFailed((GlideException) result, model, target, true)) {
                target.onLoadFailed(options.getError(context));
            }
            return;
        }
        DataSource source = model instanceof String && ((String) model).startsWith("http") ? DataSource.REMOTE : DataSource.LOCAL;
        if (listener == null || !listener.onResourceReady((T) result, model, target, source, true)) {
            target.onResourceReady(result);
        }
    }

    private Object decode(Object model) {
        try {
            if (model instanceof Integer) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) model);
                return wrap(bitmap, null);
            }
            Uri uri = toUri(model);
            if (uri == null) {
                return new GlideException("no model");
            }
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                // Web addresses always fail here, where Glide would fetch them.
                return new GlideException("network unreachable: " + uri);
            }
            File file = "file".equals(scheme) || scheme == null ? new File(uri.getPath()) : null;
            if (kind == FILE) {
                // Only an existing local file is returned; Glide's downloadOnly also fetches other
                // sources into a cached file.
                return file != null && file.exists() ? file : new GlideException("not a local file: " + uri);
            }
            Bitmap bitmap;
            if (file != null) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            } else if ("file".equals(scheme) && uri.getPath().startsWith("/android_asset/")) {
                try (InputStream in = context.getAssets().open(uri.getPath().substring("/android_asset/".length()))) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } else {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
            return wrap(bitmap, uri);
        } catch (Exception e) {
            return new GlideException(String.valueOf(e));
        }
    }

    private Object wrap(Bitmap bitmap, Uri uri) {
        if (bitmap == null) {
            return new GlideException("cannot decode " + uri);
        }
        if (kind == GIF) {
            // Any decodable image becomes a one-frame GifDrawable, where Glide's asGif fails on
            // data that is not a GIF.
            return new GifDrawable(context.getResources(), bitmap);
        }
        if (kind == DRAWABLE) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        return bitmap;
    }

    private static Uri toUri(Object model) throws Exception {
        if (model instanceof Uri) {
            return (Uri) model;
        }
        if (model instanceof File) {
            return Uri.fromFile((File) model);
        }
        String s = null;
        if (model instanceof String) {
            s = (String) model;
        } else if (model != null) {
            s = (String) model.getClass().getField("path").get(model);
        }
        if (s == null || s.length() == 0) {
            return null;
        }
        return s.startsWith("/") ? Uri.fromFile(new File(s)) : Uri.parse(s);
    }
}
