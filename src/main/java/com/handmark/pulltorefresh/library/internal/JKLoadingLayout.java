/*
 * Header or footer loading view that pairs a text line with a JKPullToRefreshHeaderView driven by
 * the pull. onPull turns the pull scale into a distance for that view. Each state method (pull,
 * refreshing, release, reset) sets both the matching label and the view's status, so text and
 * image change together. Labels start as built-in defaults. setLoadingDrawable has no effect, so
 * the image set in setDefaultStyle remains until the status methods act.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.selvodor.JKPullToRefreshHeaderView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class JKLoadingLayout extends BaseLoadingLayout {
    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;
    private PullToRefreshBase.ResetSizeListener resetSizeListener;

    private JKPullToRefreshHeaderView mHeaderImage;
    private TextView mHeaderText;

    public JKLoadingLayout(Context context, PullToRefreshBase.Mode mode, int scrollDirection,
                           PullToRefreshBase.ResetSizeListener listener) {
        super(context);
        resetSizeListener = listener;
        LayoutInflater.from(context).inflate(R.layout.jk_pull_to_refresh_header,
            this);

        // The view with this id in jk_pull_to_refresh_header must be a JKPullToRefreshHeaderView,
        // or this cast fails.
        mHeaderImage = (JKPullToRefreshHeaderView)findViewById(R.id.tm_change_suit_pull_to_refresh_image);
        mHeaderText = (TextView)findViewById(R.id.tm_change_suit_pull_to_refresh_text);

        setDefaultStyle();
    }

    private void setDefaultStyle() {
        mHeaderImage.setImageResource(R.drawable.jk_loading1);

        mPullLabel = "拉拉拉，开始做运动啦";
        mRefreshingLabel = "运动塑造全新自我";
        mReleaseLabel = "够了够了，松手让我动起来";
    }

    @Override
    public void onPull(float scaleOfLayout) {
        // Only the second half of the pull drives the header, capped at 0.5
        float offset = scaleOfLayout -0.5f;
        // Worked values: a scale of 0.8 gives 0.3, and 1.2 gives 0.7, which is cut to 0.5. A scale
        // of 0.4 gives -0.1, which sends 0. The header view therefore only receives values from 0
        // to 0.5.
        if(offset>0){
            if(offset>0.5){
                offset = 0.5f;
            }
            mHeaderImage.setPullDistance(offset);
        } else {
            mHeaderImage.setPullDistance(0f);
        }
    }

    @Override
    public void pullToRefresh() {
        if (mHeaderText != null) {
            mHeaderText.setText(mPullLabel);
            // The status is switched only when the text view exists, since both calls sit inside
            // the same null check.
            mHeaderImage.setStatusPull();
        }
    }

    @Override
    public void refreshing() {
        if (mHeaderText != null) {
            mHeaderText.setText(mRefreshingLabel);
            mHeaderImage.setStatusRefreshing();
        }
    }

    @Override
    public void releaseToRefresh() {
        if (mHeaderText != null) {
            mHeaderText.setText(mReleaseLabel);
            mHeaderImage.setStatusRelease();
        }
    }

    /**
     * Same as pullToRefresh, so after a reset the next pull starts from the pull label and pull
     * status.
     */
    @Override
    public void reset() {
        if (mHeaderText != null) {
            mHeaderText.setText(mPullLabel);
            mHeaderImage.setStatusPull();
        }
    }

    /**
     * Ignored; the header image is set by setDefaultStyle and changed only through the status
     * methods.
     */
    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        // The pull label is shown at once, parsed as HTML, and the cast requires a String. The
        // other two labels appear only on their next state call.
        mPullLabel = pullLabel;
        mHeaderText.setText(Html.fromHtml((String)mPullLabel));
    }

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
