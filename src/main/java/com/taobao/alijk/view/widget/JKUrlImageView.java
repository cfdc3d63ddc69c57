/*
 * Image view that inherits URL loading from TMImageView and adds one feature: clipping its drawing
 * to a rounded rectangle through an outline provider, with the corner radius given in pixels.
 */
package com.taobao.alijk.view.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.tmall.wireless.ui.widget.TMImageView;

/**
 * 按地址加载图片的ImageView（setImageUrl），加载与占位图由TMImageView完成
 */
public class JKUrlImageView extends TMImageView {

    public JKUrlImageView(Context context) {
        super(context);
    }

    public JKUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 按给定半径（像素）裁成圆角
     */
    public void setRoundCornerViewFeature(final float radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's size at the moment the outline is asked for, so the rounded
                // shape follows later resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline only shapes shadows; clipping is what actually cuts the image
        // corners.
        setClipToOutline(true);
    }
}
