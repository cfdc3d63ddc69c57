/*
 * Loads a remote image into a host ImageView with Glide and tracks each load in the integer field
 * mState, so that success and failure listeners fire once per load and a repeated request for the
 * same URL is not sent again. setImageUrl decides whether the new config repeats the current one,
 * stores it and calls loadImageIfNecessary. That method builds a Glide request chosen by the
 * config's imageType and keeps the returned Request in target. Glide callbacks move S_LOADING to
 * S_DONE_SUC or S_DONE_FAIL, release clears the request and sets S_RELEASE, and resume or restore
 * start the load again.
 */
package com.alibaba.mobileim.fundamental.widget.feature.load.glide;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.glide.Glide;
import com.alibaba.glide.RequestBuilder;
import com.alibaba.glide.load.DataSource;
import com.alibaba.glide.load.engine.DiskCacheStrategy;
import com.alibaba.glide.load.engine.GlideException;
import com.alibaba.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.alibaba.glide.load.resource.drawable.DrawableTransitionOptions;
import com.alibaba.glide.load.resource.gif.GifDrawable;
import com.alibaba.glide.request.Request;
import com.alibaba.glide.request.RequestListener;
import com.alibaba.glide.request.RequestOptions;
import com.alibaba.glide.request.target.ImageViewTarget;
import com.alibaba.glide.request.target.Target;
import com.alibaba.glide.request.transition.DrawableCrossFadeFactory;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.wxlib.util.AppMonitorWrapper;
import com.taobao.qui.image.IMBaseImageView;
import com.taobao.qui.image.callback.LayoutCallback;
import com.taobao.qui.image.feature.load.BaseImageLoadFeature;
import com.taobao.qui.image.feature.load.IMImageViewConfig;

import java.io.File;
import java.util.Arrays;

/**
 * The layout hooks required by LayoutCallback are empty. Loads start only from setHost, the URL
 * setters, restore and resume.
 */
public class GlideImageLoadFeature extends BaseImageLoadFeature implements LayoutCallback {



    /**
     * Request from the latest load call. release calls clear on it to stop or free that load.
     */
    Request target;

    private static final String TAG = "GlideImageLoadFeature";

    private static final int S_SHOWING = 0;
    private static final int S_HIDING = 1;

    /**
     * Values stored in mState besides S_INIT. S_DUPLICATE is set by setImageUrl when the same URL
     * is already loading or loaded, and it makes loadImageIfNecessary report success without a new
     * request.
     */
    private static final int S_DUPLICATE = 1;
    private static final int S_RELEASE = 2;
    private static final int S_LOADING = 3;
    private static final int S_DONE_SUC = 4;
    private static final int S_DONE_FAIL = 5;

    /**
     * S_INIT equals S_SHOWING (0): no load has been started since setImageUrl last reset the
     * state.
     */
    private static final int S_INIT = S_SHOWING;

    private int mState = S_INIT;
    /**
     * 0 when idle and 1 after pause or release. isScroll reports any nonzero value, and resume
     * acts only when the value is nonzero.
     */
    private int mScrollState = 0;

    private Drawable mPlaceHoldDrawable;

    /**
     * Applied after mPlaceHoldDrawable when building request options, so a nonzero id wins over
     * the drawable. setPlaceHoldDrawable resets it to 0.
     */
    @DrawableRes
    private int mPlaceHoldResourceId;
    @DrawableRes
    private int mErrorImageId;

    /**
     * mUrl is copied from mConfig.mSourceUrl whenever a config is stored, and setImageUrl compares
     * against it to detect repeats.
     */
    private IMImageViewConfig mConfig;
    private String mUrl;

    static {
        // Runs once when the class is loaded, before any instance can start a load.
        GlideTagSetter.tryToSetGlideTag();
    }

