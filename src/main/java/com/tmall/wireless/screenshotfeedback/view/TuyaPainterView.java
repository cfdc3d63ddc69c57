/*
 * Shows one brush colour choice as an icon tinted with that colour, with an underline that marks
 * whether it is the selected brush.
 */
package com.tmall.wireless.screenshotfeedback.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

/**
 * 涂鸦画笔选择视图
 */

public class TuyaPainterView extends FrameLayout{

    private String mIconFontStr;
    private int mColor;
    private boolean mIsSelected = false;
    private Context mContext;
    private TextView painterIcon;
    private View underline;

    public TuyaPainterView(Context context, int color) {
        super(context);
        mContext = context;
        mColor = color;
        init();
    }

    public String getIconFont() {
        return mIconFontStr;
    }

    public int getColor() {
        return mColor;
    }

    /**
     * INVISIBLE rather than GONE keeps the underline's space, so selecting or deselecting does not
     * change the view's size.
     */
    public void setIsSelected(boolean isSelected) {
        mIsSelected = isSelected;
        if (mIsSelected)
            underline.setVisibility(View.VISIBLE);
        else
            underline.setVisibility(View.INVISIBLE);
    }

    private void init() {
        Context context = this.getContext();
        // Inflates the layout with this view as its parent and attaches it there, so the icon and
        // underline are looked up inside this frame.
        View rootView = View.inflate(context, R.layout.screenshot_feedback_tuya_painter_view, this);
        painterIcon = (TextView) rootView.findViewById(R.id.tuya_painter_iconfont_text);
        underline = rootView.findViewById(R.id.tuya_painter_iconfont_underline);
        painterIcon.setTextColor(mColor);
        // This runs from the constructor, where mIsSelected is still false, so every new painter
        // starts with its underline hidden.
        if (mIsSelected)
            underline.setVisibility(View.VISIBLE);
        else
            underline.setVisibility(View.INVISIBLE);
    }
}
