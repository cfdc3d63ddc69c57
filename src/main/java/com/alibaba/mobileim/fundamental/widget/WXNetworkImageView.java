/*
 * An image view for IM screens that installs its own Glide-based load feature when attributes are
 * read, can return the shown bitmap as PNG bytes, and can hold a fixed width while it has no
 * image. setDefaultWidth stores the width and requests layout; onMeasure then applies it only
 * while getDrawable() is null and the parent has not fixed the width.
 */
package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.alibaba.mobileim.fundamental.widget.feature.load.glide.GlideImageLoadFeature;
import com.taobao.qui.image.IMBaseImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * IM界面的图片控件：按地址加载图片（本地文件、资源，网络地址显示占位图），可设没有图片时的默认宽度。
 */
public class WXNetworkImageView extends IMBaseImageView {

    /**
     * Width in pixels applied by onMeasure while no drawable is set; zero or a negative value
     * turns the rule off.
     */
    private int mDefaultWidth;

    public WXNetworkImageView(Context context) {
        super(context);
    }

    public WXNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WXNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initAttr(Context context, AttributeSet attrs, int defStyle) {
        // Each call builds a new feature from the same attributes and style before attaching it,
        // so views never share one feature.
        GlideImageLoadFeature feature = new GlideImageLoadFeature();
        feature.constructor(context, attrs, defStyle);
        setImageLoadFeature(feature);
    }

    public void setEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setDefaultWidth(int width) {
        mDefaultWidth = width;
        // The width only takes effect in the next measure pass, so without requestLayout a change
        // would not show until something else relaid the view.
        requestLayout();
    }

    /**
     * 当前显示的图片数据（PNG），没有图片时为null。
     */
    public InputStream retrieveImageDataInputStream() {
        Drawable drawable = getDrawable();
        // Only a BitmapDrawable holding a bitmap can be encoded; no drawable or any other drawable
        // type gives null.
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        // The whole image is encoded in memory first, and PNG ignores the quality value, so the
        // stream holds a lossless copy of every pixel.
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // All three must hold: a positive default, no drawable and a non-EXACTLY width mode.
        // Example: default 200 with AT_MOST 500 and no image gives EXACTLY 200; once an image is
        // set, the original spec passes through unchanged.
        if (mDefaultWidth > 0 && getDrawable() == null && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(mDefaultWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
