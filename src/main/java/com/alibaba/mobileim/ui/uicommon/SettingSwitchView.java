/*
 * Builds a settings row as a vertical LinearLayout that stacks an optional description text, an
 * optional top divider, a fixed-height row holding a single-line label and a right-aligned
 * CheckBox, and an optional bottom divider. The constructor first reads the styleable attributes
 * into fields in init, then initViews builds the child views from those fields. The public methods
 * forward to the child views they touch and mostly guard against a view that was never created.
 * The divider toggles can only show or hide a divider that was created during construction.
 */
package com.alibaba.mobileim.ui.uicommon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.utility.DensityUtil;
import com.briretec.bbclient.android.R;

/**
 * 组合空间，含有标题、上下2条分割线、以及内容区域（标题、开关） 1.提供开关切换的点击事件
 * 2.提供获取开关选择状态的接口，也可以设置开关为某个状态
 * 3.提供更改文本的接口
 * 4.提供控制头部提醒文本显隐的接口
 * 5.提供自定义开关图标 (背景、选中图)
 * 6.提供设置是否需要上、下分割线
 */
public class SettingSwitchView extends LinearLayout {

    private TextView mTextView;
    /**
     * Holds the toggle state; isChecked, setChecked, setOnClickListener and both setButtonDrawable
     * overloads all delegate to this CheckBox.
     */
    private CheckBox mSwitch;
    private TextView mDescTextView;//描述
    /**
     * Created only when mNeedTopLine is true at construction, otherwise it stays null for the
     * view's lifetime; the same holds for mBottomLineView with mNeedBottomLine.
     */
    private View mTopLineView;//上分割线
    private View mBottomLineView;//下分割线

    /**
     * Pixel values. init sets each to a built-in default and then overwrites it with the matching
     * attribute when one is given.
     */
    private int mItemHeight;
    private int mDescTextSize;
    private int mTextSize;
    private int mDescTextMarginTop;
    private int mDescTextMarginBottom;
    private int mDescTextMarginLeft;
    private int mDescTextMarginRight;
    private int mTopLineHeight;
    private int mBottomLineHeight;
    private int mItemPaddingLeft;
    private int mItemPaddingRight;
    private int mItemPaddingTop;
    private int mItemPaddingBottom;
    private int mTopLineMarginLeft;
    private int mTopLineMarginRight;
    private int mBottomLineMarginLeft;
    private int mBottomLineMarginRight;
    /**
     * These hold the WRAP_CONTENT constants rather than pixel sizes, and no attribute changes
     * them, so the CheckBox sizes itself from its button drawable.
     */
    private int mSwitchHeight;
    private int mSwitchWidth;

    private Drawable mSwitchDrawable;
    private Drawable mItemBackgroundDrawable;

    private String mText;
    private String mDescText;

    /**
     * These initial colors are always replaced in init; there the description color falls back to
     * gray rather than black.
     */
    private int mDescTextColor = Color.BLACK;
    private int mTopLineColor = Color.BLACK;
    private int mBottomLineColor = Color.BLACK;
    private int mTextColor = Color.BLACK;

    private boolean mNeedTopLine;
    private boolean mNeedBottomLine;

    public SettingSwitchView(Context context) {
        this(context, null);
    }

