/*
 * Builds a single-line list row with a left icon, a title, a slot for one caller-supplied view, a
 * right icon, a button and a bottom divider, inflated once in the constructor. Setters go through
 * check. Its first call hides the left icon, right icon and button; after that a part is filled
 * and shown only for a non-null value. Null values leave a part as it is. showDividerMargin
 * positions the divider from the left icon's visibility at the time it is called.
 */
package com.taobao.qui.component.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.qui.QUI;
import com.taobao.qui.cell.CeButton;
import com.taobao.qui.cell.CeHeadImageView;

public class CoSingleLineItem extends RelativeLayout {
    private static final String TAG = "CoSingleLineItem";

    /**
     * Cached row root, so repeated calls to createItemView do not inflate again.
     */
    private View mView;
    private Context mContext;

    public CoSingleLineItem(Context context) {
        this(context, null);
    }

    public CoSingleLineItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoSingleLineItem(Context context, AttributeSet attrs, int defStyleAttr) {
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
            mView = layoutInflater.inflate(R.layout.qui_single_line_item, parent, false);
            mLeftIconImageView = (CeHeadImageView) mView.findViewById(R.id.left_icon);
            mTitleTextView = (TextView) mView.findViewById(R.id.title);
            mCustomLayout = (LinearLayout) mView.findViewById(R.id.custom_layout);
            mRightIconImageView = (ImageView) mView.findViewById(R.id.right_icon);
            mRightButtonView = (CeButton) mView.findViewById(R.id.right_button);
            mDividerView = mView.findViewById(R.id.divider);
            return mView;
        }
    }

    /**
     * The slot holds one view at a time: any earlier custom view is removed before the new one is
     * added.
     */
    public void addCustomView(View view) {
        if (check(view)) {
            mCustomLayout.removeAllViews();
            mCustomLayout.addView(view);
            mCustomLayout.setVisibility(VISIBLE);
        }
    }

    public void setTitleText(String titleText) {
        if (check(titleText)) {
            mTitleTextView.setText(titleText);
            mTitleTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setRightImageIcon(Drawable drawable) {
        if (check(drawable)) {
            mRightIconImageView.setImageDrawable(drawable);
            mRightIconImageView.setVisibility(View.VISIBLE);
        }
    }

    public void setHeadImageView(Drawable drawable) {
        if (check(drawable)) {
            mLeftIconImageView.setDrawable(drawable);
            mLeftIconImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setImageUrl runs before check, so on the first setter call the one-time hiding follows it. A
     * non-null url then shows the icon again, while null leaves it hidden.
     */
    public void setHeadImageView(String url) {
        mLeftIconImageView.setImageUrl(url);
        if (check(url)) {
            mLeftIconImageView.setVisibility(View.VISIBLE);
        }
    }

    public void setHeadImageView(int defaultResId, String url) {
        mLeftIconImageView.setImageUrl(defaultResId, url);
        if (check(url)) {
            mLeftIconImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null text leaves the button, its style and its listener unchanged.
     */
    public void setButton(String text, View.OnClickListener onClickListener, boolean isPositive) {
        if (check(text)) {
            mRightButtonView.setIsPositive(isPositive);
            mRightButtonView.setText(text);
            mRightButtonView.setOnClickListener(onClickListener);
            mRightButtonView.setVisibility(View.VISIBLE);
        }
    }

    public CeHeadImageView getHeadImageView() {
        return mLeftIconImageView;
    }

    public CeButton getButton() {
        return mRightButtonView;
    }

    /**
     * The params are rebuilt on every call and replace any divider params from XML. The left
     * margin is zero when show is false, 12dp with no left icon, and otherwise 20dp plus
     * getHeadSize(). Call this after the left icon is set, since its visibility is read here.
     */
    public void showDividerMargin(boolean show) {
        RelativeLayout.LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, QUI.dp2px(mContext, 1.0F));
        if (show) {
            if (mLeftIconImageView.getVisibility() == GONE) {
                lp.setMargins(QUI.dp2px(mContext, 12.0F), 0, 0, 0);
            } else {
                lp.setMargins(QUI.dp2px(mContext, 20.0F) + mLeftIconImageView.getHeadSize(), 0, 0, 0);
            }
        }
        // -1 equals RelativeLayout.TRUE, which turns on bottom alignment in the replaced params.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        mDividerView.setLayoutParams(lp);
    }

    private CeHeadImageView mLeftIconImageView;
    private TextView mTitleTextView;
    private LinearLayout mCustomLayout;
    private ImageView mRightIconImageView; // 右侧
    private CeButton mRightButtonView;
    private View mDividerView;

    /**
     * Guards the default hiding so it runs only on the first check and never hides parts set
     * afterwards.
     */
    private boolean mIsViewVisibilityInited;

    /**
     * Title, custom slot and divider keep the visibility they were inflated with.
     */
    private void initViewVisibility() {
        if (!mIsViewVisibilityInited) {
            mIsViewVisibilityInited = true;
            // 默认隐藏
            mLeftIconImageView.setVisibility(View.GONE);
            mRightIconImageView.setVisibility(View.GONE);
            mRightButtonView.setVisibility(View.GONE);
        }
    }

    /**
     * Any setter, even one given null, triggers the one-time hiding before the null check.
     */
    private boolean check(Object object) {
        initViewVisibility();
        return checkInitAndNull(object);
    }

    /**
     * Throws when the row was never inflated; otherwise returns true only for a non-null value.
     */
    private boolean checkInitAndNull(Object object) {
        if (mView == null) {
            throw new RuntimeException("请先调用createItemView()方法");
        }
        return object != null;
    }
}
