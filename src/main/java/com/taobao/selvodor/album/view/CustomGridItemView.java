/*
 * Draws square image cells for a grid and shades a cell when it is selected. The height is forced
 * to equal the measured width, and select adds or removes a translucent dark tint.
 */
package com.taobao.selvodor.album.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * CustomGridItemView 子item
 *
 */
public class CustomGridItemView extends ImageView {
    public CustomGridItemView(Context context) {
        super(context);
    }

    public CustomGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent class measures first, so getMeasuredWidth returns the width it settled on.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //计算最佳宽高,即1比1
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }


    public void select(boolean selected) {
        if (selected) {
            // An alpha of 64 out of 255 lays a dark gray over the image at about 25 percent
            // opacity.
            setColorFilter(Color.argb(64, 32, 32, 32));
        } else {
            setColorFilter(null);
        }
    }
}