    public SettingSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init must run before initViews, because initViews reads every size, color, text and drawable
     * that init stores.
     */
    public SettingSwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
        initViews();
    }

    private void init(Context context, AttributeSet attrs) {
        // When attrs is null, as with the one-argument constructor, every getter below returns the
        // default argument it is given.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingSwitchView);

        // Defaults are computed through DensityUtil first so they can serve as the fallback
        // arguments of the attribute reads: a 44dp row, 12sp description text, 16sp label text,
        // and 8dp description margins except 16dp on top.
        mItemHeight = DensityUtil.dip2px(context, 44);
        mDescTextSize = DensityUtil.sp2px(context, 12);
        mTextSize = DensityUtil.sp2px(context, 16);
        mDescTextMarginTop = DensityUtil.dip2px(context, 16);
        mDescTextMarginBottom = DensityUtil.dip2px(context, 8);
        mDescTextMarginLeft = DensityUtil.dip2px(context, 8);
        mDescTextMarginRight = DensityUtil.dip2px(context, 8);
        // Divider thickness defaults to 1 raw pixel, which is not scaled by density.
        mBottomLineHeight = 1;
        mTopLineHeight = 1;
        mItemPaddingLeft = mItemPaddingRight = DensityUtil.dip2px(context, 8);
        mSwitchHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        mSwitchWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Null when the attribute is absent; initViews then hides the description view.
        mDescText = array.getString(R.styleable.SettingSwitchView_descText);
        int descTextColor = array.getColor(R.styleable.SettingSwitchView_descTextColor, Color.GRAY);
        mDescTextColor = descTextColor;
        int descTextSize = array.getDimensionPixelSize(R.styleable.SettingSwitchView_descTextSize,
            mDescTextSize);
        mDescTextSize = descTextSize;
        int descTextMarginTop = array.getDimensionPixelSize(
            R.styleable.SettingSwitchView_descTextMarginTop,
            mDescTextMarginTop);
        mDescTextMarginTop = descTextMarginTop;
        int descTextMarginBottom = array.getDimensionPixelSize(
            R.styleable.SettingSwitchView_descTextMarginBottom, mDescTextMarginBottom);
        mDescTextMarginBottom = descTextMarginBottom;
        int descTextMarginLeft = array.getDimensionPixelSize(
            R.styleable.SettingSwitchView_descTextMarginLeft,
            mDescTextMarginLeft);
        mDescTextMarginLeft = descTextMarginLeft;
        int descTextMarginRight = array.getDimensionPixelSize(
            R.styleable.SettingSwitchView_descTextMarginRight,
            mDescTextMarginRight);
        mDescTextMarginRight = descTextMarginRight;

        // Both dividers default to shown when the attribute is absent.
        boolean needTopLine = array.getBoolean(R.styleable.SettingSwitchView_needTopLine, true);
        mNeedTopLine = needTopLine;
        int topLineColor = array.getColor(R.styleable.SettingSwitchView_topLineColor,
            Color.BLACK);
        mTopLineColor = topLineColor;
        // Falls back to mBottomLineHeight, which still holds its 1-pixel default here because the
        // bottom-line attribute is read further down.
        int topLineHeight = array.getDimensionPixelSize(
            R.styleable.SettingSwitchView_topLineHeight,
            mBottomLineHeight);
        mTopLineHeight = topLineHeight;
        int topLineMarginLeft = array.getDimensionPixelSize(
            R.styleable.SettingSwitchView_topLineMarginLeft, 0);
        mTopLineMarginLeft = topLineMarginLeft;
        int topLineMarginRight = array.getDimensionPixelSize(
            R.styleable.SettingSwitchView_topLineMarginRight, 0);
        mTopLineMarginRight = topLineMarginRight;

        boolean needBottomLine = array.getBoolean(R.styleable.SettingSwitchView_needBottomLine,
            true);
        mNeedBottomLine = needBottomLine;
        int bottomLineColor = array.getColor(R.styleable.SettingSwitchView_bottomLineColor,
            Color.BLACK);
        mBottomLineColor = bottomLineColor;
        int bottomBorderHeight = array.getDimensionPixelSize(
            R.styleable.SettingSwitchView_bottomLineHeight,
            mBottomLineHeight);
        mBottomLineHeight = bottomBorderHeight;
        int bottomLineMarginLeft = array.getDimensionPixelSize(
            R.styleable.SettingSwitchView_bottomLineMarginLeft, 0);
        mBottomLineMarginLeft = bottomLineMarginLeft;
        int bottomLineMarginRight = array.getDimensionPixelSize(
            R.styleable.SettingSwitchView_bottomLineMarginRight, 0);
        mBottomLineMarginRight = bottomLineMarginRight;

        int itemHeight = array.getDimensionPixelSize(R.styleable.SettingSwitchView_itemHeight,
            mItemHeight);
        mItemHeight = itemHeight;
        // Null when unset, and the row then gets no background.
        Drawable backgroundDrawable = array
            .getDrawable(R.styleable.SettingSwitchView_itemBackgroundDrawable);
        mItemBackgroundDrawable = backgroundDrawable;

        int paddingLeft = array.getDimensionPixelSize(
            R.styleable.SettingSwitchView_itemPaddingLeft,
            mItemPaddingLeft);
        mItemPaddingLeft = paddingLeft;
        int paddingRight = array.getDimensionPixelSize(
            R.styleable.SettingSwitchView_itemPaddingRight,
            mItemPaddingRight);
        mItemPaddingRight = paddingRight;
        // Vertical row padding defaults to 0, while horizontal padding defaults to 8dp.
        int paddingTop = array.getDimensionPixelSize(R.styleable.SettingSwitchView_itemPaddingTop,
            0);
        mItemPaddingTop = paddingTop;
        int paddingBottom = array.getDimensionPixelSize(
            R.styleable.SettingSwitchView_itemPaddingBottom, 0);
        mItemPaddingBottom = paddingBottom;

        mText = array.getString(R.styleable.SettingSwitchView_settingText);
        int textColor = array.getColor(R.styleable.SettingSwitchView_settingTextColor,
            Color.BLACK);
        mTextColor = textColor;
        int textSize = array.getDimensionPixelSize(R.styleable.SettingSwitchView_settingTextSize,
            mTextSize);
        mTextSize = textSize;

        // Null when unset; it is passed unchanged to the CheckBox in initViews.
        Drawable switchDrawable = array.getDrawable(R.styleable.SettingSwitchView_switchDrawable);
        mSwitchDrawable = switchDrawable;

        // Every attribute has been copied into a field by this point, so the TypedArray can be
        // returned to the pool and is not read again.
        array.recycle();
    }

    private void initViews() {
        // The order of the addView calls below fixes the top-to-bottom order on screen:
        // description, top divider, row, bottom divider.
        setOrientation(LinearLayout.VERTICAL);
        // 描述
        mDescTextView = new TextView(getContext());
        mDescTextView.setText(mDescText);
        mDescTextView.setTextColor(mDescTextColor);
        mDescTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDescTextSize);
        LayoutParams descTextParams = new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        descTextParams.topMargin = mDescTextMarginTop;
        descTextParams.bottomMargin = mDescTextMarginBottom;
        descTextParams.leftMargin = mDescTextMarginLeft;
        descTextParams.rightMargin = mDescTextMarginRight;
        // The description view is always added, even with no text, so showDescText can reveal it
        // later. Only its visibility depends on whether mDescText is null or empty.
        addView(mDescTextView, descTextParams);
        if (!TextUtils.isEmpty(mDescText)) {
            mDescTextView.setVisibility(VISIBLE);
        } else {
            mDescTextView.setVisibility(GONE);
        }
        // 上分割线
        if (mNeedTopLine) {
            // Skipping creation leaves mTopLineView null. A later setNeedTopLine(true) then only
            // stores the flag and cannot add the line.
            mTopLineView = new View(getContext());
            mTopLineView.setBackgroundColor(mTopLineColor);
            LayoutParams topLineParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                mTopLineHeight);
            topLineParams.leftMargin = mTopLineMarginLeft;
            topLineParams.rightMargin = mTopLineMarginRight;
            addView(mTopLineView, topLineParams);
        }

        // 待选泽选项的整个区域
        RelativeLayout layout = new RelativeLayout(getContext());
        // The row height is fixed at mItemHeight, and the item padding is applied inside that
        // height. For example, a 44dp row with 4dp top and bottom padding leaves 36dp for the
        // label and switch.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            mItemHeight);
        layout.setBackgroundDrawable(mItemBackgroundDrawable);
        layout.setPadding(mItemPaddingLeft, mItemPaddingTop, mItemPaddingRight, mItemPaddingBottom);
        addView(layout, layoutParams);
        layout.setVerticalGravity(Gravity.CENTER_VERTICAL);


        // 选项文本
        mTextView = new TextView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        mTextView.setText(mText);
        // The label keeps to one line. Its 16dp right margin is converted with dp2px, so at
        // density 2.0 it becomes 32px.
        mTextView.setSingleLine(true);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mTextView.setTextColor(mTextColor);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = dp2px(16);
        layout.addView(mTextView, params);


        // 选中按钮
        mSwitch = new CheckBox(getContext());
        mSwitch.setButtonDrawable(mSwitchDrawable);
        params = new RelativeLayout.LayoutParams(mSwitchWidth, mSwitchHeight);
        // The switch is pinned to the row's right edge and centered vertically, inside the row's
        // right padding.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(mSwitch, params);
        // 底部分割线
        if (mNeedBottomLine) {
            mBottomLineView = new View(getContext());
            mBottomLineView.setBackgroundColor(mBottomLineColor);
            LayoutParams bottomLineParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                mBottomLineHeight);
            bottomLineParams.leftMargin = mBottomLineMarginLeft;
            bottomLineParams.rightMargin = mBottomLineMarginRight;
            addView(mBottomLineView, bottomLineParams);
        }
    }

    /******************************
     * 提供的公共方法
     *****************************/

    /**
     * 给开关添加点击事件
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // This overrides the View method. The listener goes to the CheckBox alone, so taps
        // elsewhere on the row are not reported, and the view passed to onClick is the CheckBox.
        // If the CheckBox does not exist yet, the listener is dropped rather than stored.
        if (mSwitch != null) {
            mSwitch.setOnClickListener(l);
        }
    }



    /**
     * 获取开关的状态
     */
    public boolean isChecked() {
        // Reports false when the CheckBox has not been created.
        return mSwitch != null ? mSwitch.isChecked() : false;
    }

    /**
     * 设置开关的状态
     */

    public void setChecked(boolean check) {
        if (mSwitch != null) {
            // Changing the state this way does not invoke the click listener set through
            // setOnClickListener, because that listener runs only on clicks.
            mSwitch.setChecked(check);
        }
    }

    /**
     * 设置开关上的文本
     */
    public void setText(String text) {
        // The field is updated even when the label view is missing. The visible label changes only
        // through mTextView.
        mText = text;
        if (mTextView != null) {
            mTextView.setText(text);
        }
    }

    /**
     * 显示最上面的提醒文本
     */
    public void showDescText() {
        if (mDescTextView != null) {
            // The view becomes visible even when it has no text. Its margins, 16dp on top and 8dp
            // below by default, still take up space.
            mDescTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏最上面的提醒文本
     */
    public void hideDescText() {
        if (mDescTextView != null) {
            mDescTextView.setVisibility(GONE);
        }
    }

    /**
     * 设置开关的图标 (选中状态、非选中状态)
     */
    public void setButtonDrawable(Drawable drawable) {
        if (mSwitch != null) {
            mSwitch.setButtonDrawable(drawable);
        }
    }

    /**
     * 设置开关的图标 (选中状态、非选中状态)
     */
    public void setButtonDrawable(int drawableId) {
        if (mSwitch != null) {
            // Resolves the resource immediately. Resources.getDrawable throws
            // Resources.NotFoundException for an id that does not exist.
            mSwitch.setButtonDrawable(getResources().getDrawable(drawableId));
        }
    }

    /**
     * 设置开关上 上面的分割线是否需要和隐藏
     */
    public void setNeedTopLine(boolean needTopLine) {
        // The flag is stored before the null check, so it records the request even when no divider
        // view exists.
        mNeedTopLine = needTopLine;
        // 初始化时未创建分割线则无需处理
        if (mTopLineView == null) {
            return;
        }
        if (mNeedTopLine) {
            mTopLineView.setVisibility(VISIBLE);
        } else {
            // GONE removes the line from the vertical layout, so the row moves up by the line's
            // height.
            mTopLineView.setVisibility(GONE);
        }
    }

    /**
     * 设置开关上 下面的分割线是否需要和隐藏
     */
    public void setNeedBottomLine(boolean needBottomLine) {
        mNeedBottomLine = needBottomLine;
        // 初始化时未创建分割线则无需处理
        if (mBottomLineView == null) {
            return;
        }
        if (mNeedBottomLine) {
            mBottomLineView.setVisibility(VISIBLE);
        } else {
            mBottomLineView.setVisibility(GONE);
        }
    }

    /**********************************
     * 内部处理方法
     *********************************/

    /**
     * dp 转化为 px
     */
    private int dp2px(int dp) {
        // The cast truncates toward zero. For example, 16dp at density 1.5 gives 24.0, which
        // becomes 24, and 15dp at density 1.33 gives 19.95, which becomes 19.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
            .getDisplayMetrics());
    }

    /**
     * 按 dip 单位换算为 px
     */
    @SuppressWarnings("unused")
    private int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sp, getResources()
            .getDisplayMetrics());
    }

}
