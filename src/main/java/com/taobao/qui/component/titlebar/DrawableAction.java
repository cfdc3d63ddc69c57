/*
 * Shows an action as an ImageView built lazily on the first buildContentView call and reused on
 * later calls. The image source and click listener are kept in fields, so setters called earlier
 * take effect when the view is built. setVisible is the exception: it is dropped until the view
 * exists.
 */
package com.taobao.qui.component.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.qui.QUI;

/**
 * Action for ImageView.
 */
public class DrawableAction extends Action {
    private static final int DEFAULT_HEIGHT = 40;
    ImageView imageView;
    /**
     * -1 means no resource. buildContentView uses the resource only when it is positive and then
     * prefers it over drawable.
     */
    int resId = -1;
    Drawable drawable;
    View.OnClickListener onClickListener;

    public DrawableAction(int resId) {
        this.resId = resId;
    }

    public DrawableAction(int resId, View.OnClickListener onClickListener) {
        this.resId = resId;
        this.onClickListener = onClickListener;
    }

    public DrawableAction(Drawable drawable) {
        this.drawable = drawable;
    }

    public DrawableAction(Drawable drawable, View.OnClickListener onClickListener) {
        this.drawable = drawable;
        this.onClickListener = onClickListener;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        if (drawable != null && imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public void setDrawable(int resId) {
        this.resId = resId;
        // Non-positive ids are stored but not shown; a stored positive id still wins over drawable
        // if the view is built later.
        if (resId > 0 && imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    @Override
    public View getView() {
        return imageView;
    }

    @Override
    public void setEnabled(boolean enable) {
        if (imageView != null) {
            imageView.setEnabled(enable);
        }
    }

    @Override
    protected View buildContentView(Context context) {
        if (imageView == null) {
            imageView = new ImageView(context);
            int lp = QUI.dp2px(context, LEFT_PADDING);
            int rp = QUI.dp2px(context, RIGHT_PADDING);
            imageView.setPadding(lp, lp, rp, rp);
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Height is fixed at 40dp. Width stays wrap-content unless a drawable with a real size
            // sets it.
            int height = QUI.dp2px(context, DEFAULT_HEIGHT);
            if (resId > 0) {
                imageView.setImageResource(resId);
            } else if (drawable != null) {
                int dw = drawable.getIntrinsicWidth();
                int dh = drawable.getIntrinsicHeight();
                if (dh > 0 && dw > 0) {
                    // Keeps the drawable's aspect ratio at the fixed height. With a height of 120
                    // px and a 48 by 24 drawable, width is 120 * 48 / 24 = 240. Multiplying first
                    // stops integer division from truncating the ratio.
                    width = height * dw / dh;
                }
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                imageView.setImageDrawable(drawable);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setOnClickListener(onClickListener);
        }
        return imageView;
    }


    @Override
    protected void setVisible(boolean visible) {
        // Before the view is built, the call is dropped entirely, including the visible flag. GONE
        // also frees the action's space in the panel.
        if (imageView != null) {
            this.visible = visible;
            imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void setActionListener(View.OnClickListener listener) {
        this.onClickListener = listener;
        if (imageView != null) {
            imageView.setOnClickListener(onClickListener);
        }
    }
}
