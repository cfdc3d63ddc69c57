/*
 * Header or footer loading view that shows a fixed image with one line of text. The pull,
 * refreshing and release labels start as built-in defaults and are stored by their setters.
 * pullToRefresh, refreshing, releaseToRefresh and reset each copy the matching label into the text
 * view. The image changes only through setLoadingDrawable, since onPull ignores the pull distance.
 * The sub-text methods either do nothing or forward to one that does nothing.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class JKImageLoadingLayout extends BaseLoadingLayout {
    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;
    private PullToRefreshBase.ResetSizeListener resetSizeListener;

    private ImageView mHeaderImage;
    private TextView mHeaderText;

    public JKImageLoadingLayout(Context context, PullToRefreshBase.Mode mode, int scrollDirection,
        PullToRefreshBase.ResetSizeListener listener) {
        super(context);
        resetSizeListener = listener;
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_img,
            this);

        mHeaderImage = (ImageView)findViewById(R.id.tm_change_suit_pull_to_refresh_image);
        mHeaderText = (TextView)findViewById(R.id.tm_change_suit_pull_to_refresh_text);

        // The views must be found before setDefaultStyle runs, because it sets the image on
        // mHeaderImage.
        setDefaultStyle();
    }

    private void setDefaultStyle() {
        mHeaderImage.setImageResource(R.drawable.jk_loading1);

        mPullLabel = "下拉刷新";
        mRefreshingLabel = "正在刷新...";
        mReleaseLabel = "松开立即刷新";
    }

    /**
     * No visual response to pulling: image and text stay as the last state method left them.
     */
    @Override
    public void onPull(float scaleOfLayout) {
    }

    @Override
    public void pullToRefresh() {
        if (mHeaderText != null) {
            mHeaderText.setText(mPullLabel);
        }
    }

    @Override
    public void refreshing() {
        if (mHeaderText != null) {
            mHeaderText.setText(mRefreshingLabel);
        }
    }

    @Override
    public void releaseToRefresh() {
        if (mHeaderText != null) {
            mHeaderText.setText(mReleaseLabel);
        }
    }

    /**
     * Reset shows the pull label again, the same as pullToRefresh.
     */
    @Override
    public void reset() {
        if (mHeaderText != null) {
            mHeaderText.setText(mPullLabel);
        }
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {
        mHeaderImage.setImageDrawable(imageDrawable);
    }

    /**
     * Unlike the other two label setters, this one updates the text at once, parsed as HTML. The
     * cast requires the argument to be a String.
     */
    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        mHeaderText.setText(Html.fromHtml((String)mPullLabel));
    }

    /**
     * Stored only; it appears on the next refreshing() call.
     */
    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setSubHeaderText(CharSequence label) {
    }

    @Override
    public void setTextAppearance(int value) {
        if (mHeaderText != null) {
            mHeaderText.setTextAppearance(getContext(), value);
        }
    }

    @Override
    public void setSubTextAppearance(int value) {
    }

    @Override
    public void setSubTextColor(ColorStateList color) {
    }

    /**
     * Forwards to the ColorStateList overload, which does nothing here.
     */
    @Override
    public void setSubTextColor(int color) {
        setSubTextColor(ColorStateList.valueOf(color));
    }

    @Override
    public void setTextColor(ColorStateList color) {
        if (mHeaderText != null) {
            mHeaderText.setTextColor(color);
        }
    }

    @Override
    public void setTextColor(int color) {
        setTextColor(ColorStateList.valueOf(color));
    }
}
