/*
 * Loads a chat image in high definition for an image view. A config holding a
 * HighDefinitionInnerData extra is bound to the shared HighDefinitionImageLoader, and the loader
 * calls back into onLoadImage, notfiyProgress and notifyError. The local file is then drawn either
 * by the inherited tiled decoder (mDelegate, for large originals) or by Glide as a GIF or bitmap.
 * mState tracks the load lifecycle, and the Glide and decoder callbacks in onLoadImage, as well as
 * notifyError, report only while it is S_LOADING, so results arriving after release are dropped.
 * mScrollState separately records pause and resume.
 */
package com.alibaba.mobileim.fundamental.widget.feature.load.bigimage;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.alibaba.glide.request.target.Target;
import com.alibaba.glide.request.transition.DrawableCrossFadeFactory;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.fundamental.graphic.GifFrame;
import com.alibaba.mobileim.fundamental.widget.image.feature.load.bigimage.HighDefinitionInnerData;
import com.alibaba.mobileim.kit.chat.view.ILoadBigImageView;
import com.alibaba.mobileim.kit.imageviewer.HighDefinitionImageLoader;
import com.alibaba.wxlib.util.AppMonitorWrapper;
import com.taobao.qui.image.IMBaseImageView;
import com.taobao.qui.image.callback.LayoutCallback;
import com.taobao.qui.image.feature.load.BaseImageLoadFeature;
import com.taobao.qui.image.feature.load.IMImageViewConfig;

import java.util.Arrays;
import java.util.List;

/**
 * 用以实现高清图下载的功能
 */
public class HighDefinitionImageLoadFeature extends IntensifyImageLoadFeature implements ILoadBigImageView, LayoutCallback {
    // 初始状态，这里可以从pause恢复过来，也可以是初始状态
    private static final int S_INIT = 0;
    // 释放
    private static final int S_RELEASE = 2;
    // 原图正在加载中
    private static final int S_LOADING = 3;
    // 加载成功
    private static final int S_DONE_SUC = 4;
    // 加载失败
    private static final int S_DONE_FAIL = 5;
    /**
     * Value 1 serves two roles: it is a load state in mState, set when a finished URL is set
     * again, and it is also the hidden scroll state in mScrollState.
     */
    private static final int S_HIDING = 1;

    /**
     * Equal to S_INIT, but used only for mScrollState.
     */
    private static final int S_SHOWING = 0;
    private static final String TAG = "HighDefinitionImageLoadFeature";

    private int mState = S_INIT;
    private String mUrl;
    private IMImageViewConfig mConfig;
    /**
     * Static, so every instance shares one loader and its task queue.
     */
    private static HighDefinitionImageLoader highDefinitionImageLoader = HighDefinitionImageLoader.getInstance();
    private BaseImageLoadFeature.LoadSuccListener mSuccListener;
    private BaseImageLoadFeature.LoadFailListener mFailListener;
    private BaseImageLoadFeature.LoadProgressListener mProgressListener;
    /**
     * Handle returned by bind; its id is what release uses to cancel the loader task.
     */
    private HighDefinitionImageLoader.ImageRequest imageRequest;
    /**
     * Glide request from the last into() call, kept so release can clear it.
     */
    private Request target;
    /**
     * Placeholder drawable. It also receives android:src from the XML in constructor.
     */
    private Drawable mPlaceHoldDrawable;
    private int mPlaceHoldResourceId;
    private int mErrorImageId;
    /**
     * S_SHOWING or S_HIDING. pause and release set it to hiding; resume and restore set it back to
     * showing.
     */
    private int mScrollState = S_SHOWING;

    @Override
    public void setHost(ImageView view) {
        // Covers a URL set before a host existed: loading is deferred until the view arrives.
        super.setHost(view);
        if (!TextUtils.isEmpty(mUrl))
            loadImageIfNecessary(false);
    }

