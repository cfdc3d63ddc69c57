/*
 * Loads a contact avatar URL into its host ImageView as a Glide bitmap and tracks each load in a
 * small state machine. Both setImageUrl overloads funnel into setImageUrlInner(config) and then
 * loadImageIfNecessary. That method starts a request only from the initial, released or failed
 * state, and otherwise replays success or does nothing. Glide callbacks move LOADING to a done
 * state and notify the success or failure listener. A separate scroll flag is set by pause and
 * release and cleared by resume and restore; release cancels the request and shows the
 * placeholder, and resume reloads only after a release.
 */
package com.alibaba.mobileim.fundamental.widget.feature.load.contacthead;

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
import com.alibaba.glide.load.resource.gif.GifDrawable;
import com.alibaba.glide.request.Request;
import com.alibaba.glide.request.RequestListener;
import com.alibaba.glide.request.RequestOptions;
import com.alibaba.glide.request.target.Target;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.fundamental.widget.feature.load.glide.GlideTagSetter;
import com.alibaba.wxlib.util.AppMonitorWrapper;
import com.taobao.qui.image.IMBaseImageView;
import com.taobao.qui.image.callback.LayoutCallback;
import com.taobao.qui.image.feature.load.BaseImageLoadFeature;
import com.taobao.qui.image.feature.load.IMImageViewConfig;

import java.util.Arrays;

/**
 * 好友头像Feature
 */
public class ContactHeadGlideLoadFeature extends BaseImageLoadFeature implements LayoutCallback {

	private static final String TAG = "ContactHeadGlideLoadFeature";
	/**
	 * Passed to Glide as the error image; fillImageDrawable prefers it first in the error case,
	 * but only when above zero.
	 */
	private int mErrorImageId;

	/**
	 * The request from the latest load, kept so release can clear it; it is not reset to null
	 * after clearing.
	 */
	Request target;

	LoadSuccListener mSuccListener;
	LoadFailListener mFailListener;

	private Drawable mPlaceHoldDrawable;
	private int mPlaceHoldResourceId;
	private String mUrl;
	/**
	 * Load state: holds S_INIT, S_RELEASE, S_LOADING, S_DONE_SUC, S_DONE_FAIL or S_DUPLICATE,
	 * never S_HIDING by that name.
	 */
	private int mState = S_INIT;
	private static final int S_INIT = 0;
	private static final int S_HIDING = 1;
	private static final int S_RELEASE = 2;
	private static final int S_LOADING = 3;
	private static final int S_DONE_SUC = 4;
	private static final int S_DONE_FAIL = 5;

	/**
	 * These aliases share values: 0 means showing in mScrollState and initial in mState, while 1
	 * means hiding in mScrollState and duplicate in mState.
	 */
	private static final int S_SHOWING = S_INIT;
	private static final int S_DUPLICATE = S_HIDING;
	private int mScrollState = S_SHOWING;

	private IMImageViewConfig mConfig;

	@Override
	public void setHost(ImageView host) {
		super.setHost(host);
		// A URL set before the host was attached is loaded now.
		if(! TextUtils.isEmpty(mUrl)){
			loadImageIfNecessary(false);
		}
	}

