/*
 * Each constructor ends in the three-argument one, which hands the attributes to its
 * ImageLoadFeature and makes this view its host, so URLs and listeners all go through that
 * feature.
 */
package com.taobao.uikit.extend.feature.view;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.uikit.extend.feature.features.ImageLoadFeature;

/** Stand-in for the UI kit's URL image view: an ImageView whose ImageLoadFeature loads the URL it is given. */
public class TUrlImageView extends ImageView {
    public static boolean sTemporaryDrawableGetting;
    private final ImageLoadFeature mImageLoad = new ImageLoadFeature();

    public TUrlImageView(Context context) {
        this(context, null, 0);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mImageLoad.constructor(context, attrs, defStyle);
        mImageLoad.setHost(this);
    }

    /** Nothing to track here: loads are tied to their view. */
    public static void registerActivityCallback(Application application) {
    }

    public ImageLoadFeature getmImageLoad() {
        return mImageLoad;
    }

    public void setImageUrl(String url) {
        setImageUrl(url, null);
    }

    public void setImageUrl(String url, String cacheKey4PlaceHolder) {
        mImageLoad.setImageUrl(url);
    }

    public void setSkipAutoSize(boolean skip) {
        mImageLoad.skipAutoSize(skip);
    }

    public void setPlaceHoldImageResId(int resId) {
        mImageLoad.setPlaceHoldImageResId(resId);
    }

    public void setErrorImageResId(int resId) {
        mImageLoad.setErrorImageResId(resId);
    }

    public ImageLoadFeature succListener(IPhenixListener<SuccPhenixEvent> listener) {
        return mImageLoad.succListener(listener);
    }

    public ImageLoadFeature failListener(IPhenixListener<FailPhenixEvent> listener) {
        return mImageLoad.failListener(listener);
    }
}