    /**
     * 按当前状态决定是否发起高清图加载
     */
    private boolean loadImageIfNecessary(final boolean animate) {
        // Without a host, config or URL nothing can load. In the initial state with a host, the
        // placeholder is shown, and listeners get error code -1.
        if (getHost() == null || mConfig == null || TextUtils.isEmpty(mUrl)) {
            if (mState == S_INIT && getHost() != null) {
                fillImageDrawable(null, false);
            }

            if (mFailListener != null)
                mFailListener.onFail(getHost(), mUrl, -1);
            return false;
        }

        // A bind is already in flight, so do not start a duplicate.
        if (mState == S_LOADING) {
            return false;
        }
        // The config extra must be a HighDefinitionInnerData. With no extra, nothing is bound and
        // mState stays unchanged.
        HighDefinitionInnerData data = (HighDefinitionInnerData) mConfig.extra;

        if (data != null) {
            // Already loaded, or the same URL was set again. Success is reported again without
            // reloading; the fifth argument is true exactly when imageType is 2, the test that
            // also routes loading to the GIF branch.
            if (mState == S_DONE_SUC || mState == S_HIDING) {
                if (mSuccListener != null) {
                    mSuccListener.onSuccess(getHost(), mUrl, null, false, mConfig.imageType == 2, data.type);
                }
                return false;
            }
            mState = S_LOADING;
            // Reset here; set to true only when the tiled decoder path is taken.
            isBigImage = false;
            // Passes this view as the callback target, so the result arrives through onLoadImage,
            // notfiyProgress or notifyError below.
            imageRequest = highDefinitionImageLoader.bind(this, data.id, mUrl, data.type, data.longUserId, false);

        }


        // Always false; no caller here reads the result.
        return false;
    }

    @Override
    public void onLoadImage(final Bitmap bitmap, final String path, final int type, final boolean animate, final int isGif) {
        final HighDefinitionInnerData data = (HighDefinitionInnerData) mConfig.extra;

        if (data != null) {
            // An empty path means no local file was produced, so the load is reported as failed
            // with -1.
            if (TextUtils.isEmpty(path)) {
                mState = S_DONE_FAIL;
                if (mFailListener != null) {
                    mFailListener.onFail(getHost(), mUrl, -1);
                }
                return;
            }

            // A finishing or destroyed Activity abandons the load silently. mState stays
            // S_LOADING, so later loadImageIfNecessary calls return early until setImageUrl or
            // release changes it.
            final Context context = getHost().getContext();
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing() || (Build.VERSION.SDK_INT >= 17 && ((Activity) context).isDestroyed()))
                    return;
            }

