/*
 * Builds a settings row entirely in code as a vertical LinearLayout: an optional description line,
 * a top divider, a fixed-height RelativeLayout row and a bottom divider. The constructor calls
 * init and then initViews, in that order. init fills every field first from hard-coded defaults
 * and then from the SettingNavView styleable attributes. initViews only reads those fields to
 * build the children. Inside the row, a title with optional sub-text sits on the left, while a
 * navigation icon, a right-hand text and a right-hand image share the right edge. The public
 * setters later update both the stored field and the child view already built.
 */
package com.alibaba.mobileim.ui.uicommon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

/**
 * Children appear in the order [description], top line, item row, bottom line. The description is
 * always inserted at index 0, so it stays above the top line even when setDescText creates it
 * after construction.
 */
public class SettingNavView extends LinearLayout {


    /**
     * 普通描述性文字
     */
    private String mDescText;
    private int mDescTextSize, mDescTextColor, mDescTextMarginTop, mDescTextMarginBottom, mDescTextMarginLeft, mDescTextMarginRight;
    /**
     * Created lazily: it stays null until a non-empty descText attribute or a setDescText call
     * builds it through addDescTextView.
     */
    private TextView mDescTextView;

    /**
     * 顶部分割线
     */
    private boolean mNeedTopLine;
    /**
     * Heights are in pixels, so without an attribute each divider is 1 px thick whatever the
     * screen density; the side margins default to 0.
     */
    private int mTopLineColor, mTopLineHeight, mTopLineMarginLeft, mTopLineMarginRight;
    private View mTopLineView;

    /**
     * 底部分割线
     */
    private boolean mNeedBottomLine;
    private int mBottomLineColor, mBottomLineHeight, mBottomLineMarginLeft, mBottomLineMarginRight;
    private View mBottomLineView;


    /**
     * Item区域
     */
    private int mItemHeight, mItemPaddingLeft, mItemPaddingTop, mItemPaddingRight, mItemPaddingBottom;
    /**
     * Null when the attribute is absent, which leaves the row with no background.
     */
    private Drawable mItemBackgroundDrawable;


    /**
     * 具体数值描述
     */
    private String mText;
    private int mTextColor, mTextSize;
    private TextView mTextView;

    /**
     * 具体数值副描述
     */
    private String mSubText;
    private int mSubTextColor, mSubTextSize;
    private TextView mSubTextView;


    /**
     * 最右侧文字
     */
    private String mRightText;
    private int mRightTextSize, mRightTextColor;
    private TextView mRightTextView;
    /**
     * Drawn either as a compound drawable to the right of the right text or inside
     * mRightImageView, depending on whether right text exists.
     */
    private Drawable mRightImageDrawable;

    /**
     * 最右侧图标
     */
    private ImageView mRightImageView;
    /**
     * Both default to WRAP_CONTENT (-2); a pixel attribute value replaces them, and the value goes
     * straight into the image view's LayoutParams.
     */
    private int mRightImageWidth;
    private int mRightImageHeight;


    /**
     * 导航图片
     */
    private ImageView mNavImage;
    private Drawable mNavDrawable;
    private int mNavDrawableWidth;
    private int mNavDrawableHeight;

    public SettingNavView(Context context) {
        this(context, null);
    }

