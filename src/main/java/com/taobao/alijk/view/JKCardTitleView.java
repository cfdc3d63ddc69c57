/*
 * Shows a card title row inflated from one layout: a title TextView and an IconFont action button,
 * with setters that style each. Clicks on the button reach onClick, which calls the listener set
 * through setOnRightButtonClickListener if there is one.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.view.iconfont.IconFont;

public class JKCardTitleView extends FrameLayout implements View.OnClickListener{

    public interface OnRightButtonClickListener {
        void onRightButtonClick();
    }

    private TextView mTitleView;

    private IconFont mRightButton;

    private OnRightButtonClickListener mListener;

    public JKCardTitleView(Context context) {
        this(context,null);
    }

    public JKCardTitleView(Context context, AttributeSet attrs) {
        // Both shorter constructors chain down to the three-argument one, so init runs once; -1 is
        // passed as the default style.
        this(context, attrs, -1);
    }

    public JKCardTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.selvodor_card_title_view, this);
        mTitleView = (TextView) findViewById(R.id.selvodor_card_title_view_title);
        mRightButton = (IconFont) findViewById(R.id.selvodor_card_title_view_action);
        mRightButton.setOnClickListener(this);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    public void setTitleSize(int sizeDip) {
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
    }

    /**
     * Shows the button as well as styling it; sizeDip is in dip units, as in setTitleSize.
     */
    public void setRightButton(String iconfont, int color, int sizeDip) {
        mRightButton.setVisibility(VISIBLE);
        mRightButton.setText(iconfont);
        mRightButton.setTextColor(color);
        mRightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
    }

    public void showRightButton(boolean isShow) {
        if (isShow) {
            mRightButton.setVisibility(VISIBLE);
        } else {
            mRightButton.setVisibility(GONE);
        }
    }

    @SuppressWarnings("deprecation")
    public void hidTitleBg() {
        // setBackground exists from API 16 on. Older versions get a transparent color instead,
        // since 0x00FFFFFF has zero alpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mTitleView.setBackground(null);
        } else {
            // 透明背景
            mTitleView.setBackgroundColor(0x00FFFFFF);
        }
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public IconFont getRightButton() {
        return mRightButton;
    }

    /**
     * Only the right button is registered with this listener, so v is not checked.
     */
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onRightButtonClick();
        }
    }

    /**
     * Replaces any earlier listener; null stops the forwarding.
     */
    public void setOnRightButtonClickListener(OnRightButtonClickListener listener) {
        mListener = listener;
    }
}
