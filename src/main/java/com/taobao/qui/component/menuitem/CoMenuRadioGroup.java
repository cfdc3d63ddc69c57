/*
 * Draws thin divider lines above, between and below the children of a RadioGroup. The constructor
 * reads colors, visibility flags and margins from styled attributes and builds a global-layout
 * listener, which is registered only while the view is attached. On a layout pass where the child
 * count has changed, the listener removes the dividers it added before. It then interleaves new
 * dividers with the remaining children and re-adds everything in that order. The public margin
 * setters act on the divider views stored by that rebuild, so they do nothing before the first
 * rebuild.
 */
package com.taobao.qui.component.menuitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.briretec.bbclient.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置下拉框单行RadioGroup样式
 *
 */
public class CoMenuRadioGroup extends RadioGroup {
    private boolean mNeedTopLine;
    private boolean mNeedBottomLine;
    private int mBackgroundColor;
    private int mDividerLineColor;
    private View mTopLineView;//上边线
    private View mBottomLineView;//下边线
    /**
     * Holds only the dividers before the second and later children; the divider before the first
     * child is mTopLineView, so this list has one entry fewer than there are children.
     */
    private List<View> mInnerLineViews;//中间的线
    //topLine、bottomLine、innerLine三种线的leftMargin
    private int mTopLineLeftMargin;
    private int mBottomLineLeftMargin;
    private int mInnerLineLeftMargin;
    private int mInnerLineRightMargin;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;
    //记录children数量变化
    private int lastChildCount = 0;

    public CoMenuRadioGroup(Context context) {
        this(context, null);
    }

    public CoMenuRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        initDividerLines();
    }

    private void init(Context context, AttributeSet attrs) {
        // Values fall back to the CoMenuRadioGroupTheme style; an attribute still missing keeps
        // the field's zero default, which gives a transparent color, a false flag or a zero
        // margin.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CoMenuRadioGroup,
                R.attr.CoMenuRadioGroupStyle, R.style.CoMenuRadioGroupTheme);

        mBackgroundColor = typedArray.getColor(R.styleable.CoMenuRadioGroup_setting_radio_group_background_color,
                mBackgroundColor);
        mDividerLineColor = typedArray.getColor(R.styleable.CoMenuRadioGroup_setting_radio_group_divider_line_color,
                mDividerLineColor);
        mNeedTopLine = typedArray.getBoolean(R.styleable.CoMenuRadioGroup_setting_radio_need_top_divider_line,
                mNeedTopLine);
        mNeedBottomLine = typedArray.getBoolean(R.styleable.CoMenuRadioGroup_setting_radio_need_bottom_divider_line,
                mNeedBottomLine);
        mTopLineLeftMargin = typedArray.getDimensionPixelSize(
                R.styleable.CoMenuRadioGroup_setting_radio_top_divider_line_left_margin, mTopLineLeftMargin);
        mBottomLineLeftMargin = typedArray.getDimensionPixelSize(
                R.styleable.CoMenuRadioGroup_setting_radio_bottom_divider_line_right_margin, mBottomLineLeftMargin);
        mInnerLineLeftMargin = typedArray.getDimensionPixelSize(
                R.styleable.CoMenuRadioGroup_setting_radio_inner_divider_line_left_margin, mInnerLineLeftMargin);
        mInnerLineRightMargin = typedArray.getDimensionPixelSize(
                R.styleable.CoMenuRadioGroup_setting_radio_inner_divider_line_right_margin, mInnerLineRightMargin);

        typedArray.recycle();

        setBackgroundColor(mBackgroundColor);
    }

    private void initDividerLines() {
        // One pixel high and full width; these params are passed only for divider views, never for
        // the radio buttons.
        final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);

        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int nowChildCount = getChildCount();//动态添加的过程中ChildCount会改变，因为有可能已经添加了一半
                // The listener's own addView calls cause another layout pass, so it compares
                // against the count saved after the last rebuild. For example, 3 buttons rebuild
                // to 7 children and the next pass sees 7 and does nothing; adding a fourth button
                // gives 8, which triggers a rebuild.
                if (lastChildCount != nowChildCount) {
                    // On later rebuilds, all dividers from the previous pass are removed first so
                    // that only real children are counted and re-wrapped.
                    if (mInnerLineViews != null) {
                        for (View line : mInnerLineViews) {
                            removeView(line);
                        }
                        removeView(mTopLineView);
                        removeView(mBottomLineView);
                        nowChildCount = getChildCount();
                    }
                    // The list alternates divider and child, so each child follows its own
                    // divider; the first divider becomes the top line and the rest become inner
                    // lines.
                    List<View> always = new ArrayList<>();
                    mInnerLineViews = new ArrayList<>();
                    for (int i = 0; i < nowChildCount; i++) {
                        View innerLine = new View(getContext());
                        innerLine.setBackgroundColor(mDividerLineColor);
                        always.add(innerLine);
                        always.add(getChildAt(i));
                        if (i > 0) {
                            mInnerLineViews.add(innerLine);
                        }
                    }

                    //最后加一条线
                    View bottomLine = new View(getContext());
                    bottomLine.setBackgroundColor(mDividerLineColor);
                    always.add(bottomLine);

                    // With zero children the list holds only the bottom line, so top and bottom
                    // are the same view and the bottom-line visibility, applied second, decides.
                    mTopLineView = always.get(0);
                    mBottomLineView = always.get(always.size() - 1);

                    //重新添加所有 children，并在其间插入分隔线
                    for (View v : always) {
                        // Removing and re-adding each button appends it after the divider added
                        // just before it, which leaves the children in list order.
                        if (v instanceof RadioButton && v.getParent() != null) {
                            ((ViewGroup) v.getParent()).removeView(v);
                            addView(v);
                        } else {
                            addView(v, layoutParams);
                        }
                    }
                    // Saved as the full new child count (2n + 1 for n buttons), which is what
                    // getChildCount reports on the next pass.
                    lastChildCount = always.size();

                    if (mNeedTopLine) {
                        mTopLineView.setVisibility(VISIBLE);
                    } else {
                        mTopLineView.setVisibility(GONE);
                    }

                    if (mNeedBottomLine) {
                        mBottomLineView.setVisibility(VISIBLE);
                    } else {
                        mBottomLineView.setVisibility(GONE);
                    }

                    // Margins are reapplied from the styled fields on every rebuild, so values
                    // passed earlier to the public setters are replaced.
                    setTopLineLeftMargin(mTopLineLeftMargin);
                    setBottomLineLeftMargin(mBottomLineLeftMargin);
                    setInnerLineLeftMargin(mInnerLineLeftMargin, mInnerLineRightMargin);
                }


            }
        };
    }

    /**
     * Changes only the current top divider; the call is ignored until the first rebuild has
     * created it.
     */
    public void setTopLineLeftMargin(int leftMargin) {
        if (mTopLineView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTopLineView.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            mTopLineView.setLayoutParams(layoutParams);
        }
    }

    public void setBottomLineLeftMargin(int leftMargin) {
        if (mBottomLineView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBottomLineView.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            mBottomLineView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sets both margins on every inner divider and leaves the top and bottom lines unchanged.
     */
    public void setInnerLineLeftMargin(int leftMargin, int rightMargin) {
        if (mInnerLineViews != null) {
            for (View v : mInnerLineViews) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                layoutParams.rightMargin = rightMargin;
                layoutParams.leftMargin = leftMargin;
                v.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The first rebuild therefore happens at the first layout after attach, and no rebuild
        // runs while the view is detached.
        if (onGlobalLayoutListener != null) {
            getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (onGlobalLayoutListener != null) {
            getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
        }
    }
}
