/*
 * A base for image features that hand measuring, drawing and size changes to a ShaderHelper, which
 * the subclass supplies through createImageViewHelper. Custom drawing is opt-in. While
 * mIsEnableCustomDraw is false, the draw and size callbacks leave the helper alone and
 * interceptOnDraw returns false. When it is enabled, the host's current drawable is passed to the
 * helper before measuring, drawing and size changes, and interceptOnDraw returns the helper's
 * onDraw result.
 */
package com.alibaba.mobileim.fundamental.widget.image.feature.extend;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alibaba.mobileim.fundamental.widget.ShaderHelper;
import com.taobao.qui.image.callback.InterceptOnDrawCallback;
import com.taobao.qui.image.callback.InterceptOnMeasureCallback;
import com.taobao.qui.image.callback.SizeChangeCallback;
import com.taobao.qui.image.feature.AbsFeature;

public abstract class ShaderFeature extends AbsFeature<ImageView> implements InterceptOnDrawCallback,
                                                                              InterceptOnMeasureCallback,
                                                                              SizeChangeCallback {
    private static final boolean DEBUG = false;
    protected boolean mIsEnableCustomDraw = false;
    boolean isLoadingMark = true;
    private ShaderHelper pathHelper;

    @Override
    public void constructor(Context pContext, AttributeSet pAttributeSet, int pDefStyle) {
        // Reads the view's XML attributes into the helper, creating the helper through
        // getPathHelper if needed.
        getPathHelper().init(pContext, pAttributeSet, pDefStyle);
    }

    protected ShaderHelper getPathHelper() {
        if (pathHelper == null) {
            pathHelper = createImageViewHelper();
        }
        // Runs on every fetch, not just the first, so each setter, getter and callback calls
        // createShader again.
        pathHelper.createShader();
        return pathHelper;
    }

    @Override
    public boolean interceptOnMeasure(int widthMeasureSpec, int heightMeasureSpec, int[] result) {
        if (mIsEnableCustomDraw) {
            // getHost() is not null-checked here, so enabling custom draw requires an attached
            // host.
            getPathHelper().onImageDrawableReset(getHost().getDrawable());
        }

        // In both branches result holds the width spec twice, so an exact 120 px width also gives
        // a 120 px height, and false is returned.
        if (mIsEnableCustomDraw && getPathHelper().isSquare()) {
            result[0] = widthMeasureSpec;
            result[1] = widthMeasureSpec;
            return false;
        } else {
            result[0] = widthMeasureSpec;
            result[1] = widthMeasureSpec;
            return false;
        }
    }

    @Override
    public boolean interceptOnDraw(Canvas canvas) {
        if (mIsEnableCustomDraw) {
            getPathHelper().onImageDrawableReset(getHost().getDrawable());
            return getPathHelper().onDraw(canvas);
        }

        return false;
    }

    @Override
    public void beforeOnSizeChanged(int pW, int pH, int pOldw, int pOldh) {
        // The drawable is refreshed before the size change, and the helper gets the new size
        // afterwards, so onSizeChanged works on the current image.
        if (mIsEnableCustomDraw) {
            getPathHelper().onImageDrawableReset(getHost().getDrawable());
        }
    }

    @Override
    public void afterOnSizeChanged(int pW, int pH, int pOldw, int pOldh) {
        if (mIsEnableCustomDraw) {
            getPathHelper().onSizeChanged(pW, pH);
        }
    }

    /**
     * Set the color of the image border
     *
     * @param color {@see android.graphics.Color}
     */
    public void setBorderColor(int color) {
        // The border setters update the helper and then invalidate the host, if there is one, so
        // the change shows on the next draw.
        getPathHelper().setBorderColor(color);
        if (getHost() != null) {
            getHost().invalidate();
        }
    }

    /**
     * Get the size of the image border
     *
     * @return size of border
     */
    public int getBorderWidth() {
        return getPathHelper().getBorderWidth();
    }

    /**
     * Set the size of the image border
     *
     * @param borderWidth size of border
     */
    public void setBorderWidth(int borderWidth) {
        getPathHelper().setBorderWidth(borderWidth);
        if (getHost() != null) {
            getHost().invalidate();
        }
    }

    /**
     * 0.0f is fully transparent, 1.0f is opaque.
     *
     * @return alpha for border
     */
    public float getBorderAlpha() {
        return getPathHelper().getBorderAlpha();
    }

    /**
     * Set the alpha used for the image border, expected value are between 0.0f and 1.0f
     *
     * @param alpha alpha for border
     */
    public void setBorderAlpha(float alpha) {
        getPathHelper().setBorderAlpha(alpha);
        if (getHost() != null) {
            getHost().invalidate();
        }
    }

    public void setSquare(boolean isSquare) {
        getPathHelper().setSquare(isSquare);
        if (getHost() != null) {
            getHost().invalidate();
        }
    }

    public boolean isEnableCustomDraw() {
        return mIsEnableCustomDraw;
    }

    public void setIsEnableCustomDraw(boolean pIsEnable) {
        // Only stores the flag. No measure or invalidate is requested, so it takes effect at the
        // next layout or draw.
        this.mIsEnableCustomDraw = pIsEnable;
    }

    /**
     * Called by getPathHelper only while no helper exists yet; BubbleFeature returns a new
     * BubbleShader here.
     */
    protected abstract ShaderHelper createImageViewHelper();
}
