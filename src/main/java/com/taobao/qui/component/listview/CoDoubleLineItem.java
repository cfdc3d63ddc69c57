/*
 * Builds a two-line list row with a head image, title, content text, a describe text with its
 * icon, a centered icon, a button and a bottom divider, inflated once in the constructor. Each
 * setter passes its value through check. The first check call hides the optional parts once; after
 * that a part is filled and shown only for a non-null value. Setters never hide a part again, so
 * passing null leaves the current state. showDividerMargin rebuilds the divider params from the
 * head image visibility at the time it is called.
 */
package com.taobao.qui.component.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.qui.QUI;
import com.taobao.qui.cell.CeButton;
import com.taobao.qui.cell.CeHeadImageView;

public class CoDoubleLineItem extends RelativeLayout {

    /**
     * Inflated row root. createItemView returns it unchanged on later calls, so the child views
     * are looked up only once.
     */
    private View mView;
    private Context mContext;

    public CoDoubleLineItem(Context context) {
        this(context, null);
    }

    public CoDoubleLineItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoDoubleLineItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        addView(createItemView(this));
    }

    private View createItemView(ViewGroup parent) {
        if (mView != null) {
            return mView;
        } else {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the constructor adds the returned view itself. The
            // lookups below must follow inflation, since every setter uses these fields.
            mView = layoutInflater.inflate(R.layout.qui_double_line_item, parent, false);
            mHeadImageView = (CeHeadImageView) mView.findViewById(R.id.head_icon);
            mTitleTextView = (TextView) mView.findViewById(R.id.title);
            mContentTextView = (TextView) mView.findViewById(R.id.content);
            mRightTextView = (TextView) mView.findViewById(R.id.describe);
            mRightImageView = (ImageView) mView.findViewById(R.id.describe_icon);
            mCenterImageView = (ImageView) mView.findViewById(R.id.center_describe_icon);
            mRightButtonView = (CeButton) mView.findViewById(R.id.right_button);
            mDividerView = mView.findViewById(R.id.divider);
            return mView;
        }
    }

    public void setTitleText(String titleText) {
        if (check(titleText)) {
            mTitleTextView.setText(titleText);
            mTitleTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setContentText(String contentText) {
        if (check(contentText)) {
            mContentTextView.setText(contentText);
            mContentTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setDescribeText(String describeText) {
        if (check(describeText)) {
            mRightTextView.setText(describeText);
            // Showing the text before the next call matters, because setDescribeIcon reads this
            // visibility to choose between the right icon and the centered icon.
            mRightTextView.setVisibility(View.VISIBLE);
            // re-place the describe icon now that the text is shown
            setDescribeIcon(mRightImageView.getDrawable());
        }
    }

    /**
     * Both image views get the drawable and only one is made visible. Example: an icon set with no
     * describe text shows centered, and a later setDescribeText moves it to the right slot.
     */
    public void setDescribeIcon(Drawable drawable) {
        if (check(drawable)) {
            mRightImageView.setImageDrawable(drawable);
            mCenterImageView.setImageDrawable(drawable);

            if (mRightTextView.getVisibility() == View.GONE) {
                // 没有describe的情况下才允许居中显示这个drawable
                mRightImageView.setVisibility(View.GONE);
                mCenterImageView.setVisibility(View.VISIBLE);
            } else {
                mRightImageView.setVisibility(View.VISIBLE);
                mCenterImageView.setVisibility(View.GONE);
            }
        }
    }

    public void setHeadImageView(Drawable drawable) {
        if (check(drawable)) {
            mHeadImageView.setDrawable(drawable);
            mHeadImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The URL goes to the head view even when it is null; only making the view visible depends on
     * a non-null url.
     */
    public void setHeadImageView(int defaultResId, String url) {
        mHeadImageView.setImageUrl(defaultResId, url);
        if (check(url)) {
            mHeadImageView.setVisibility(View.VISIBLE);
        }
    }

    public void setHeadImageView(String url) {
        mHeadImageView.setImageUrl(url);
        if (check(url)) {
            mHeadImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null text leaves the button untouched, including its style and listener.
     */
    public void setButton(String text, View.OnClickListener onClickListener, boolean isPositive) {
        if (check(text)) {
            mRightButtonView.setIsPositive(isPositive);
            mRightButtonView.setText(text);
            mRightButtonView.setOnClickListener(onClickListener);
            mRightButtonView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fresh params replace the divider's XML params, so the bottom rule must be added again, and
     * show false gives a zero left margin. The head visibility is read now, so call this after the
     * head image is set. Example: with the head shown, the margin is the 20dp value plus
     * getHeadSize().
     */
    public void showDividerMargin(boolean show) {
        RelativeLayout.LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, QUI.dp2px(mContext, 1.0F));
        if (show) {
            if (mHeadImageView.getVisibility() == GONE) {
                lp.setMargins(QUI.dp2px(mContext, 12.0F), 0, 0, 0);
            } else {
                lp.setMargins(QUI.dp2px(mContext, 20.0F) + mHeadImageView.getHeadSize(), 0, 0, 0);
            }
        }
        // -1 is RelativeLayout.TRUE, which turns on the bottom alignment.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        mDividerView.setLayoutParams(lp);
    }

    public CeHeadImageView getHeadImageView() {
        return mHeadImageView;
    }

    public CeButton getButton() {
        return mRightButtonView;
    }

    private CeHeadImageView mHeadImageView;
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private TextView mRightTextView; // right text
    private ImageView mRightImageView; // right icon
    private ImageView mCenterImageView; // 居中的Icon
    private CeButton mRightButtonView;
    private View mDividerView;

    /**
     * Set on the first check call, so the default hiding runs only once and never undoes parts
     * shown later.
     */
    private boolean mIsViewVisibilityInited;

    /**
     * Title, head image and divider keep the visibility they were inflated with.
     */
    private void setViewVisibility() {
        if (!mIsViewVisibilityInited) {
            mIsViewVisibilityInited = true;
            // 默认隐藏
            mContentTextView.setVisibility(View.GONE);
            mRightTextView.setVisibility(View.GONE);
            mRightImageView.setVisibility(View.GONE);
            mCenterImageView.setVisibility(View.GONE);
            mRightButtonView.setVisibility(View.GONE);
        }
    }

    /**
     * The one-time hiding runs even when object is null, so any setter call, even one given null,
     * hides the optional parts not yet set.
     */
    private boolean check(Object object) {
        setViewVisibility();
        return checkInitAndNull(object);
    }

    /**
     * Throws when the row has not been inflated; otherwise it only reports whether the value is
     * non-null.
     */
    private boolean checkInitAndNull(Object object) {
        if (mView == null) {
            throw new RuntimeException("请先调用createItemView()方法");
        }
        return object != null;
    }
}