	private boolean loadImageIfNecessary(final boolean isInLayoutPass) {
		// A missing host, config or URL is reported as failure with code -1; the placeholder is
		// drawn only if nothing was loaded yet (S_INIT).
		if (getHost() == null || mConfig == null || TextUtils.isEmpty(mUrl)) {
			if (mState == S_INIT && getHost() != null) {
				fillImageDrawable(null, false);
			}

			if (null != mFailListener) {
				mFailListener.onFail(getHost(), mUrl, -1);
			}
		}
		else if (mState == S_LOADING) {
			// 正在加载中,不重复发起请求
		} else if (mState == S_DONE_SUC || mState == S_DUPLICATE) {

			// A finished or duplicate load replays success with isFirstResource true instead of
			// issuing a new request.
			if (null != mSuccListener) {
				mSuccListener.onSuccess(getHost(), mUrl, null, true);
			}
		} else {
			Context context = getHost().getContext();
			if (context instanceof Activity) {
				Activity activity = (Activity)context;
				// A finishing or destroyed activity returns before the state changes, so a later
				// call can still load; isDestroyed only exists from API 17.
				if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
					return false;
				}
			}
			// Set before the request so a repeat call while it is in flight hits the LOADING
			// branch.
			mState = S_LOADING;

			RequestOptions options = new RequestOptions().error(mErrorImageId);

			options.placeholder(mPlaceHoldDrawable);
			// setPlaceHoldDrawable zeroes mPlaceHoldResourceId, so after it this call is skipped.
			if (mPlaceHoldResourceId != 0) {
				options.placeholder(mPlaceHoldResourceId);
			}

			WxLog.i(TAG, "ContactHeadGlideLoadFeature start to load bitmap url=" + mUrl);

			options.diskCacheStrategy(DiskCacheStrategy.ALL);

			RequestBuilder<Bitmap> builder = Glide.with(getHost().getContext()).asBitmap().load(mUrl).apply(options).listener(new RequestListener<Bitmap>() {
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
					WxLog.i(TAG, "load bitmap fail:" + model + "e=" + e);
					((IMBaseImageView) getHost()).setRemoteUrlMode(true);
					// Callbacks act only while still LOADING, so a result arriving after release
					// has set S_RELEASE fires no listener.
					if (mState == S_LOADING) {
						mState = S_DONE_FAIL;
						if (null != mFailListener) {
							mFailListener.onFail(getHost(), mUrl, -1);
						}
					}
					// Returning false leaves Glide to apply the error drawable to the host as
					// usual.
					return false;
				}

				@Override
				public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
					((IMBaseImageView) getHost()).setRemoteUrlMode(true);
					if (mState == S_LOADING) {
						mState = S_DONE_SUC;
						if (null != mSuccListener) {
							mSuccListener.onSuccess(getHost(), mUrl, null, isFirstResource);
						}
					}
					// Returning false leaves Glide to set the bitmap on the host.
					return false;
				}
			});

			target = builder.into(getHost()).getRequest();

			return false;
		}

		return false;
	}

	@Override
	public void beforeOnLayout(boolean changed, int left, int top, int right,
			int bottom) {
		//do nothing
	}

	@Override
	public void afterOnLayout(boolean changed, int left, int top, int right,
			int bottom) {
		//do nothing
	}

	@Override
	public void setImageUrl(String url) {
		setImageUrlInner(url);
	}

	@Override
	public void setImageUrl(IMImageViewConfig config) {
		// Setting the URL that already loaded marks S_DUPLICATE, so loadImageIfNecessary fires
		// onSuccess(host, url, null, true) without reloading; any other URL resets to S_INIT and
		// forces a new request.
		if((mState == S_DONE_SUC || mState == S_DUPLICATE) && ! TextUtils.isEmpty(mUrl) && mUrl.equals(config.mSourceUrl))
		{
			mState = S_DUPLICATE;
		}else
		{
			mState = S_INIT;
		}
		setImageUrlInner(config);
	}

	private void setImageUrlInner(String url) {
		if (mConfig == null) {
			// One config object is reused; mSourceUrl is overwritten here while mUrl still holds
			// the previous URL, which is what setImageUrl(config) compares against.
			mConfig = new IMImageViewConfig(url);
		}
		mConfig.mSourceUrl = url;
		setImageUrl(mConfig);
	}

	private void setImageUrlInner(IMImageViewConfig config) {
		mConfig = config;
		// A null config clears mConfig but keeps mUrl and mState and starts no load.
		if(null != config)
		{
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
		//do nothing
	}

	@Override
	public void setPlaceHoldImageResId(int resid) {
		mPlaceHoldResourceId = resid;
	}

	@Override
	public void setPlaceHoldDrawable(Drawable drawable) {
		mPlaceHoldDrawable = drawable;
		// Zeroing the id keeps a previously set resource placeholder from being applied after this
		// drawable.
		mPlaceHoldResourceId = 0;
	}

	@Override
	public void setErrorImageResId(int resid) {
		mErrorImageId = resid;
	}
	@Override
	public void restore() {
		mScrollState = S_SHOWING;
		// Calling setImageUrlInner(config) directly keeps mState: from S_RELEASE or S_DONE_FAIL it
		// reloads, and from S_DONE_SUC it replays success. Without a config, the string path
		// recomputes the state through setImageUrl.
		if (mConfig != null) {
			setImageUrlInner(mConfig);
		} else {
			setImageUrlInner(mUrl);
		}
	}


	@Override
	public void release() {
		mScrollState = S_HIDING;
		WxLog.i("cky", hashCode() + " release in feature");

		// Repeat releases only update the scroll flag.
		if (mState == S_RELEASE) {
			return;
		}

		mState = S_RELEASE;

		try {
			if (null != target) {
				target.clear();

				Context context = getHost().getContext();
				if (context instanceof Activity) {
					Activity activity = (Activity) context;
					// Glide's clear of the host is skipped for a finishing or destroyed activity;
					// the request itself was already cleared above.
					if (!(activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()))) {
						Glide.with(getHost().getContext()).clear(getHost());
					}
				} else {
					Glide.with(getHost().getContext()).clear(getHost());
				}
			}

			// A running GIF on the host is recycled as well.
			if ((getHost().getDrawable()) != null && (getHost().getDrawable() instanceof GifDrawable)) {
				GifDrawable gifDrawable = (GifDrawable) getHost().getDrawable();
				if (gifDrawable != null && gifDrawable.isRunning()) {
					gifDrawable.recycle();
				}
			}
		} catch (Exception e) {
			WxLog.d(TAG, "release: "+e.toString());
			AppMonitorWrapper.counterCommitWithNetStatus("ImageLoadFeature", "release", e.toString()+"", 1.0);
			throw e;
		}
		if (getHost() != null) {
			// Once the request is gone the view falls back to the placeholder.
			fillImageDrawable(null, false);
		}
	}

	public boolean isScroll()
	{
		// True after pause or release until resume or restore.
		return mScrollState != S_SHOWING;
	}

	/**
	 * 标记为滚动状态,与resume配合使用
	 */
	@Override
	public void pause() {
		WxLog.i("cky", hashCode() + " pause in feature");
		mScrollState = S_HIDING;
	}

	@Override
	public void pause(long startScrollTime) {
		//do nothing
	}

	@Override
	public void resume() {
		// Only a paused or released view has anything to resume.
		if(mScrollState == S_SHOWING){
			return;
		}
		mScrollState = S_SHOWING;

		// Only a released load is restarted; every other state keeps its value and nothing loads.
		if (mState == S_DONE_SUC) {
			return;
		} else if (mState == S_RELEASE) {
			WxLog.i("cky", hashCode() + " resume in feature");
			loadImageIfNecessary(false);
			return;
		}
	}

	public void fillImageDrawable(Drawable drawable, boolean isError) {
		// With isError, the order is error id, then placeholder id, then placeholder drawable;
		// otherwise it is drawable, then id. For example, error id 0 and placeholder id 5 shows
		// resource 5.
		if (drawable != null) {
			setImageDrawableInner(drawable);
		} else {
			if (isError) {
				setImageDrawableInner(null);
				if (mErrorImageId > 0) {
					setImageResourceInner(mErrorImageId);
				} else if (mPlaceHoldResourceId > 0){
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
		((IMBaseImageView)getHost()).setRemoteUrlMode(true);
	}

	private void setBackgroundInner(Drawable drawable) {
		if (getHost() != null) {
			// setBackground exists from API 16; older versions use the deprecated setter.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				getHost().setBackground(drawable);
			} else {
				getHost().setBackgroundDrawable(drawable);
			}
		}
	}

	private void setBackgroundResourceInner(int rid) {
		if (getHost() != null) {
			getHost().setBackgroundResource(rid);
		}
	}

	private void setImageDrawableInner(Drawable drawable) {
		if (getHost() != null) {
			getHost().setImageDrawable(drawable);
		}
	}

	private void setImageResourceInner(int resId) {
		if (getHost() != null) {
			getHost().setImageResource(resId);
		}
	}

	@Override
	public void constructor(Context context, AttributeSet attrs, int defStyle) {
		if (attrs != null) {
			// Only src is read, as the default placeholder drawable; background is requested but
			// not used.
			int[] attrsArray = new int[]{
					android.R.attr.src,
					android.R.attr.background,
			};
			TypedArray ta = context.obtainStyledAttributes(attrs, attrsArray);
			int index;
			index = Arrays.binarySearch(attrsArray, android.R.attr.src);
			mPlaceHoldDrawable = ta.getDrawable(index);
			ta.recycle();
		}
	}

	static{
		// Runs once, when the class is initialized, before any instance loads.
		GlideTagSetter.tryToSetGlideTag();
	}

}
