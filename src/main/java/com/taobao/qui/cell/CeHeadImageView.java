package com.taobao.qui.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.taobao.qui.image.IMBaseImageView;

/**
 * Head picture of the QUI list rows: a local drawable, or a URL handed to the image load feature
 * with a default picture shown meanwhile.
 */
public class CeHeadImageView extends IMBaseImageView {
    public CeHeadImageView(Context context) {
        super(context);
    }

    public CeHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawable(Drawable drawable) {
        setLocalImageDrawable(drawable);
    }

    public void setImageUrl(String url) {
        setRemoteUrlMode(true);
        setIMImageUrl(url);
    }

    public void setImageUrl(int defaultResId, String url) {
        setLocalImageResource(defaultResId);
        setDefaultImageResId(defaultResId);
        setImageUrl(url);
    }

    /** The head's size in pixels: its set width, else its measured width. */
    public int getHeadSize() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        return lp != null && lp.width > 0 ? lp.width : getMeasuredWidth();
    }
}
