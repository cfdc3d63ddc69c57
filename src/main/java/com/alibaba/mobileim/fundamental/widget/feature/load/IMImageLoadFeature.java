/*
 * Loads a remote image into a host ImageView through one Volley ImageLoader and one IMImageCache
 * shared by every instance, and shows a placeholder, error or loaded drawable. mState follows the
 * load for the current URL and lets loadImageIfNecessary skip a URL that is already loading or
 * already shown. mScrollState separately records whether the view is paused or released.
 * setImageUrl stores the config and URL and starts the load. Callbacks apply a result only while
 * still loading and only for the current URL. pause, resume, release and restore let a scrolling
 * list stop, cancel and restart loads.
 */
package com.alibaba.mobileim.fundamental.widget.feature.load;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alibaba.android.volley.VolleyError;
import com.alibaba.android.volley.toolbox.HttpProxyStack;
import com.alibaba.android.volley.toolbox.ImageLoader;
import com.alibaba.android.volley.toolbox.Volley;
import com.alibaba.glide.request.Request;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.utility.IMImageCache;
import com.alibaba.wxlib.config.StorageConstant;
import com.taobao.qui.image.IMBaseImageView;
import com.taobao.qui.image.callback.LayoutCallback;
import com.taobao.qui.image.feature.load.BaseImageLoadFeature;
import com.taobao.qui.image.feature.load.IMImageViewConfig;
import com.taobao.qui.image.feature.load.RecyclableBitmapDrawable;

import java.util.Arrays;

/**
 * <p>
 * MobileIM里面IMBaseImageLoadFeature的实现，基于volley
 */

