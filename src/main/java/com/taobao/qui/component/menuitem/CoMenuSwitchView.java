/*
 * Builds a vertical settings row: an optional title line, a top divider, a row with a single-line
 * label on the left and a CheckBox switch on the right, a bottom divider, and an optional
 * annotation line. The constructor chain runs in a fixed order. It seeds defaults, then reads
 * styled attributes into fields, then creates and adds the child views, because each attribute
 * read falls back to the field's current value and the views are built from the finished fields.
 * Public setters afterwards update the stored field and the matching child view. Empty title or
 * annotation text hides that view, and the divider flags switch the dividers between VISIBLE and
 * GONE.
 */
package com.taobao.qui.component.menuitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.qui.cell.CeDivider;

/**
 * Extends LinearLayout so the five stacked children share one vertical column, while the label and
 * switch sit side by side in a nested RelativeLayout.
 */
public class CoMenuSwitchView extends LinearLayout {

    /**
     * 分割线&边框
     */
    private boolean mNeedTopLine;
    /**
     * These flags decide whether the top divider gets its stored left or right inset; when a flag
     * is false, initViews passes 0 for that side.
     */
    private boolean mNeedTopLineLeftMargin;
    private boolean mNeedTopLineRightMargin;
    /**
     * Pixel height given to the top divider's layout params; initDefaultAttrs sets it to 1 before
     * attributes are read.
     */
    private int mTopLineHeight;
    private int mTopLineMarginLeft;
    private int mTopLineMarginRight;
    private int mTopLineColor;
    /**
     * initViews always adds this divider to the layout; the flag only switches it between VISIBLE
     * and GONE.
     */
    private CeDivider mTopLineView;

    /**
     * Same scheme as the top divider: the view always exists and these fields choose its
     * visibility, insets, height and color.
     */
    private boolean mNeedBottomLine;
    private boolean mNeedBottomLineLeftMargin;
    private boolean mNeedBottomLineRightMargin;
    private int mBottomLineMarginLeft;
    private int mBottomLineMarginRight;
    private int mBottomLineHeight;
    private int mBottomLineColor;
    private CeDivider mBottomLineView;

    /**
     * 描述文字
     */
    private int mDescTextColor;
    /**
     * The mDesc fields configure mTitleTextView, the line above the top divider; its four margin
     * values are applied as padding inside that TextView.
     */
    private int mDescTextSize;
    private int mDescTextMarginTop;
    private int mDescTextMarginBottom;
    private int mDescTextMarginLeft;
    private int mDescTextMarginRight;
    private CharSequence mDescText;
    private TextView mTitleTextView;

    /**
     * 背景
     */
    private Drawable mItemBackgroundDrawable;
    /**
     * Used only when mItemBackgroundDrawable is null; when the attribute is absent it falls back
     * to the setting_item_background color resource.
     */
    private int mItemBackgroundColor;

    /**
     * item height padding
     */
    private int mItemHeight;
    /**
     * Padding inside the row's RelativeLayout. Top and bottom fall back to a literal 0 when unset,
     * and left and right fall back to the field's current value, which is also 0.
     */
    private int mItemPaddingLeft;
    private int mItemPaddingRight;
    private int mItemPaddingTop;
    private int mItemPaddingBottom;

    /**
     * 名称
     */
    private int mTextColor;
    /**
     * A pixel size applied with COMPLEX_UNIT_PX in initViews.
     */
    private int mTextSize;
    private CharSequence mText;
    /**
     * Single-line main label, ellipsized at the end and kept to the left of the switch.
     */
    private TextView mTextView;

    /**
     * 开关
     */
    private CheckBox mSwitch;
    /**
     * mSwitchWidth and mSwitchHeight start as WRAP_CONTENT (-2), so an unset attribute leaves the
     * CheckBox sized by its own content.
     */
    private Drawable mSwitchDrawable;
    private int mSwitchWidth;
    private int mSwitchHeight;


