/*
 * Image view that hands its touch handling to a PhotoViewAttacher created in the constructor. The
 * public methods only forward the scale switch, the tap listener and reset to it.
 */
package com.taobao.ecoupon.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.tmall.wireless.ui.widget.TMImageView;

/**
 * 可缩放的网络图片（大图浏览），手势由PhotoViewAttacher处理
 */
public class PhotoView extends TMImageView {
    private final PhotoViewAttacher mAttacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set before the attacher exists, matching the fit-centred state the attacher uses at
        // scale 1.
        setScaleType(ScaleType.FIT_CENTER);
        mAttacher = new PhotoViewAttacher(this);
    }

    public void setmCanScale(boolean canScale) {
        mAttacher.setCanScale(canScale);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mAttacher.setOnViewTapListener(listener);
    }

    /** 新图片加载完成后回到原大 */
    public void update() {
        mAttacher.reset();
    }
}