            //原图
            if (isGif == 2 && !animate && mConfig.imageType != 2 &&
                    (type == 0 || type == 1 || type == 4 || type == 5)) {
                // The tiled decoder is taken only when isGif is 2, animate is false, imageType is
                // not 2 and type is 0, 1, 4 or 5. For example, type 5 with isGif 2 lands here and
                // is later reported as type 2.
                WxLog.i(TAG, TAG + " load origin/big pic " + mUrl);
                isBigImage = true;
                // Sets up the inherited decoder state before mScroller and mDelegate are used
                // below.
                initialize(context, null, 0);
                mScroller.abortAnimation();// 停止惯性滑动
                // Decodes the file asynchronously; exactly one of the two callbacks finishes the
                // state transition.
                mDelegate.load(path, new IntensifyImageDelegate.DecodeCallback() {
                    @Override
                    public void onSuccess() {
                        ((IMBaseImageView) getHost()).setRemoteUrlMode(true);
                        // Skipped if release or a new URL moved mState away while decoding.
                        if (mState == S_LOADING) {
                            mState = S_DONE_SUC;

                            if (mSuccListener != null) {
                                // Type 5 is reported to listeners as type 2; other types pass
                                // through unchanged.
                                if (type == 5) {
                                    mSuccListener.onSuccess(getHost(), mUrl, null, false, false, 2);
                                } else {
                                    mSuccListener.onSuccess(getHost(), mUrl, null, false, false, type);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail() {
                        WxLog.i(TAG, TAG + " load high/big pic fail");
                        ((IMBaseImageView) getHost()).setRemoteUrlMode(true);
                        if (mState == S_LOADING) {
                            mState = S_DONE_FAIL;
                            if (mFailListener != null) {
                                mFailListener.onFail(getHost(), mUrl, -1);
                            }
                        }
                    }
                });
            } else {
                // The resource placeholder is applied after the drawable one, so a nonzero id
                // takes precedence. setPlaceHoldDrawable zeroes the id, so whichever setter ran
                // last wins.
                RequestOptions requestOptions = new RequestOptions().error(mErrorImageId);
                requestOptions.placeholder(mPlaceHoldDrawable);
                if (mPlaceHoldResourceId != 0) {
                    requestOptions.placeholder(mPlaceHoldResourceId);
                }

                // The GIF branch is chosen when the config marks the image as type 2 or the loader
                // reports isGif 1. Everything else is loaded as a static bitmap.
                if (mConfig.imageType == 2 || isGif == 1) {
                    WxLog.i(TAG, TAG + " load gif " + mUrl);
                    // Caches only the decoded resource for GIFs.
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    RequestBuilder<GifDrawable> requestBuilder = Glide.with(context).asGif()
                            .load(path)
                            .apply(requestOptions)
                            .listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                    WxLog.i(TAG, TAG + " load gif fail:" + model + "e=" + e);
                                    ((IMBaseImageView) getHost()).setRemoteUrlMode(true);
                                    if (mState == S_LOADING) {
                                        mState = S_DONE_FAIL;
                                        if (mFailListener != null)
                                            mFailListener.onFail(getHost(), mUrl, -1);
                                    }
                                    // Returning false lets Glide still apply the error image to
                                    // the view.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    ((IMBaseImageView) getHost()).setRemoteUrlMode(true);
                                    if (mState == S_LOADING) {
                                        mState = S_DONE_SUC;
                                        if (mSuccListener != null) {
                                            // A GIF detected by the loader on a config not marked
                                            // type 2 reports false for the GIF flag. Only configs
                                            // with imageType 2 report true.
                                            if (isGif == 1 && mConfig.imageType != 2) {
                                                mSuccListener.onSuccess(getHost(), mUrl, null, isFirstResource, false, type);
                                            } else {
                                                mSuccListener.onSuccess(getHost(), mUrl, null, isFirstResource, true, type);
                                            }
                                        }
                                    }
                                    return false;
                                }
                            });
                    // Cross-fade applies only when the config asks for animation.
                    if (mConfig.isAnimated) {
                        requestBuilder.transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)));
                    }
                    // The request is stored so release can clear it.
                    target = requestBuilder.into(getHost()).getRequest();

                } else {
                    WxLog.i(TAG, TAG + " load small pic " + mUrl);

                    // Bitmaps cache both source data and the transformed result.
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap()
                            .load(path)
                            .apply(requestOptions)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                    WxLog.i(TAG, TAG + " load bitmap fail:" + model + "e=" + e);
                                    ((IMBaseImageView) getHost()).setRemoteUrlMode(true);
                                    if (mState == S_LOADING) {
                                        mState = S_DONE_FAIL;
                                        if (mFailListener != null)
                                            mFailListener.onFail(getHost(), mUrl, -1);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    ((IMBaseImageView) getHost()).setRemoteUrlMode(true);
                                    if (mState == S_LOADING) {
                                        mState = S_DONE_SUC;

                                        if (mSuccListener != null) {
                                            mSuccListener.onSuccess(getHost(), mUrl, null, isFirstResource, false, type);
                                        }
                                    }
                                    return false;
                                }
                            });

                    if (mConfig.isAnimated) {
                        requestBuilder.transition(BitmapTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)));
                    }

                    target = requestBuilder.into(getHost()).getRequest();

                }
            }
        }
    }


    /**
     * Marks a GIF load finished without notifying the success listener; the frames, bytes and path
     * are not used.
     */
    @Override
    public void onLoadGif(List<GifFrame> gifInfo, byte[] data, String path, int type) {
        if (mState == S_LOADING) {
            mState = S_DONE_SUC;
        }
    }

    @Override
    public void notfiyProgress(int percent, String path) {
        // Forwarded in every state, including after release.
        if (mProgressListener != null)
            mProgressListener.onProgress(getHost(), mUrl, percent);
    }


    @Override
    public void notifyError(String path, int error) {
        // Unlike the other failure paths, the loader's own error code is passed on instead of -1.
        if (mState == S_LOADING) {
            mState = S_DONE_FAIL;
            if (mFailListener != null)
                mFailListener.onFail(getHost(), mUrl, error);
        }
    }

    /**
     * No work is done on layout in either callback.
     */
    @Override
    public void beforeOnLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    @Override
    public void afterOnLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    //接口提供

    /**
     * 如果使用了setImageUrl(String url)，除了url的获得不一样，其他都一样
     */
    @Override
    public void setImageUrl(String url) {
        // The string form wraps the URL in a config and then follows the same path as the config
        // form.
        setImageUrlInner(url);
    }

    @Override
    public void setImageUrl(IMImageViewConfig config) {
        // Setting the same URL after success moves to S_HIDING, which makes loadImageIfNecessary
        // re-report success instead of reloading. Any other URL or state restarts from S_INIT.
        if ((mState == S_DONE_SUC || mState == S_HIDING) && !TextUtils.isEmpty(mUrl) && mUrl.equals(config.mSourceUrl)) {
            mState = S_HIDING;
        } else {
            mState = S_INIT;
        }

        setImageUrlInner(config);
    }

    private void setImageUrlInner(String url) {
        // An existing config is reused with only its URL replaced, so its extra, imageType and
        // isAnimated carry over.
        if (mConfig == null) {
            mConfig = new IMImageViewConfig(url);
        }
        mConfig.mSourceUrl = url;
        setImageUrl(mConfig);
    }

    private void setImageUrlInner(IMImageViewConfig config) {
        // A null config clears mConfig but leaves mUrl and mState untouched, and nothing loads.
        mConfig = config;
        if (mConfig != null) {
            mUrl = mConfig.mSourceUrl;
            loadImageIfNecessary(false);
        }
    }

    @Override
    public String getImageUrl() {
        return mUrl;
    }

    @Override
    public void setSuccessListener(BaseImageLoadFeature.LoadSuccListener listener) {
        mSuccListener = listener;
    }

    @Override
    public void setFailListener(BaseImageLoadFeature.LoadFailListener listener) {
        mFailListener = listener;
    }

    @Override
    public void setProgressListener(BaseImageLoadFeature.LoadProgressListener listener) {
        mProgressListener = listener;
    }

    @Override
    public void setPlaceHoldImageResId(int resId) {
        mPlaceHoldResourceId = resId;
    }

    @Override
    public void setPlaceHoldDrawable(Drawable drawable) {
        mPlaceHoldDrawable = drawable;
        // Zeroed so the drawable is not overridden by an older resource id in onLoadImage.
        mPlaceHoldResourceId = 0;
    }

    @Override
    public void setErrorImageResId(int resId) {
        mErrorImageId = resId;
    }

    @Override
    public void restore() {
        // Calls setImageUrlInner directly, skipping the state reset in setImageUrl(config). After
        // release, mState is S_RELEASE, which loadImageIfNecessary treats like S_INIT and so binds
        // again. With no config, the stored URL goes through the full setImageUrl path.
        super.restore();
        mScrollState = S_SHOWING;
        if (mConfig != null)
            setImageUrlInner(mConfig);
        else
            setImageUrlInner(mUrl);
    }

    @Override
    public void release() {
        mScrollState = S_HIDING;
        WxLog.i("cky", hashCode() + " release in feature");
        // Makes release idempotent: a second call does nothing until a new load changes mState.
        if (mState != S_RELEASE) {
            mState = S_RELEASE;

            try {
                super.release();
                if (imageRequest != null) {
                    // Cancels the pending loader task so its callbacks are not wanted. The handle
                    // is dropped, so cancellation happens once.
                    highDefinitionImageLoader.cancelTask(imageRequest.id);
                    imageRequest = null;
                }
                if (target != null) {
                    // Clears the request first. Glide.with on the host is then called only when
                    // the Activity is alive, as in onLoadImage; non-Activity contexts are always
                    // cleared.
                    target.clear();
                    Context context = getHost().getContext();
                    if (context instanceof Activity) {
                        if (!((Activity) context).isFinishing() && (Build.VERSION.SDK_INT < 17 || !((Activity) context).isDestroyed()))
                            Glide.with(getHost().getContext()).clear(getHost());
                    } else {
                        Glide.with(getHost().getContext()).clear(getHost());
                    }
                }
                //回收正在播放的gif
                if (getHost().getDrawable() != null && getHost().getDrawable() instanceof GifDrawable) {
                    GifDrawable gifDrawable = (GifDrawable) getHost().getDrawable();
                    // Only a running GIF is recycled; a stopped one is left on the view.
                    if (gifDrawable != null && gifDrawable.isRunning()) {
                        gifDrawable.recycle();
                    }
                }
            } catch (Exception e) {
                // The failure is logged and counted, then rethrown, so the placeholder reset below
                // is skipped when cleanup fails.
                WxLog.d("HighDefinitionImageLoadFeature", "release: " + e.toString());
                AppMonitorWrapper.counterCommitWithNetStatus("ImageLoadFeature", "release", "" + e.toString(), 1.0d);
                throw e;
            }
            if (getHost() != null) {
                // Replaces released content with the placeholder, if one is set.
                fillImageDrawable(null, false);
            }
        }
    }

    public boolean isScroll() {
        // True from pause or release until resume or restore.
        return mScrollState != S_SHOWING;
    }

    @Override
    public void pause() {
        // Only flips the scroll flag; pending loads and the shown image are left alone.
        WxLog.i("cky", hashCode() + " pause in feature");
        mScrollState = S_HIDING;
    }

    @Override
    public void pause(long startScrollTime) {

    }

    @Override
    public void resume() {
        // Returns at once unless the view was paused or released.
        if (mScrollState == S_SHOWING)
            return;
        mScrollState = S_SHOWING;
        // Reloads only when mState is S_RELEASE. Every other state, including a paused but
        // unreleased load, returns here.
        if (mState == S_DONE_SUC || mState != S_RELEASE)
            return;
        WxLog.i("cky", hashCode() + " resume in feature");
        loadImageIfNecessary(false);
    }

    /**
     * With no drawable, the fallback order differs. In the error case it is error id, then
     * placeholder id, then placeholder drawable. Otherwise it is placeholder drawable, then
     * placeholder id. A zero or negative id is skipped.
     */
    public void fillImageDrawable(Drawable drawable, boolean error) {
        if (drawable != null) {
            setImageDrawableInner(drawable);
        } else {
            if (error) {
                // Clears the view first, so an old image stays hidden if no fallback is set.
                setImageDrawableInner(null);

                if (mErrorImageId > 0) {
                    setImageResourceInner(mErrorImageId);
                } else if (mPlaceHoldResourceId > 0) {
                    setImageResourceInner(mPlaceHoldResourceId);
                } else if (mPlaceHoldDrawable != null) {
                    setImageDrawableInner(mPlaceHoldDrawable);
                }
            } else {
                if (mPlaceHoldDrawable != null) {
                    setImageDrawableInner(mPlaceHoldDrawable);
                } else if (mPlaceHoldResourceId > 0) {
                    setImageResourceInner(mPlaceHoldResourceId);
                }
            }
        }

        ((IMBaseImageView) getHost()).setRemoteUrlMode(true);
    }


    /**
     * API 16 and above use setBackground; older versions use the deprecated setBackgroundDrawable.
     */
    private void setBackgroundInner(Drawable bd) {
        if (getHost() != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                getHost().setBackground(bd);
            } else {
                getHost().setBackgroundDrawable(bd);
            }
        }
    }

    private void setBackgroundResourceInner(int resId) {
        if (getHost() != null) {
            getHost().setBackgroundResource(resId);
        }
    }

    /**
     * Null-safe wrapper: does nothing before a host is attached.
     */
    private void setImageDrawableInner(Drawable drawable) {
        if (getHost() != null)
            getHost().setImageDrawable(drawable);
    }

    private void setImageResourceInner(int resId) {
        if (getHost() != null)
            getHost().setImageResource(resId);
    }


    /**
     * Reads android:src from the view's XML attributes as the default placeholder drawable.
     * background is also requested but never read. Without attributes, nothing is set.
     */
    @Override
    public void constructor(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            final int[] ATTRS = new int[]{
                    android.R.attr.src,
                    android.R.attr.background
            };
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            mPlaceHoldDrawable = a.getDrawable(Arrays.binarySearch(ATTRS, android.R.attr.src));
            // Recycles the TypedArray, which must not be used after this.
            a.recycle();
        }
    }
}