public class IMImageLoadFeature extends BaseImageLoadFeature implements
		LayoutCallback {
    //show down 显示用完了
    private final static int S_SHOWING = 0;
    //hide down 使用完，需要隐藏了
    private final static int S_HIDING = 1;
    //release
    private final static int S_RELEASE = 2;
    //loading ui表现为显示占位符
    private final static int S_LOADING = 3;
    //done_sucu 显示结束，显示命令，成功
    private final static int S_DONE_SUC = 4;
    //done_fail 显示结束，显示命令，失败
    private final static int S_DONE_FAIL = 5;
    //显示状态返回时，相同的连接，可以复用内容，从S_DONE到S_DUPLICATE状态。
    private final static int S_DUPLICATE = 1;

	/**
	 * Copied from mConfig.mSourceUrl; responses for any other URL are dropped.
	 */
	private String mUrl;
	private Drawable mPlaceHoldDrawable;
	/**
	 * Handle to the current request; pause and release cancel it and set it to null.
	 */
	ImageLoader.ImageContainer mImageContainer;
    /**
     * Built when the class loads, from IMChannel.getApplication(), so the application must be set
     * before this class is first used.
     */
    private static IMImageCache imImageCache =IMImageCache.findOrCreateCache(IMChannel.getApplication(),StorageConstant.getFilePath());
	/**
	 * One request queue and loader for all instances, sending requests through HttpProxyStack and
	 * using the shared cache.
	 */
	public static ImageLoader imageLoader = new ImageLoader(Volley
			.newRequestQueue(
                    IMChannel.getApplication(),
					new HttpProxyStack()),imImageCache);

	Request target;

	LoadSuccListener mSuccListener;
	LoadFailListener mFailListener;

    /**
     * S_SHOWING means no request has been started yet for the current URL.
     */
    private int mState = S_SHOWING;
    private IMImageViewConfig mConfig;
    private int mErrorImageId;
    private int mPlaceHoldResourceId;
    /**
     * Only S_SHOWING or S_HIDING is stored here; isScroll reports any value that is not showing.
     */
    private int mScrollState = 0;

	@Override
	public void setHost(ImageView host) {
		super.setHost(host);
		// A URL that was set before the host existed is loaded now.
		if (!TextUtils.isEmpty(mUrl)) {
			loadImageIfNecessary(false);
		}
	}

	/**
	 * With no host, config or URL, it shows the placeholder (only in S_SHOWING) and reports
	 * failure with code -1. When loaded or a duplicate, it reports success with a null drawable
	 * and isImmediate true instead of fetching again.
	 */
	private boolean loadImageIfNecessary(final boolean isInLayoutPass) {
		if (getHost() == null || mConfig == null
				|| TextUtils.isEmpty(mUrl)) {
			if (mState == S_SHOWING && getHost() != null) {
				fillImageDrawable(null, false);
			}
			if (mFailListener != null) {
				mFailListener.onFail(getHost(), mUrl, -1);
			}
			return false;
		}
		if (mState != S_LOADING) {
            if (mState != S_DONE_SUC && mState != S_DUPLICATE) {
                mState = S_LOADING;
                // Volley's ImageLoader may call onResponse synchronously inside get, so mState is
                // set to S_LOADING first to let that immediate callback pass the check.
                mImageContainer = imageLoader.get(mUrl,new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        // Drops an immediate callback that has no bitmap yet, and any result that
                        // arrives after a pause, a release or a change of URL.
                        if (mState == S_LOADING
                                && response.getBitmap() != null
                                && !TextUtils.isEmpty(response.getRequestUrl())
                                && response.getRequestUrl().equals(mUrl)) {
                            mState = S_DONE_SUC;
                            final BitmapDrawable drawable = new BitmapDrawable(response.getBitmap());
                            fillImageDrawable(drawable, false);
                            if (mSuccListener != null) {
                                // The listener gets its own BitmapDrawable wrapping the same
                                // bitmap, not the drawable shown in the host.
                                mSuccListener.onSuccess(getHost(), mUrl,
                                        new BitmapDrawable(response.getBitmap()), isImmediate);
                            }
                        }
                    }
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mState == S_LOADING) {
                            mState = S_DONE_FAIL;
                            // Stays -1 when Volley has no HTTP response, as on a timeout or with
                            // no network.
                            int errorCode = -1;
                            if (error != null && error.networkResponse != null) {
                                errorCode = error.networkResponse.statusCode;
                            }
                            fillImageDrawable(null, true);
                            if (mFailListener != null) {
                                mFailListener.onFail(getHost(), mUrl, errorCode);
                            }
                        }
                    }
                },mConfig.maxHeight,mConfig.maxWidth,false,false,false);
            } else if (mSuccListener != null) {
                // This URL is already shown, so success is reported again without a request.
                mSuccListener.onSuccess(getHost(), mUrl,null,true);
            }
        } else {
            // requesting, do nothing
        }
		return false;
	}

	@Override
	public void beforeOnLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	public void afterOnLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	public void setImageUrl(String url) {
		setImageUrlInner(url);
	}

	@Override
	public void setImageUrl(IMImageViewConfig config) {
        // Loading the URL that already finished again gives S_DUPLICATE, so no request is made.
        // Any other case resets to S_SHOWING and fetches. Example: after a.png has loaded, a.png
        // again becomes S_DUPLICATE, while b.png becomes S_SHOWING and is requested. A response
        // still pending for a.png is then dropped by the URL check.
        if (mState == S_DONE_SUC || mState == S_DUPLICATE) {
            if (!TextUtils.isEmpty(mUrl) &&
                    mUrl.equals(config.mSourceUrl)) {
                mState = S_DUPLICATE;
            } else {
                mState = S_SHOWING;
            }
        } else {
            mState = S_SHOWING;
        }
        setImageUrlInner(config);
	}

	private void setImageUrlInner(String url) {
		// Creates the config only once; later calls change only its source URL and keep its other
		// settings, such as maxWidth and maxHeight.
		if (mConfig == null) {
			mConfig = new IMImageViewConfig(url);
		}
		mConfig.mSourceUrl = url;
		// Goes through the public setImageUrl(config) so the duplicate check runs.
		setImageUrl(mConfig);
	}

	private void setImageUrlInner(IMImageViewConfig config) {
		// A null config is stored, but then mUrl is left unchanged and no load starts.
		mConfig = config;
		if (config != null) {
			mUrl = mConfig.mSourceUrl;
			loadImageIfNecessary(false);
		}
	}

	@Override
	public String getImageUrl() {
		return mUrl;
	}

	@Override
	public void setSuccessListener(LoadSuccListener listener) {
		mSuccListener = listener;
	}

	@Override
	public void setFailListener(LoadFailListener listener) {
		mFailListener = listener;
	}

	@Override
	public void setProgressListener(LoadProgressListener listener) {
	}

	@Override
	public void setPlaceHoldImageResId(int resId) {
		mPlaceHoldResourceId = resId;
	}

	@Override
	public void setPlaceHoldDrawable(Drawable drawable) {
		// With the id cleared, this drawable is also the fallback on errors, because
		// fillImageDrawable checks the id before the drawable.
		mPlaceHoldDrawable = drawable;
		mPlaceHoldResourceId = 0;
	}

	@Override
	public void setErrorImageResId(int resId) {
		mErrorImageId = resId;
	}

    /**
     * view被回收重新利用时调用，用来重置部分状态
     */
	@Override
	public void restore() {
        // With a config, this calls setImageUrlInner directly and skips the duplicate reset. After
        // release (S_RELEASE) a new request starts, while S_DONE_SUC only reports success again.
        mScrollState = S_SHOWING;
		if (mConfig != null) {
			setImageUrlInner(mConfig);
		} else {
			setImageUrlInner(mUrl);
		}
	}

    @Override
    public void release() {
        mScrollState = S_HIDING;
        WxLog.i("cky","" + this.hashCode() + " release in feature");
        // Every call after the first does nothing until the state changes again.
        if (mState == S_RELEASE) {
            return;
        }
        mState = S_RELEASE;
        if (mImageContainer!=null) {
            mImageContainer.cancelRequest();
            mImageContainer.reSet();
            mImageContainer = null;
        }
        if (getHost() != null) {
            // The host goes back to the placeholder. resume or restore later starts a new request,
            // because S_RELEASE is neither loading nor done.
            fillImageDrawable(null, false);
        }
    }

	public boolean isScroll() {
		// True after pause or release, until resume or restore sets the state back to showing.
		return mScrollState != S_SHOWING;
	}

	@Override
	public void pause() {
		WxLog.i("cky",""+this.hashCode() +" pause in feature");
		mScrollState = S_HIDING;
		// Keeps what the host shows now, wrapped, and drops the container. A load in progress
		// returns mState to S_SHOWING so that resume loads again.
		if (mImageContainer != null) {
			mImageContainer.cancelRequest();
			// A load that has finished keeps S_DONE_SUC, so resume will not fetch it again.
			if (mState == S_LOADING) {
				mState = S_SHOWING;
			}
			fillImageDrawable(new RecyclableBitmapDrawable(getHost()
					.getDrawable()), false);
			mImageContainer = null;
		}
	}

	@Override
	public void pause(long limit) {
		// do nothing ,not support
	}

	@Override
	public void resume() {
        if (mScrollState == S_SHOWING) {//正在显示中，就不要重复动作了
            return;
        }
        mScrollState = S_SHOWING;
        // Failed, released or interrupted loads are tried again. A duplicate only reports success
        // again.
        if (mState != S_DONE_SUC) {
            WxLog.i("cky",""+this.hashCode() +" resume in feature");
            loadImageIfNecessary(false);
        }
	}

	/**
	 * Order of choice: a given drawable comes first. On error, the error resource, then the
	 * placeholder id, then the placeholder drawable. Otherwise the placeholder drawable comes
	 * before its id. The host is cast to IMBaseImageView, so it must be of that type.
	 */
	public void fillImageDrawable(Drawable drawable, boolean isError) {
		if (drawable != null) {
			setImageDrawableInner(drawable);
		} else if (isError) {
			// The old image is cleared first, so if no error or placeholder image is set, the host
			// ends up empty.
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
		((IMBaseImageView) getHost()).setRemoteUrlMode(true);
	}

	private void setBackgroundInner(Drawable drawable) {
		if (getHost() != null) {
			// setBackground exists only from API 16; older versions use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				getHost().setBackground(drawable);
			} else {
				getHost().setBackgroundDrawable(drawable);
			}
		}
	}

	private void setBackgroundResourceInner(int resourceId) {
		if (getHost() != null) {
			getHost().setBackgroundResource(resourceId);
		}
	}

	private void setImageDrawableInner(final Drawable d) {
		if (getHost() != null) {
			getHost().setImageDrawable(d);
		}
	}

	private void setImageResourceInner(final int resourceId) {
		if (getHost() != null) {
			getHost().setImageResource(resourceId);
		}
	}

	@Override
	public void constructor(Context context, AttributeSet attrs, int defStyle) {
		if (attrs != null) {
			int[] attrsArray = { android.R.attr.src,
					android.R.attr.background, };
			// The android:src value in the layout becomes the placeholder drawable.
			TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
			mPlaceHoldDrawable = ta.getDrawable(Arrays.binarySearch(attrsArray,
					android.R.attr.src));
			// A TypedArray must be recycled after reading.
			ta.recycle();
		}
	}
}