    @Override
    public void setHost(ImageView host) {
        // A URL set before the host existed could not load, because loadImageIfNecessary returned
        // early and left mState unchanged, so the load is tried again here.
        super.setHost(host);
        if (!TextUtils.isEmpty(mUrl)) {
            loadImageIfNecessary(false);
        }

    }

    /**
     * Starts at most one Glide request for mUrl and returns false on every path, so callers learn
     * the outcome only through the listeners.
     */
    private boolean loadImageIfNecessary(final boolean isInLayoutPass) {
        // Without a host, config or URL, mState stays as it is. The placeholder is shown only from
        // S_INIT, and the failure listener gets code -1, possibly with a null host.
        if (getHost() == null || mConfig == null
                || TextUtils.isEmpty(mUrl)) {
            //强制设置为空uri处理
            if (mState == S_INIT) {
                fillImageDrawable(null, false);
            }
            if (mFailListener != null) {
                mFailListener.onFail(getHost(), mUrl, -1);
            }
            return false;
        }

        // Repeats are not sent to Glide. For a finished or duplicate load the success listener is
        // called again with the host's current drawable. For example, setImageUrl with the URL
        // that just succeeded sets S_DUPLICATE, and the caller gets the shown drawable at once.
        if (mState == S_LOADING || mState == S_DONE_SUC || mState == S_DUPLICATE) {
            if (mSuccListener != null && (S_DONE_SUC == mState || S_DUPLICATE == mState)) {
                mSuccListener.onSuccess(getHost(), mUrl, getHost().getDrawable(), true);
            }
            return false;
        }
        //activity 正在结束或已销毁时不再发起加载
        Context context = getHost().getContext();
        // isDestroyed exists from API 17, so older devices only check isFinishing. Returning here
        // leaves mState untouched, so a later call can still load.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() ||
                    (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed())) {
                return false;
            }
        }
        // Set before the request is built so that every callback can compare against S_LOADING.
        // Callbacks that arrive after release or after a new URL see another state and do nothing.
        mState = S_LOADING;
        // The placeholder resource id, when nonzero, replaces the drawable placeholder set just
        // before it.
        RequestOptions mRequestOptions = new RequestOptions().error(mErrorImageId);
        mRequestOptions.placeholder(mPlaceHoldDrawable);
        if (mPlaceHoldResourceId != 0) {
            mRequestOptions.placeholder(mPlaceHoldResourceId);
        }

        // imageType 2 loads an animated GIF, with a Bitmap of the first frame as a thumbnail.
        if (mConfig.imageType == 2) {
            WxLog.i(TAG, "GlideImageLoadFeature start to load gif url=" + mUrl);

            // The thumbnail request decodes only a Bitmap and caches it with
            // DiskCacheStrategy.ALL, so a still frame can show while the full GIF loads.
            RequestOptions thumbRequestOptions = RequestOptions.decodeTypeOf(Bitmap.class);
            thumbRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);

            RequestBuilder mFirstFrameBuilder =
                    Glide.with(getHost().getContext())
                            .asBitmap()
                            .apply(thumbRequestOptions)
                            .load(mUrl)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                   // Returning false lets Glide carry on with its normal thumbnail
                                   // handling. This listener never touches mState.
                                   return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    Log.d(TAG, "thumbRequestRequestOptions onResourceReady() called with: " + "resource = [" + resource + "], model = [" + model + "], target = [" + target + "], dataSource = [" + dataSource + "], isFirstResource = [" + isFirstResource + "]");
                                    return false;
                                }
                            });


            // The disk cache strategy is set inside each branch. The file branch never applies
            // mRequestOptions.
            mRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            RequestBuilder gifRequestBuilder =
                    Glide.with(getHost().getContext()).asGif()
                            .thumbnail(mFirstFrameBuilder).load(mUrl)
                            .apply(mRequestOptions)
                            .listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                    WxLog.i(TAG, "load gif fail:" + model + " e=" + e.toString());
                                    ((IMBaseImageView) getHost()).setRemoteUrlMode(true);

                                    // Only the first outcome of a load is reported. A failure
                                    // after success, release or a new URL is dropped.
                                    if (mState == S_LOADING) {
                                        mState = S_DONE_FAIL;
                                        if (mFailListener != null) {
                                            mFailListener.onFail(getHost(), mUrl, -1);
                                        }
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    if (IMChannel.DEBUG) {
                                        WxLog.d(TAG, "onResourceReady() called with: " + "resource = [" + resource + "], model = [" + model + "], target = [" + target + "], dataSource = [" + dataSource + "], isFirstResource = [" + isFirstResource + "]");
                                    }
                                    ((IMBaseImageView) getHost()).setRemoteUrlMode(true);
                                    // Stale results from a replaced or released load are ignored,
                                    // and the listener is not told.
                                    if (mState != S_LOADING) {
                                        return false;
                                    }
                                    mState = S_DONE_SUC;
                                    if (mSuccListener != null) {
                                        // The drawable argument is null here and in the imageType
                                        // 0 branch. Only the bitmap branch passes a drawable.
                                        mSuccListener.onSuccess(getHost(), mUrl, null, isFirstResource);
                                    }

                                    // Returning false leaves Glide to set the GifDrawable on the
                                    // target itself.
                                    return false;
                                }
                            });


            if (mConfig.isAnimated) {
                gifRequestBuilder.transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)));
            }

            // A custom target is used because the thumbnail delivers a Bitmap while the main
            // request delivers a GifDrawable, and the target shows either.
            target = gifRequestBuilder.into(new BitampToDrawableImageViewTarget(getHost())).getRequest();
            return false;
        } else if (mConfig.imageType == 1) {
            WxLog.i(TAG, "GlideImageLoadFeature start to load bitmap url=" + mUrl);

            mRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(getHost().getContext())
                    .asBitmap()
                    .load(mUrl)
                    .apply(mRequestOptions)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            WxLog.i(TAG, "load bitmap fail:" + model + " e=" + e.toString());
                            ((IMBaseImageView) getHost()).setRemoteUrlMode(true);

                            if (mState == S_LOADING) {
                                mState = S_DONE_FAIL;
                                if (mFailListener != null) {
                                    mFailListener.onFail(getHost(), mUrl, -1);
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (IMChannel.DEBUG) {
                                WxLog.d(TAG, "onResourceReady() called with: " + "resource = [" + resource + "], model = [" + model + "], target = [" + target + "], dataSource = [" + dataSource + "], isFirstResource = [" + isFirstResource + "]");
                            }
                            ((IMBaseImageView) getHost()).setRemoteUrlMode(true);

                            if (mState != S_LOADING) {
                                return false;
                            }
                            mState = S_DONE_SUC;

                            if (mSuccListener != null) {
                                // The loaded Bitmap is wrapped in a new BitmapDrawable just for
                                // the listener, while Glide puts the bitmap on the view itself.
                                mSuccListener.onSuccess(getHost(), mUrl, new BitmapDrawable(resource), isFirstResource);
                            }
                            return false;
                        }
                    });


            if (mConfig.isAnimated) {
                // BitmapTransitionOptions is needed because this builder is typed for Bitmap
                // rather than Drawable.
                bitmapRequestBuilder.transition(BitmapTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)));
            }
            target = bitmapRequestBuilder.into(getHost()).getRequest();
            return false;
        } else if (mConfig.imageType == 0) {
            WxLog.i(TAG, "GlideImageLoadFeature start to load unkown url=" + mUrl);

            mRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(getHost().getContext())
                    .asDrawable()
                    .load(mUrl)
                    .apply(mRequestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            WxLog.i(TAG, "load unkown fail:" + model + " e=" + e.toString());
                            ((IMBaseImageView) getHost()).setRemoteUrlMode(true);

                            if (mState == S_LOADING) {
                                mState = S_DONE_FAIL;
                                if (mFailListener != null) {
                                    mFailListener.onFail(getHost(), mUrl, -1);
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (IMChannel.DEBUG) {
                                WxLog.d(TAG, "onResourceReady() called with: " + "resource = [" + resource + "], model = [" + model + "], target = [" + target + "], dataSource = [" + dataSource + "], isFirstResource = [" + isFirstResource + "]");
                            }
                            ((IMBaseImageView) getHost()).setRemoteUrlMode(true);

                            if (mState != S_LOADING) {
                                return false;
                            }
                            mState = S_DONE_SUC;

                            if (mSuccListener != null) {
                                mSuccListener.onSuccess(getHost(), mUrl, null, isFirstResource);
                            }

                            return false;
                        }
                    });


            if (mConfig.isAnimated) {
                drawableRequestBuilder.transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)));
            }
            target = drawableRequestBuilder.into(getHost()).getRequest();
            return false;
        } else if (mConfig.imageType == 4) {
            WxLog.i(TAG, "GlideImageLoadFeature start to load file url=" + mUrl);


            RequestBuilder<File> mFileRequestBuilder = Glide.with(getHost().getContext())
                    .downloadOnly()
                    .load(mUrl).listener(new RequestListener<File>() {
                        @Override
                        public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            WxLog.i(TAG, "load file fail:" + model + " e=" + e.toString() + ",first=" + isFirstResource);
                            ((IMBaseImageView) getHost()).setRemoteUrlMode(true);

                            // Besides the state check, the callback's model must equal the current
                            // mUrl, so a download finishing for a replaced URL is not reported.
                            if (mState == S_LOADING && model.equals(mUrl)) {
                                mState = S_DONE_FAIL;
                                if (mFailListener != null) {
                                    mFailListener.onFail(getHost(), mUrl, -1);
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {

                            if (IMChannel.DEBUG) {
                                WxLog.d(TAG, "onResourceReady() called with: " + "resource = [" + resource + "], model = [" + model + "], target = [" + target + "], dataSource = [" + dataSource + "], isFirstResource = [" + isFirstResource + "]");
                            }
                            ((IMBaseImageView) getHost()).setRemoteUrlMode(true);
                            if (mState != S_LOADING || !model.equals(mUrl)) {
                                return false;
                            }
                            mState = S_DONE_SUC;

                            if (mSuccListener != null && resource != null) {
                                mSuccListener.onSuccess(getHost(), mUrl, null, isFirstResource, resource.getAbsolutePath());
                            }
                            // Returning true marks the result as handled by this listener.
                            return true;

                        }
                    });

            // submit runs the download with no view target, and the Request is read from the
            // returned handle.
            target = mFileRequestBuilder.submit().getRequest();
            return false;
        }
        return false;

    }

    @Override
    public void beforeOnLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    @Override
    public void afterOnLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    @Override
    public void setImageUrl(String url) {
        setImageUrlInner(url);
    }

    /**
     * An existing config is reused, keeping its imageType and animation flag, and only its source
     * URL changes. Because mUrl still holds the old URL, setImageUrl(config) can still tell
     * whether the URL really changed.
     */
    private void setImageUrlInner(String url) {
        if (mConfig == null) {
            mConfig = new IMImageViewConfig(url);
        }
        mConfig.mSourceUrl = url;
        setImageUrl(mConfig);
    }

    /**
     * A null config is stored as is but starts no load, and mUrl keeps its previous value.
     */
    private void setImageUrlInner(IMImageViewConfig imageViewConfig) {
        mConfig = imageViewConfig;
        if (imageViewConfig != null) {
            mUrl = mConfig.mSourceUrl;
            loadImageIfNecessary(false);
        }
    }

    @Override
    public String getImageUrl() {
        return mUrl;
    }

    @Override
    public void setImageUrl(IMImageViewConfig imageViewConfig) {
        // The same URL counts as a repeat only while loading, loaded or already duplicate, and
        // never for imageType 4. For example, "a" after a failure (S_DONE_FAIL) resets to S_INIT
        // and retries, while "a" during S_LOADING becomes S_DUPLICATE.
        if ((mState == S_DONE_SUC || mState == S_DUPLICATE || mState == S_LOADING)
                && !TextUtils.isEmpty(mUrl) && mUrl.equals(imageViewConfig.mSourceUrl)
                && imageViewConfig.imageType != 4) {
            mState = S_DUPLICATE;
        } else {
            mState = S_INIT;
        }
        setImageUrlInner(imageViewConfig);
    }

    /**
     * Set through setSuccessListener and read by every Glide callback and by the repeat path in
     * loadImageIfNecessary.
     */
    LoadSuccListener mSuccListener;

    @Override
    public void setSuccessListener(LoadSuccListener loadSuccListener) {
        this.mSuccListener = loadSuccListener;
    }

    LoadFailListener mFailListener;

    @Override
    public void setFailListener(LoadFailListener failListener) {
        this.mFailListener = failListener;
    }

    /**
     * Progress is never reported by this loader.
     */
    @Override
    public void setProgressListener(LoadProgressListener progressListener) {

    }


    @Override
    public void setPlaceHoldImageResId(@DrawableRes int placeHoldResourceId) {
        this.mPlaceHoldResourceId = placeHoldResourceId;
    }

    @Override
    public void setPlaceHoldDrawable(Drawable drawable) {
        // Resetting the resource id keeps this drawable from being overridden by an older resource
        // placeholder in loadImageIfNecessary and fillImageDrawable.
        this.mPlaceHoldDrawable = drawable;
        this.mPlaceHoldResourceId = 0;
    }

    @Override
    public void setErrorImageResId(int id) {
        mErrorImageId = id;
    }

    @Override
    public void restore() {
        mScrollState = 0;
        if (mConfig != null) {
            setImageUrlInner(mConfig);
        } else {
            setImageUrlInner(mUrl);
        }
    }

    @Override
    public void release() {
        // The scroll flag is set even when the state is already S_RELEASE, so resume will still
        // act afterwards.
        mScrollState = 1;

        if (mState == S_RELEASE) {
            return;
        }
        // Setting S_RELEASE before clearing means any callback that arrives during or after the
        // clear sees a state other than S_LOADING and does nothing.
        mState = S_RELEASE;

        try {
            if (target != null) {
                target.clear();

                //Glide 提供了一个取消bitmap load任务的方法：clear。
                Context context = getHost().getContext();
                // Glide.with is skipped for a finishing or destroyed Activity, and only
                // target.clear runs in that case.
                if (context instanceof Activity) {//activity 正在结束或已销毁时不调用 Glide
                    if (!((Activity) context).isFinishing() &&
                            (Build.VERSION.SDK_INT < 17 || !((Activity) context).isDestroyed())) {
                        Glide.with(getHost().getContext()).clear(getHost());
                    }
                } else {
                    Glide.with(getHost().getContext()).clear(getHost());
                }
            }

            // Only a running GifDrawable on the host is recycled.
            if (getHost().getDrawable() != null && getHost().getDrawable() instanceof GifDrawable) {
                GifDrawable mGifDrawable = (GifDrawable) getHost().getDrawable();
                if (mGifDrawable != null && mGifDrawable.isRunning()) {
                    mGifDrawable.recycle();
                }
            }

        } catch (Exception e) {
            WxLog.d(TAG, "release: " + e.toString());
            AppMonitorWrapper.counterCommitWithNetStatus("ImageLoadFeature", "release", "" + e.toString(), 1.0);
            // The exception is logged and counted, then thrown again, so the placeholder reset
            // below does not run.
            throw e;
        }

        if (getHost() != null) {
            // Puts the placeholder back on the view once the image has been released.
            fillImageDrawable(null, false);
        }
    }

    public boolean isScroll() {
        return mScrollState != 0;
    }

    @Override
    public void pause() {
        mScrollState = 1;
    }

    @Override
    public void pause(long startScrollTime) {
    }

    @Override
    public void resume() {
        // Acts only after pause or release. A plain pause leaves mState alone, so resuming then
        // only clears the flag, and only a released load is requested again.
        if (mScrollState == 0) {
            return;
        }
        mScrollState = 0;

        if (mState == S_DONE_SUC) {
            return;
        }

        if (mState == S_RELEASE) {
            loadImageIfNecessary(false);
        }
    }

    /**
     * Order of choice: a given drawable is shown as is. On failure the view is cleared, then the
     * error resource, else the placeholder resource, else the placeholder drawable. Otherwise the
     * placeholder drawable comes before the placeholder resource. For example, (null, true) with
     * mErrorImageId 0 and a placeholder id of 5 shows resource 5.
     */
    public void fillImageDrawable(Drawable drawable, boolean isFailed) {
        if (drawable != null) {
            setImageDrawableInner(drawable);
        } else if (isFailed) {
            setImageDrawableInner(null);
            if (mErrorImageId > 0) {
                setImageResourceInner(mErrorImageId);
            } else if (mPlaceHoldResourceId > 0) {
                setImageResourceInner(mPlaceHoldResourceId);
            } else if (mPlaceHoldDrawable != null) {
                setImageDrawableInner(mPlaceHoldDrawable);
            }
        } else if (mPlaceHoldDrawable != null) {
            setImageDrawableInner(mPlaceHoldDrawable);
        } else if (mPlaceHoldResourceId > 0) {
            setImageResourceInner(mPlaceHoldResourceId);
        }
        if (getHost() != null) {
            ((IMBaseImageView) getHost()).setRemoteUrlMode(true);
        }
    }

    @SuppressWarnings("deprecation")
    private void setBackgroundInner(Drawable val) {
        if (getHost() != null) {
            // setBackground exists from API 16 (JELLY_BEAN), so older versions use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getHost().setBackground(val);
            } else {
                getHost().setBackgroundDrawable(val);
            }
        }
    }

    private void setBackgroundResourceInner(int resId) {
        if (getHost() != null) {
            getHost().setBackgroundResource(resId);
        }
    }

    private void setImageDrawableInner(Drawable drawable) {
        if (getHost() != null) {
            getHost().setImageDrawable(drawable);
        }
    }

    private void setImageResourceInner(int resid) {
        if (getHost() != null) {
            getHost().setImageResource(resid);
        }
    }

    /**
     * Reads android:src from the XML attributes into mPlaceHoldDrawable, so the declared image
     * becomes the placeholder. The TypedArray is recycled right after reading.
     */
    @Override
    public void constructor(Context context, AttributeSet attrs,
                            int defStyle) {
        if (attrs != null) {
            int[] attrsArray = new int[]{
                    android.R.attr.src, // 0
                    android.R.attr.background, // 1
            };

            TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);

            mPlaceHoldDrawable = ta.getDrawable(Arrays.binarySearch(attrsArray, android.R.attr.src));

            ta.recycle();
        }
    }


    /**
     * Lets one request show either a Bitmap (the GIF's first-frame thumbnail) or a Drawable (the
     * GIF itself) on the same ImageView.
     */
    private static class BitampToDrawableImageViewTarget extends ImageViewTarget<Object> {

        @SuppressWarnings("WeakerAccess")
        public BitampToDrawableImageViewTarget(ImageView view) {
            super(view);
        }

        @Override
        protected void setResource(@Nullable Object resource) {
            // A resource that is neither a Bitmap nor a Drawable, including null, leaves the view
            // unchanged.
            if (resource instanceof Bitmap) {
                view.setImageBitmap((Bitmap) resource);
            } else if (resource instanceof Drawable) {
                view.setImageDrawable((Drawable) resource);
            }
        }
    }
}
