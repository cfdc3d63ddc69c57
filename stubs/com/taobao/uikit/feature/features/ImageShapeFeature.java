package com.taobao.uikit.feature.features;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for the UI kit's image shape feature (circle 0 / round rect 1, optional stroke): keeps the shape settings; drawing is left to the image view. */
public class ImageShapeFeature extends AbsFeature<ImageView> {
    protected int shape;
    protected int strokeColor;
    protected float strokeWidth;
    protected boolean strokeEnable;
    protected float[] cornerRadius = new float[4];

    @Override
    public void constructor(Context context, AttributeSet attrs, int defStyle) {
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void setStrokeEnable(boolean enable) {
        strokeEnable = enable;
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        cornerRadius = new float[]{topLeft, topRight, bottomLeft, bottomRight};
    }
}