    public SettingNavView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. With attrs null, as from the one-argument constructor, no
     * styled attribute is present, so each field takes its default and every string field stays
     * null.
     */
    public SettingNavView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        initViews();
    }

    private void init(Context context, AttributeSet attrs) {
        // Paired with the recycle call at the end of this method; nothing is read from the array
        // after that.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingNavView);

        // Defaults are set first so the getDimensionPixelSize and getColor calls below can fall
        // back to them. Sizes convert at the current density, e.g. 16 sp at a scaled density of
        // 2.0 gives 32 px.
        mTextSize = sp2px(16);
        mTextColor = Color.BLACK;

        mDescTextColor = Color.GRAY;
        mDescTextSize = sp2px(12);
        mDescTextMarginTop = dp2px(16);
        mDescTextMarginBottom = dp2px(8);
        mDescTextMarginLeft = dp2px(8);
        mDescTextMarginRight = dp2px(8);

        // Sub-text copies the description style (12 sp gray), and the right text takes the same
        // gray at 14 sp.
        mSubTextSize = mDescTextSize;
        mSubTextColor = mDescTextColor;

        mRightTextSize = sp2px(14);
        mRightTextColor = mDescTextColor;

        mBottomLineColor = Color.BLACK;
        mTopLineColor = Color.BLACK;

        mBottomLineHeight = 1;
        mTopLineHeight = 1;

        mItemHeight = dp2px(44);
        mItemPaddingLeft = mItemPaddingRight = dp2px(8);

        mRightImageHeight = mRightImageWidth = LayoutParams.WRAP_CONTENT;
        mNavDrawableWidth = mNavDrawableHeight = LayoutParams.WRAP_CONTENT;


        mDescText = typedArray.getString(R.styleable.SettingNavView_descText);
        mDescTextColor = typedArray.getColor(R.styleable.SettingNavView_descTextColor, Color.GRAY);
        mDescTextSize = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_descTextSize, mDescTextSize);
        mDescTextMarginTop = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_descTextMarginTop, mDescTextMarginTop);
        mDescTextMarginBottom = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_descTextMarginBottom, mDescTextMarginBottom);
        mDescTextMarginLeft = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_descTextMarginLeft, mDescTextMarginLeft);
        mDescTextMarginRight = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_descTextMarginRight, mDescTextMarginRight);

        // Both dividers are shown unless their attribute turns them off.
        mNeedTopLine = typedArray.getBoolean(R.styleable.SettingNavView_needTopLine, true);
        mTopLineColor = typedArray.getColor(R.styleable.SettingNavView_topLineColor, Color.BLACK);
        // Falls back to mBottomLineHeight, which still holds its 1 px default here because the
        // bottom line attribute is read only later. Without attributes, both lines are therefore 1
        // px.
        mTopLineHeight = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_topLineHeight, mBottomLineHeight);
        mTopLineMarginLeft = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_topLineMarginLeft, 0);
        mTopLineMarginRight = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_topLineMarginRight, 0);

        mNeedBottomLine = typedArray.getBoolean(R.styleable.SettingNavView_needBottomLine, true);
        mBottomLineColor = typedArray.getColor(R.styleable.SettingNavView_bottomLineColor, Color.BLACK);
        mBottomLineHeight = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_bottomLineHeight, mBottomLineHeight);
        mBottomLineMarginLeft = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_bottomLineMarginLeft, 0);
        mBottomLineMarginRight = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_bottomLineMarginRight, 0);

        mItemHeight = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_itemHeight, mItemHeight);
        // getDrawable returns null when the attribute is missing; initViews and the setters branch
        // on that null.
        mItemBackgroundDrawable = typedArray.getDrawable(R.styleable.SettingNavView_itemBackgroundDrawable);
        mItemPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_itemPaddingLeft, mItemPaddingLeft);
        mItemPaddingRight = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_itemPaddingRight, mItemPaddingRight);
        mItemPaddingTop = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_itemPaddingTop, 0);
        mItemPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_itemPaddingBottom, 0);

        mText = typedArray.getString(R.styleable.SettingNavView_settingText);
        mTextColor = typedArray.getColor(R.styleable.SettingNavView_settingTextColor, Color.BLACK);
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_settingTextSize, mTextSize);

        mSubText = typedArray.getString(R.styleable.SettingNavView_subText);
        mSubTextSize = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_subTextSize, mSubTextSize);
        mSubTextColor = typedArray.getColor(R.styleable.SettingNavView_subTextColor, mSubTextColor);

        mRightText = typedArray.getString(R.styleable.SettingNavView_settingRightText);
        mRightTextSize = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_settingRightTextSize, mRightTextSize);
        mRightTextColor = typedArray.getColor(R.styleable.SettingNavView_settingRightTextColor, mRightTextColor);

        mRightImageDrawable = typedArray.getDrawable(R.styleable.SettingNavView_settingRightImageDrawable);
        mRightImageWidth = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_rightImageWidth, mRightImageWidth);
        mRightImageHeight = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_rightImageHeight, mRightImageHeight);

        mNavDrawable = typedArray.getDrawable(R.styleable.SettingNavView_navDrawable);
        mNavDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_navDrawableWidth, mNavDrawableWidth);
        mNavDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.SettingNavView_navDrawableHeight, mNavDrawableHeight);

        typedArray.recycle();
    }


    private void initViews() {
        setOrientation(VERTICAL);

        //文字描述
        if (!TextUtils.isEmpty(mDescText)) {
            // Only a non-empty description builds its view here; otherwise mDescTextView stays
            // null until setDescText.
            addDescTextView();
            mDescTextView.setText(mDescText);
        }

        //顶部分割线
        mTopLineView = new View(getContext());
        mTopLineView.setBackgroundColor(mTopLineColor);
        // Full width minus the side margins, and the attribute height in pixels.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mTopLineHeight);
        layoutParams.leftMargin = mTopLineMarginLeft;
        layoutParams.rightMargin = mTopLineMarginRight;
        addView(mTopLineView, layoutParams);
        // The line is always created and added, even when hidden, so setNeedTopLine can toggle it
        // later without a null check.
        if (mNeedTopLine) {
            mTopLineView.setVisibility(VISIBLE);
        } else {
            mTopLineView.setVisibility(GONE);
        }


        //Item
        RelativeLayout itemLayout = new RelativeLayout(getContext());
        // Fixed row height, 44 dp by default (88 px at density 2.0); the padding narrows the area
        // the children below are positioned in.
        LayoutParams itemLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight);
        itemLayout.setBackgroundDrawable(mItemBackgroundDrawable);
        itemLayout.setPadding(mItemPaddingLeft, mItemPaddingTop, mItemPaddingRight, mItemPaddingBottom);
        addView(itemLayout, itemLayoutParams);

        //Item的具体描述
        mTextView = new TextView(getContext());
        mTextView.setText(mText);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mTextView.setTextColor(mTextColor);
        // These params are applied to textLayout, not to mTextView, so the whole title column is
        // vertically centred at the row's left padding edge.
        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        LinearLayout textLayout = new LinearLayout(getContext());
        textLayout.setOrientation(VERTICAL);
        // Centres the title and sub-text as a pair, so when the sub-text is GONE the title sits
        // alone in the middle of the row.
        textLayout.setGravity(Gravity.CENTER_VERTICAL);
        textLayout.addView(mTextView);

        mSubTextView = new TextView(getContext());
        mSubTextView.setText(mSubText);
        mSubTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSubTextSize);
        mSubTextView.setTextColor(mSubTextColor);
        textLayout.addView(mSubTextView);

        itemLayout.addView(textLayout, textViewLayoutParams);
        // An empty or null sub-text becomes GONE rather than INVISIBLE, so it takes no height and
        // the title is centred alone.
        if (TextUtils.isEmpty(mSubText)) {
            mSubTextView.setVisibility(GONE);
        } else {
            mSubTextView.setVisibility(VISIBLE);
        }

        //导航图片
        mNavImage = new ImageView(getContext());
        mNavImage.setImageDrawable(mNavDrawable);
        // Size comes from the attributes, WRAP_CONTENT when unset; the icon is pinned to the right
        // padding edge and centred vertically.
        RelativeLayout.LayoutParams navImageViewLayoutParams = new RelativeLayout.LayoutParams(mNavDrawableWidth, mNavDrawableHeight);
        navImageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        navImageViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        itemLayout.addView(mNavImage, navImageViewLayoutParams);
        // The view is kept even without a drawable so setNavDrawable can fill it later.
        if (mNavDrawable != null) {
            mNavImage.setVisibility(VISIBLE);
        } else {
            mNavImage.setVisibility(GONE);
        }


        //文字描述
        RelativeLayout.LayoutParams rightViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The navigation icon is pinned to the same right edge, so this 30 dp margin moves the
        // right text to its left; without it the two would overlap.
        if (mNavDrawable != null) {
            rightViewLayoutParams.rightMargin = dp2px(30);
        }
        mRightTextView = new TextView(getContext());
        mRightTextView.setText(mRightText);
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightTextSize);
        mRightTextView.setTextColor(mRightTextColor);
        if (mRightImageDrawable != null) {
            // A compound drawable is drawn only within its bounds, so the bounds are set to its
            // minimum size; e.g. a 24x24 px icon gets (0, 0, 24, 24).
            mRightImageDrawable.setBounds(0, 0, mRightImageDrawable.getMinimumWidth(), mRightImageDrawable.getMinimumHeight());
            mRightTextView.setCompoundDrawables(null, null, mRightImageDrawable, null);
            mRightTextView.setCompoundDrawablePadding(dp2px(6));
        }
        mRightTextView.setGravity(Gravity.RIGHT);
        if (TextUtils.isEmpty(mRightText)) {
            mRightTextView.setVisibility(GONE);
        } else {
            mRightTextView.setVisibility(VISIBLE);
        }
        itemLayout.addView(mRightTextView, rightViewLayoutParams);

        //Item右侧扩展图
        mRightImageView = new ImageView(getContext());
        RelativeLayout.LayoutParams rightImageLayoutParams = new RelativeLayout.LayoutParams(mRightImageWidth, mRightImageHeight);
        rightImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Always 30 dp from the right edge, the same offset the right text gets when a navigation
        // icon exists. With no vertical rule it sits at the row's top padding edge.
        rightImageLayoutParams.rightMargin = dp2px(30);
        itemLayout.addView(mRightImageView, rightImageLayoutParams);


        // Visibility follows the XML drawable. The drawable itself is given to this view only when
        // there is no right text to carry it.
        if (mRightImageDrawable == null) {
            mRightImageView.setVisibility(GONE);
        } else {
            if (TextUtils.isEmpty(mRightText)) {
                mRightImageView.setImageDrawable(mRightImageDrawable);
            }
            mRightImageView.setVisibility(VISIBLE);
        }

        //底部分割线
        mBottomLineView = new View(getContext());
        mBottomLineView.setBackgroundColor(mBottomLineColor);
        // Built like the top line; it is added last, so it is the final child and sits below the
        // row.
        LayoutParams bottomLineLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mBottomLineHeight);
        bottomLineLayoutParams.leftMargin = mBottomLineMarginLeft;
        bottomLineLayoutParams.rightMargin = mBottomLineMarginRight;
        addView(mBottomLineView, bottomLineLayoutParams);
        // Kept in the hierarchy when hidden so setNeedBottomLine can show it later.
        if (mNeedBottomLine) {
            mBottomLineView.setVisibility(VISIBLE);
        } else {
            mBottomLineView.setVisibility(GONE);
        }

    }


    /**
     * Adds the description text view as the first child, above the item.
     */
    private void addDescTextView() {
        // Colour, size and margins come from the fields filled in init; the caller sets the text.
        mDescTextView = new TextView(getContext());
        mDescTextView.setTextColor(mDescTextColor);
        mDescTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDescTextSize);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = mDescTextMarginTop;
        layoutParams.bottomMargin = mDescTextMarginBottom;
        layoutParams.leftMargin = mDescTextMarginLeft;
        layoutParams.rightMargin = mDescTextMarginRight;
        // Index 0 puts it before the top line even when called after initViews has added the other
        // children.
        addView(mDescTextView, 0, layoutParams);
    }

    /**
     * Builds the description view on first use, then sets the text and shows it; a null or empty
     * string still leaves the view visible, only without text.
     */
    public void setDescText(String descText) {
        mDescText = descText;
        if (mDescTextView == null) {
            addDescTextView();
        }
        if (mDescTextView != null) {
            mDescTextView.setText(descText);
            mDescTextView.setVisibility(VISIBLE);
        }
    }


    /**
     * Updates the field and the title view, which is made visible for any value.
     */
    public void setText(String text) {
        mText = text;
        if (mTextView != null) {
            mTextView.setText(text);
            mTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the sub-text view for any value, including empty, whereas initViews hides it when the
     * attribute text is empty.
     */
    public void setSubText(String subText) {
        mSubText = subText;
        if (mSubTextView != null) {
            mSubTextView.setText(subText);
            mSubTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * Makes the right text visible for any value. That visibility decides where a later
     * setRightImageDrawable call puts its drawable.
     */
    public void setRightText(String rightText) {
        mRightText = rightText;
        if (mRightTextView != null) {
            mRightTextView.setText(rightText);
            mRightTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * The target depends on the right text's current visibility. When it is visible, the drawable
     * becomes the text's right compound drawable, with bounds at its minimum size, and
     * mRightImageDrawable is updated. Otherwise the drawable goes into mRightImageView, which is
     * shown, and the field keeps its old value. Calling setRightText first therefore changes the
     * outcome.
     */
    public void setRightImageDrawable(Drawable rightImageDrawable) {
        if (mRightTextView != null && mRightTextView.getVisibility() == VISIBLE) {
            mRightImageDrawable = rightImageDrawable;
            if (mRightImageDrawable != null) {
                mRightImageDrawable.setBounds(0, 0, mRightImageDrawable.getMinimumWidth(), mRightImageDrawable.getMinimumHeight());
            }
            // A null drawable here removes any compound drawable from the text.
            mRightTextView.setCompoundDrawables(null, null, mRightImageDrawable, null);
            mRightTextView.setVisibility(VISIBLE);
        } else {
            // mRightImageView is created in initViews, so this branch relies on construction
            // having finished.
            mRightImageView.setImageDrawable(rightImageDrawable);
            mRightImageView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the icon and, for a non-null drawable, gives the right text the same 30 dp right
     * margin initViews uses, keeping it clear of the icon.
     */
    public void setNavDrawable(Drawable navDrawable) {
        mNavDrawable = navDrawable;
        if (mNavImage != null) {
            mNavImage.setImageDrawable(navDrawable);
            mNavImage.setVisibility(VISIBLE);
        }
        // A null drawable leaves any existing margin as it is. Editing a LayoutParams field does
        // not trigger a new layout by itself, hence requestLayout.
        if (navDrawable != null && mRightTextView != null) {
            ((RelativeLayout.LayoutParams) mRightTextView.getLayoutParams()).rightMargin = dp2px(30);
            mRightTextView.requestLayout();
        }
    }

    /**
     * The line views exist from construction onward, so this can be called at any time after the
     * constructor.
     */
    public void setNeedTopLine(boolean needTopLine) {
        mNeedTopLine = needTopLine;
        if (needTopLine) {
            mTopLineView.setVisibility(VISIBLE);
        } else {
            mTopLineView.setVisibility(GONE);
        }
    }

    public void setNeedBottomLine(boolean needBottomLine) {
        mNeedBottomLine = needBottomLine;
        if (needBottomLine) {
            mBottomLineView.setVisibility(VISIBLE);
        } else {
            mBottomLineView.setVisibility(GONE);
        }
    }


    /**
     * Multiplies by the display density and truncates toward zero. For example, 30 dp at density
     * 1.5 gives 45 px, and at density 1.33125 gives 39.9375, stored as 39.
     */
    private int dp2px(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * Like dp2px, but uses the scaled density, which includes the user's font-size setting, so
     * text sizes follow that setting while dp sizes do not.
     */
    private int sp2px(int spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }


}