    /**
     * 注释文字
     */
    private CharSequence mAnnotationText;
    /**
     * Last child, below the bottom divider; it is GONE while the annotation text is empty or null.
     */
    private TextView mAnnotationTextView;
    private int mAnnotationTextSize;
    private int mAnnotationTextColor;
    private int mAnnotationTextTopMargin;
    private int mAnnotationTextBottomMargin;
    private int mAnnotationTextLeftMargin;
    private int mAnnotationTextRightMargin;


    public CoMenuSwitchView(Context context) {
        // Delegates with null attributes, so only the default style attribute and the fallback
        // style supply values.
        this(context, null);
    }

    public CoMenuSwitchView(Context context, AttributeSet attrs) {
        // Supplies R.attr.CoMenuSwitchStyle so a theme can style every instance without per-view
        // attributes.
        this(context, attrs, R.attr.CoMenuSwitchStyle);
    }

    public CoMenuSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters. Defaults must exist before init reads attributes with the fields as
        // fallbacks, and initViews reads the finished fields.
        initDefaultAttrs();
        init(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Seeds the fields that need fallbacks other than zero; every other field keeps Java's default
     * of 0 or null until init.
     */
    private void initDefaultAttrs() {
        mSwitchHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        mSwitchWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
        // 1 px, so a divider with no height attribute is still drawn as a hairline.
        mBottomLineHeight = 1;
        mTopLineHeight = 1;
        mItemHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // R.style.CoMenuSwitchTheme is the last resort, consulted when neither the XML attributes
        // nor the theme's CoMenuSwitchStyle set a value.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoMenuSwitchView, defStyleAttr, R.style.CoMenuSwitchTheme);
        mDescText = a.getString(R.styleable.CoMenuSwitchView_setting_item_title_text);
        mDescTextColor = a.getColor(R.styleable.CoMenuSwitchView_setting_item_title_text_color, mDescTextColor);
        // Dimensions come back already in pixels. The TextViews later apply them with
        // COMPLEX_UNIT_PX, so no second scaling happens.
        mDescTextSize = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_title_text_size, mDescTextSize);
        mDescTextMarginTop = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_title_text_margin_top, mDescTextMarginTop);
        mDescTextMarginBottom = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_title_text_margin_bottom, mDescTextMarginBottom);
        mDescTextMarginLeft = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_title_text_margin_left, mDescTextMarginLeft);
        mDescTextMarginRight = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_title_text_margin_right, mDescTextMarginRight);

        mNeedTopLine = a.getBoolean(R.styleable.CoMenuSwitchView_setting_item_need_top_line, mNeedTopLine);
        mNeedTopLineLeftMargin = a.getBoolean(R.styleable.CoMenuSwitchView_setting_item_need_top_line_left_margin, mNeedTopLineLeftMargin);
        mNeedTopLineRightMargin = a.getBoolean(R.styleable.CoMenuSwitchView_setting_item_need_top_line_right_margin, mNeedTopLineRightMargin);
        mTopLineColor = a.getColor(R.styleable.CoMenuSwitchView_setting_item_top_line_color, mTopLineColor);
        // Falls back to mBottomLineHeight, which initDefaultAttrs has already set to 1, so an
        // unset top height is 1 px.
        mTopLineHeight = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_top_line_height, mBottomLineHeight);
        mTopLineMarginLeft = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_top_line_left_margin, mTopLineMarginLeft);
        mTopLineMarginRight = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_top_line_right_margin, mTopLineMarginRight);

        mNeedBottomLine = a.getBoolean(R.styleable.CoMenuSwitchView_setting_item_need_bottom_line, mNeedBottomLine);
        mNeedBottomLineLeftMargin = a.getBoolean(R.styleable.CoMenuSwitchView_setting_item_need_bottom_line_left_margin, mNeedBottomLineLeftMargin);
        mNeedBottomLineRightMargin = a.getBoolean(R.styleable.CoMenuSwitchView_setting_item_need_bottom_line_right_margin, mNeedBottomLineRightMargin);
        mBottomLineColor = a.getColor(R.styleable.CoMenuSwitchView_setting_item_bottom_line_color, mBottomLineColor);
        mBottomLineHeight = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_bottom_line_height, mBottomLineHeight);
        mBottomLineMarginLeft = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_bottom_line_left_margin, mBottomLineMarginLeft);
        mBottomLineMarginRight = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_bottom_line_right_margin, mBottomLineMarginRight);

        // With the attribute absent, the WRAP_CONTENT default comes back unchanged and later
        // serves directly as the row's layout height.
        mItemHeight = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_height, mItemHeight);
        mItemBackgroundDrawable = a.getDrawable(R.styleable.CoMenuSwitchView_setting_item_background);
        mItemBackgroundColor = a.getColor(R.styleable.CoMenuSwitchView_setting_item_background_color, getResources().getColor(R.color.setting_item_background));
        mItemPaddingLeft = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_padding_left, mItemPaddingLeft);
        mItemPaddingRight = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_padding_right, mItemPaddingRight);
        mItemPaddingTop = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_padding_top, 0);
        mItemPaddingBottom = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_padding_bottom, 0);

        mText = a.getString(R.styleable.CoMenuSwitchView_setting_item_text);
        mTextColor = a.getColor(R.styleable.CoMenuSwitchView_setting_item_text_color, mTextColor);
        mTextSize = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_text_size, mTextSize);

        mSwitchDrawable = a.getDrawable(R.styleable.CoMenuSwitchView_setting_item_switch_drawable);
        // getDimensionPixelOffset truncates where getDimensionPixelSize rounds; for example, 20.6
        // px becomes 20.
        mSwitchWidth = a.getDimensionPixelOffset(R.styleable.CoMenuSwitchView_setting_item_switch_width, mSwitchWidth);
        mSwitchHeight = a.getDimensionPixelOffset(R.styleable.CoMenuSwitchView_setting_item_switch_height, mSwitchHeight);

        mAnnotationText = a.getString(R.styleable.CoMenuSwitchView_setting_item_annotation_text);
        mAnnotationTextSize = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_annotation_text_size, mAnnotationTextSize);
        mAnnotationTextColor = a.getColor(R.styleable.CoMenuSwitchView_setting_item_annotation_text_color, mAnnotationTextColor);
        mAnnotationTextTopMargin = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_annotation_text_margin_top, mAnnotationTextTopMargin);
        mAnnotationTextBottomMargin = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_annotation_text_margin_bottom, mAnnotationTextBottomMargin);
        mAnnotationTextLeftMargin = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_annotation_text_margin_left, mAnnotationTextLeftMargin);
        mAnnotationTextRightMargin = a.getDimensionPixelSize(R.styleable.CoMenuSwitchView_setting_item_annotation_text_margin_right, mAnnotationTextRightMargin);

        // Returns the TypedArray to the system pool; it must not be read after this call.
        a.recycle();
    }

    private void initViews() {
        // Children are stacked in the order they are added: title, top divider, row, bottom
        // divider, annotation.
        setOrientation(VERTICAL);
        // init title text
        mTitleTextView = new TextView(getContext());
        mTitleTextView.setText(mDescText);
        mTitleTextView.setTextColor(mDescTextColor);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDescTextSize);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margin attributes become padding, so the spacing lies inside the title's own bounds and
        // background.
        mTitleTextView.setPadding(mDescTextMarginLeft, mDescTextMarginTop, mDescTextMarginRight, mDescTextMarginBottom);
        addView(mTitleTextView, params);
        // A null or empty title keeps the view in the hierarchy but GONE, so it takes no space and
        // setTitleText can show it later.
        if (!TextUtils.isEmpty(mDescText)) {
            mTitleTextView.setVisibility(VISIBLE);
        } else {
            mTitleTextView.setVisibility(GONE);
        }

        // init top line
        mTopLineView = new CeDivider(getContext());
        mTopLineView.setBackgroundColor(mTopLineColor);
        // Each side gets its stored inset only if its flag is set. For example, left flag true
        // with margin 16 and right flag false gives setMargin(16, 0).
        mTopLineView.setMargin(mNeedTopLineLeftMargin ? mTopLineMarginLeft : 0, mNeedTopLineRightMargin ? mTopLineMarginRight : 0);
        // The height is the pixel value from attributes, 1 px by default, and the width spans the
        // parent.
        MarginLayoutParams param = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, mTopLineHeight);
        addView(mTopLineView, param);
        if (mNeedTopLine) {
            mTopLineView.setVisibility(VISIBLE);
        } else {
            mTopLineView.setVisibility(GONE);
        }

        RelativeLayout itemLayout = new RelativeLayout(getContext());
        // The row height is mItemHeight, either a pixel size or the WRAP_CONTENT sentinel.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        // A background drawable takes precedence over the background color; only one of the two is
        // applied.
        if (mItemBackgroundDrawable != null) {
            itemLayout.setBackgroundDrawable(mItemBackgroundDrawable);
        } else {
            itemLayout.setBackgroundColor(mItemBackgroundColor);
        }
        itemLayout.setPadding(mItemPaddingLeft, mItemPaddingTop, mItemPaddingRight, mItemPaddingBottom);
        addView(itemLayout, params);
        itemLayout.setVerticalGravity(RelativeLayout.CENTER_VERTICAL);

        // init text view
        mTextView = new TextView(getContext());
        // Full width, bounded on the right by the LEFT_OF rule, so a long label ends in an
        // ellipsis just before the switch instead of running under it.
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mTextView.setText(mText);
        mTextView.setSingleLine(true);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mTextView.setTextColor(mTextColor);
        textViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Refers to the switch by id before the switch is added. RelativeLayout resolves rules at
        // layout time, so the add order here does not matter.
        textViewParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_item_switch);
        itemLayout.addView(mTextView, textViewParams);

        // init checkbox
        mSwitch = new CheckBox(getContext());
        // This id is what the label's LEFT_OF rule points at; setOnClickListener may replace it
        // and then rewrites that rule.
        mSwitch.setId(R.id.setting_item_switch);
        mSwitch.setButtonDrawable(mSwitchDrawable);
        RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(mSwitchWidth, mSwitchHeight);
        // Pinned to the right edge of the row, inside the row's right padding.
        checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        checkBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
        itemLayout.addView(mSwitch, checkBoxParams);

        // init bottom line
        mBottomLineView = new CeDivider(getContext());
        mBottomLineView.setBackgroundColor(mBottomLineColor);
        // Same inset rule as the top divider, using the bottom flags and margins.
        mBottomLineView.setMargin(mNeedBottomLineLeftMargin ? mBottomLineMarginLeft : 0, mNeedBottomLineRightMargin ? mBottomLineMarginRight : 0);
        param = new MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, mBottomLineHeight);
        addView(mBottomLineView, param);
        if (mNeedBottomLine) {
            mBottomLineView.setVisibility(VISIBLE);
        } else {
            mBottomLineView.setVisibility(GONE);
        }

        // init annotation text
        mAnnotationTextView = new TextView(getContext());
        mAnnotationTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnnotationTextSize);
        mAnnotationTextView.setTextColor(mAnnotationTextColor);
        mAnnotationTextView.setPadding(mAnnotationTextLeftMargin, mAnnotationTextTopMargin, mAnnotationTextRightMargin, mAnnotationTextBottomMargin);
        // Added without explicit params, so LinearLayout's vertical defaults apply: full width and
        // wrap-content height.
        addView(mAnnotationTextView);
        if (TextUtils.isEmpty(mAnnotationText)) {
            mAnnotationTextView.setVisibility(GONE);
        } else {
            // Text is set only when it is non-empty; otherwise the view stays GONE and holds no
            // text.
            mAnnotationTextView.setText(mAnnotationText);
            mAnnotationTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * The listener goes only to the switch. super is not called, so this row view receives no
     * click listener from here.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // mSwitch is null only before initViews has run; a listener passed at that point is
        // dropped.
        if (mSwitch != null) {
            // Copies the row's tag stored under key 1385469223 onto the switch, so a listener that
            // reads that keyed tag from the clicked view, the switch, sees the row's value.
            mSwitch.setTag(1385469223, getTag(1385469223));
            // If the row has its own id, it hands that id to the switch, so getId() on the clicked
            // view returns the row's id. With NO_ID the switch keeps setting_item_switch.
            if (this.getId() != View.NO_ID) {
                mSwitch.setId(this.getId());
            }
            // The switch id may just have changed, so the label's LEFT_OF rule is rewritten to the
            // current id. Reassigning the params makes the change take effect at the next layout.
            RelativeLayout.LayoutParams textViewParams = (RelativeLayout.LayoutParams) mTextView.getLayoutParams();
            textViewParams.addRule(RelativeLayout.LEFT_OF, mSwitch.getId());
            mTextView.setLayoutParams(textViewParams);
            mSwitch.setOnClickListener(l);
        }
    }

    /**
     * 开关开启状态
     */
    public boolean isChecked() {
        // Reports false when no switch exists yet.
        return null != mSwitch ? mSwitch.isChecked() : false;
    }

    /**
     * 设置开关状态
     */
    public void setChecked(boolean check) {
        if (null != mSwitch) {
            mSwitch.setChecked(check);
        }
    }


    /**
     * Stores the text even when the view is hidden. Empty or null text hides the title, and
     * whatever text the TextView held stays in it while it is GONE.
     */
    public void setTitleText(CharSequence text) {
        mDescText = text;
        if (mTitleTextView != null) {
            if (!TextUtils.isEmpty(text)) {
                mTitleTextView.setText(text);
                mTitleTextView.setVisibility(VISIBLE);
            } else {
                mTitleTextView.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置文字大小
     */
    public void setTitleTextSize(int textSize) {
        // The field keeps the pixel equivalent, e.g. 14 sp at scaled density 3.0 gives 42 px.
        // TextView.setTextSize(int) is passed the raw sp value and does the same scaling itself.
        mDescTextSize = sp2px(textSize);
        if (mTitleTextView != null) {
            mTitleTextView.setTextSize(textSize);
        }
    }

    /**
     * 设置文字颜色
     */
    public void setTitleTextColor(int textColor) {
        mDescTextColor = textColor;
        if (mTitleTextView != null) {
            mTitleTextView.setTextColor(textColor);
        }
    }

    /**
     * 设置文字
     */
    public void setText(CharSequence text) {
        mText = text;
        if (mTextView != null && !TextUtils.isEmpty(text)) {
            mTextView.setText(text);
            mTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置文字大小
     */
    public void setTextSize(int textSize) {
        // Same split as setTitleTextSize: the field stores pixels, while the TextView receives the
        // raw value in sp.
        mTextSize = sp2px(textSize);
        if (mTextView != null) {
            mTextView.setTextSize(textSize);
        }
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int textColor) {
        mTextColor = textColor;
        if (mTextView != null) {
            mTextView.setTextColor(textColor);
        }
    }


    /**
     * 设置开关背景
     */
    public void setButtonDrawable(Drawable drawable) {
        // Replaces the switch's button drawable at runtime; mSwitchDrawable keeps its value from
        // attributes.
        if (null != mSwitch) {
            mSwitch.setButtonDrawable(drawable);
        }
    }

    /**
     * Loads the drawable resource through getResources() and applies it to the switch the same way
     * as the Drawable overload.
     */
    public void setButtonDrawable(int drawableId) {
        if (null != mSwitch) {
            mSwitch.setButtonDrawable(getResources().getDrawable(drawableId));
        }
    }


    /**
     * Expects construction to have finished, because mTopLineView is used without the null check
     * that the color and margin setters make.
     */
    public void setNeedTopLine(boolean mNeedTopLine) {
        this.mNeedTopLine = mNeedTopLine;
        if (mNeedTopLine) {
            mTopLineView.setVisibility(VISIBLE);
        } else {
            mTopLineView.setVisibility(GONE);
        }
    }

    public void setNeedBottomLine(boolean mNeedBottomLine) {
        this.mNeedBottomLine = mNeedBottomLine;
        if (mNeedBottomLine) {
            mBottomLineView.setVisibility(VISIBLE);
        } else {
            mBottomLineView.setVisibility(GONE);
        }
    }

    /**
     * Updates the stored color and the divider view together so the two stay in step.
     */
    public void setTopLineColor(int color) {
        this.mTopLineColor = color;
        if (mTopLineView != null) {
            mTopLineView.setBackgroundColor(color);
        }
    }

    public void setBottomLineColor(int color) {
        this.mBottomLineColor = color;
        if (mBottomLineView != null) {
            mBottomLineView.setBackgroundColor(color);
        }
    }

    public void setTopLineMarginRight(int margin) {
        this.mTopLineMarginRight = margin;
        if (mTopLineView != null) {
            mTopLineView.setMargin(0, margin);
        }
    }

    public void setTopLineMarginLeft(int margin) {
        this.mTopLineMarginLeft = margin;
        if (mTopLineView != null) {
            mTopLineView.setMargin(margin, 0);
        }
    }

    public void setBottomLineMarginRight(int margin) {
        this.mBottomLineMarginRight = margin;
        if (mBottomLineView != null) {
            mBottomLineView.setMargin(0, margin);
        }
    }

    public void setBottomLineMarginLeft(int margin) {
        this.mBottomLineMarginLeft = margin;
        if (mBottomLineView != null) {
            mBottomLineView.setMargin(margin, 0);
        }
    }

    /**
     * Passing true reapplies the stored left inset through setTopLineMarginLeft. Passing false
     * applies 0 through the same path, which also stores 0 in mTopLineMarginLeft.
     */
    public void needTopLineLeftMargin(boolean needTopLineLeftMargin) {
        if (needTopLineLeftMargin) {
            setTopLineMarginLeft(mTopLineMarginLeft);
        } else {
            setTopLineMarginLeft(0);
        }
    }

    public void needTopLineRightMargin(boolean needTopLineRightMargin) {
        if (needTopLineRightMargin) {
            setTopLineMarginRight(mTopLineMarginRight);
        } else {
            setTopLineMarginRight(0);
        }
    }

    /**
     * Follows the same pattern as needTopLineLeftMargin. A false argument stores 0 in
     * mBottomLineMarginLeft through setBottomLineMarginLeft.
     */
    public void needBottomLineLeftMargin(boolean needBottomLineLeftMargin) {
        if (needBottomLineLeftMargin) {
            setBottomLineMarginLeft(mBottomLineMarginLeft);
        } else {
            setBottomLineMarginLeft(0);
        }
    }

    public void needBottomLineRightMargin(boolean needBottomLineRightMargin) {
        if (needBottomLineRightMargin) {
            setBottomLineMarginRight(mBottomLineMarginRight);
        } else {
            setBottomLineMarginRight(0);
        }
    }

    /**
     * 设置注释文字
     */
    public void setAnnotationText(CharSequence annotationText) {
        // Empty or null text hides the annotation; any other text is set and shown.
        mAnnotationText = annotationText;
        if (mAnnotationTextView != null) {
            if (TextUtils.isEmpty(annotationText)) {
                mAnnotationTextView.setVisibility(GONE);
            } else {
                mAnnotationTextView.setText(mAnnotationText);
                mAnnotationTextView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 设置注释文字大小
     */
    public void setAnnotationTextSize(int annotationTextSize) {
        // Unlike the title and label setters, this converts to pixels first and applies the result
        // with COMPLEX_UNIT_PX; both routes give the same on-screen size.
        mAnnotationTextSize = sp2px(annotationTextSize);
        if (mAnnotationTextView != null) {
            mAnnotationTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnnotationTextSize);
        }
    }

    /**
     * 设置注释文字颜色
     */
    public void setAnnotationTextColor(int annotationTextColor) {
        this.mAnnotationTextColor = annotationTextColor;
        if (mAnnotationTextView != null) {
            mAnnotationTextView.setTextColor(mAnnotationTextColor);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Keeps the switch's clickability in step with the row's, dereferencing mSwitch without a
        // null check.
        mSwitch.setClickable(clickable);
    }

    private int dp2px(int dp) {
        // The cast truncates toward zero; e.g. 8 dp at density 2.5 is 20 px, and 3 dp at density
        // 1.5 is 4 px from 4.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private int sp2px(int sp) {
        // Scales by scaledDensity, which includes the user's font scale, so a larger system font
        // turns the same sp value into more pixels; the cast truncates.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
