package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

/**
 * Loading view for the 'header' and 'footer' of the PullToRefresh View. You're
 * encouraged to derive from this when creating custom Loading Layouts.
 * 
 */
public abstract class BaseLoadingLayout extends LinearLayout {

    public BaseLoadingLayout(Context context) {
        super(context);
    }

    /**
     * Call when this Loading Layout will start being 'overscrolled' to be
     * pulled.
     * 
     * @param scaleOfLayout - How far the Layout is pulled.
     */
    public abstract void onPull(final float scaleOfLayout);

    public abstract void pullToRefresh();

    public abstract void refreshing();

    public abstract void releaseToRefresh();

    public abstract void reset();

    public abstract void setLoadingDrawable(Drawable imageDrawable);

    /**
     * Set the text to be shown while the header/footer is in the 'pull to
     * refresh' state.
     * 
     * @param pullLabel - Text to display
     */
    public abstract void setPullLabel(CharSequence pullLabel);

    /**
     * Set the text to be shown while the header/footer is in the 'refreshing'
     * state.
     * 
     * @param refreshingLabel - Text to display
     */
    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * Set the text to be shown while the header/footer is in the 'release to
     * refresh' state.
     * 
     * @param releaseLabel - Text to display
     */
    public abstract void setReleaseLabel(CharSequence releaseLabel);

    public abstract void setSubHeaderText(CharSequence label);

    public abstract void setSubTextAppearance(int value);

    public abstract void setSubTextColor(ColorStateList color);

    public abstract void setTextAppearance(int value);

    public abstract void setTextColor(int color);

    public abstract void setTextColor(ColorStateList color);

    public abstract void setSubTextColor(int color);

    /**
     * Measured size, so this is 0 until the layout has been through a measure pass.
     */
    public int getMinTripDistanceWidth() {
        return super.getMeasuredWidth();
    }

    /**
     * Same rule as the width: 0 before the first measure.
     */
    public int getMinTripDistanceHeight() {
        return super.getMeasuredHeight();
    }
}
