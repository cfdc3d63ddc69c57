/*
 * Builds a settings-menu row entirely in code as a vertical LinearLayout whose children are added
 * in a fixed order: a title line, an optional top divider, a RelativeLayout content row, an
 * optional bottom divider and an annotation line. The constructor first seeds fields in
 * initDefaultAttrs, then overwrites them from styled attributes in init, and only then lets
 * initViews create every child from those fields, so each field must hold its final value before
 * view setup starts. Inside the content row, the left icon, center text block, nav arrow, right
 * image, right text and right-text icon are placed by RelativeLayout rules keyed on fixed resource
 * ids. Public setters update the field and the matching view, and several rerun the margin
 * adjusters so the center text ends at the leftmost visible view on the right.
 */
package com.taobao.qui.component.menuitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.qui.QUI;
import com.taobao.qui.cell.CeDivider;
import com.taobao.qui.cell.CeIconFontTextView;

/**
 * 设置,通用,菜单条目（带有Nav跳转）
 */
public class CoMenuNavView extends LinearLayout {

    /**
     * Gap between neighbouring right-side views; it goes through dp2px when used as a margin or
     * compound padding, but setRightTextMaxWidth adds it to a pixel width unconverted.
     */
    private static final int TEXT_DRAWABLE_PADDING = 8;
    /**
     * Protected so subclasses can change it; when true, the nav arrow may show and the right image
     * and right text get extra right margin equal to the nav drawable's minimum width, so they sit
     * to the left of the arrow.
     */
    protected boolean needNav = true;
    private CharSequence mText;
    private int mTextColor;
    private int mTextSize;
    private CharSequence mSubText;
    private int mSubTextColor;
    private int mSubTextSize;
    private int mSubTextMarginTop;
    private CharSequence mIconText;
    private int mIconTextSize;
    private int mIconTextColor;
    private Drawable mIcon;
    /**
     * Used as the content row's minimum height, not a fixed height; the row's own layout params
     * are always WRAP_CONTENT.
     */
    private int mItemHeight;
    private Drawable mItemBackgroundDrawable;
    private int mItemBackgroundColor;
    private int mItemPaddingTop;
    private int mItemPaddingBottom;
    private int mItemPaddingLeft;
    private int mItemPaddingRight;
    private CharSequence mTitleText;
    private int mTitleTextSize;
    private int mTitleTextColor;
    private int mTitleTextMarginTop;
    private int mTitleTextMarginBottom;
    private int mTitleTextMarginRight;
    private int mTitleTextMarginLeft;
    private int mBottomLineColor;
    private int mBottomLineHeight;
    private int mTopLineColor;
    private int mTopLineHeight;
    private int mTopLineMarginLeft;
    private int mTopLineMarginRight;
    private int mBottomLineMarginLeft;
    private int mBottomLineMarginRight;
    private boolean mNeedTopLine;
    private boolean mNeedTopLineLeftMargin;
    private boolean mNeedTopLineRightMargin;
    private boolean mNeedBottomLine;
    private boolean mNeedBottomLineLeftMargin;
    private boolean mNeedBottomLineRightMargin;
    private Drawable mNavDrawable;
    private int mNavDrawableWidth;
    private int mNavDrawableHeight;
    private int mIconWidth;
    private int mIconHeight;
    private int mIconRightMargin;
    private Drawable mRightTextLeftIcon;
    private CharSequence mRightTextLeftIconText;
    private int mRightTextLeftIconTextSize;
    private int mRightTextLeftIconTextColor;
    private Drawable mRightImageDrawable;
    private Drawable mRightTextBg;
    private int mRightImageWidth;
    private int mRightImageHeight;
    private CharSequence mRightText;
    private int mRightTextSize;
    private int mRightTextColor;
    /**
     * Base right margin for right-side views, and also the gap kept between the center text and
     * whichever right view it is anchored to.
     */
    private int mRightViewMarginRight;
    private CharSequence mAnnotationText;
    private int mAnnotationTextSize;
    private int mAnnotationTextColor;
    private int mAnnotationTextTopMargin;
    private int mAnnotationTextBottomMargin;
    private int mAnnotationTextLeftMargin;
    private int mAnnotationTextRightMargin;

    private CeDivider mBottomLineView;
    private CeDivider mTopLineView;
    private CeIconFontTextView mIconView;
    private TextView mTextView;
    private TextView mSubTextView;
    private TextView mTitleTextView;
    private ImageView mNavImage;
    private ImageView mRightImageView;
    private TextView mRightTextView;
    private CeIconFontTextView mRightTextLeftIconView;
    private TextView mAnnotationTextView;
    /**
     * Content row that holds the icon, center text block, nav arrow and right views; its padding
     * and background come from the item attributes.
     */
    private RelativeLayout itemLayout;
    /**
     * Wrapper for the main text and subtext, so both move together when the adjusters change its
     * LEFT_OF anchor.
     */
    private RelativeLayout textLayout;

    public CoMenuNavView(Context context) {
        // Delegates with a null attribute set, so only the default style attribute and default
        // style supply values.
        this(context, null);
    }

    public CoMenuNavView(Context context, AttributeSet attrs) {
        // Routes through the theme attribute R.attr.CoMenuItemStyle, letting a theme restyle every
        // row that is inflated without an explicit style.
        this(context, attrs, R.attr.CoMenuItemStyle);
    }

    /**
     * Order matters here: defaults first, attributes second, views last, because each step reads
     * the fields written by the one before.
     */
    public CoMenuNavView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initDefaultAttrs();
        this.init(context, attrs, defStyleAttr);
        this.initViews();
    }

    //---------------- Init ----------------------------

    protected void initDefaultAttrs() {
        // These values are the fallbacks for init, which passes each current field as the default
        // of its typed-array read; a divider height of 1 means 1 px when no attribute sets it.
        mBottomLineHeight = 1;
        mTopLineHeight = 1;
        // WRAP_CONTENT here is the negative constant, which setupContent later compares against to
        // decide whether vertical padding should be copied from left padding.
        mItemHeight = LayoutParams.WRAP_CONTENT;

        mRightImageWidth = LayoutParams.WRAP_CONTENT;
        mRightImageHeight = LayoutParams.WRAP_CONTENT;

        mNavDrawableWidth = LayoutParams.WRAP_CONTENT;
        mNavDrawableHeight = LayoutParams.WRAP_CONTENT;

        // Both dividers stay hidden unless an attribute or a later setter turns them on.
        mNeedTopLine = false;
        mNeedBottomLine = false;
    }

    /**
     * Reads every styled attribute into its field; attributes left unset keep the field's current
     * value, which is either the initDefaultAttrs value or Java's zero default for ints and
     * booleans.
     */
    private void init(Context context, AttributeSet attrs, int defStyleId) {
        // Values resolve from the XML attributes, then the style named by defStyleId, then
        // R.style.CoMenuItemTheme when the theme supplies no style.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CoMenuNavView, defStyleId, R.style.CoMenuItemTheme);

        //item标题 Begin-----------------------------------------

        mTitleText = typedArray.getString(R.styleable.CoMenuNavView_setting_item_title_text);
        // Color and size fallbacks are the current fields, so an unset title color stays 0, which
        // is fully transparent.
        mTitleTextColor = typedArray.getColor(R.styleable.CoMenuNavView_setting_item_title_text_color, mTitleTextColor);

        mTitleTextSize = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_title_text_size, mTitleTextSize);

        // These title margins are applied later as padding on the title view, not as layout
        // margins.
        mTitleTextMarginTop = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_title_text_margin_top, mTitleTextMarginTop);
        mTitleTextMarginBottom = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_title_text_margin_bottom, mTitleTextMarginBottom);

        mTitleTextMarginLeft = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_title_text_margin_left, mTitleTextMarginLeft);
        mTitleTextMarginRight = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_title_text_margin_right, mTitleTextMarginRight);

        //item TopLine Begin--------------------------------------------

        mNeedTopLine = typedArray.getBoolean(R.styleable.CoMenuNavView_setting_item_need_top_line, mNeedTopLine);
        // These flags only decide whether the stored top-line margins are applied in setupTopLine;
        // the margins themselves are read separately below.
        mNeedTopLineLeftMargin = typedArray.getBoolean(R.styleable.CoMenuNavView_setting_item_need_top_line_left_margin, mNeedTopLineLeftMargin);
        mNeedTopLineRightMargin = typedArray.getBoolean(R.styleable.CoMenuNavView_setting_item_need_top_line_right_margin, mNeedTopLineRightMargin);

        mTopLineColor = typedArray.getColor(R.styleable.CoMenuNavView_setting_item_top_line_color, mTopLineColor);

        // Read as whole pixels, rounded by getDimensionPixelSize.
        mTopLineHeight = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_top_line_height, mTopLineHeight);

        mTopLineMarginLeft = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_top_line_left_margin, mTopLineMarginLeft);
        mTopLineMarginRight = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_top_line_right_margin, mTopLineMarginRight);

        //item BottomLine Begin--------------------------------------------

        mNeedBottomLine = typedArray.getBoolean(R.styleable.CoMenuNavView_setting_item_need_bottom_line, mNeedBottomLine);
        // Same pattern as the top line: flags gate the margins read below.
        mNeedBottomLineLeftMargin = typedArray.getBoolean(R.styleable.CoMenuNavView_setting_item_need_bottom_line_left_margin, mNeedBottomLineLeftMargin);
        mNeedBottomLineRightMargin = typedArray.getBoolean(R.styleable.CoMenuNavView_setting_item_need_bottom_line_right_margin, mNeedBottomLineRightMargin);

        mBottomLineColor = typedArray.getColor(R.styleable.CoMenuNavView_setting_item_bottom_line_color, mBottomLineColor);

        mBottomLineHeight = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_bottom_line_height, mBottomLineHeight);

        mBottomLineMarginLeft = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_bottom_line_left_margin, mBottomLineMarginLeft);
        mBottomLineMarginRight = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_bottom_line_right_margin, mBottomLineMarginRight);

        //Item Content Begin--------------------------------------------

        mItemHeight = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_height, mItemHeight);

        // A background drawable, when present, takes priority over the background color in
        // setupContent.
        mItemBackgroundDrawable = typedArray.getDrawable(R.styleable.CoMenuNavView_setting_item_background);
        // Unlike the other reads, the fallback here is a color resource rather than the current
        // field, so the row always gets some background color.
        mItemBackgroundColor = typedArray.getColor(R.styleable.CoMenuNavView_setting_item_background_color, getResources()
                .getColor(R.color.setting_item_background));

        // Left padding also serves as the fallback for top and bottom padding when neither is set
        // and the row wraps its height.
        mItemPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_padding_left, mItemPaddingLeft);
        mItemPaddingRight = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_padding_right, mItemPaddingRight);
        mItemPaddingTop = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_padding_top, mItemPaddingTop);
        mItemPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_padding_bottom, mItemPaddingBottom);

        // Item Content Begin--------------------------------------------
        mIconText = typedArray.getString(R.styleable.CoMenuNavView_setting_item_icon_text);
        // Icon-font text and a drawable icon can both be given; setupLeftIcon shows the text and
        // ignores the drawable in that case.
        mIconTextSize = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_icon_text_size, mIconTextSize);
        mIconTextColor = typedArray.getColor(R.styleable.CoMenuNavView_setting_item_icon_text_color, mIconTextColor);

        // Drawable used as the icon view's background when no icon text is given.
        mIcon = typedArray.getDrawable(R.styleable.CoMenuNavView_setting_item_icon);
        // Width and height only take effect in setupLeftIcon when both are positive.
        mIconWidth = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_icon_width, mIconWidth);
        mIconHeight = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_icon_height, mIconHeight);
        mIconRightMargin = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_icon_right_margin, mIconRightMargin);

        mText = typedArray.getString(R.styleable.CoMenuNavView_setting_item_text);
        mTextColor = typedArray.getColor(R.styleable.CoMenuNavView_setting_item_text_color, mTextColor);
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_text_size, mTextSize);

        // A non-empty subtext with a positive top margin switches the row to wrapping height in
        // setupContent.
        mSubText = typedArray.getString(R.styleable.CoMenuNavView_setting_item_sub_text);
        mSubTextSize = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_sub_text_size, mSubTextSize);
        mSubTextColor = typedArray.getColor(R.styleable.CoMenuNavView_setting_item_sub_text_color, mSubTextColor);

        mSubTextMarginTop = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_sub_text_top_margin, mSubTextMarginTop);

        // 右侧提示
        mRightTextLeftIcon = typedArray.getDrawable(R.styleable.CoMenuNavView_setting_item_right_text_icon);

        // Icon-font text drawn to the left of the right text; the drawable read just above is
        // stored but not used during initial view setup.
        mRightTextLeftIconText = typedArray.getString(R.styleable.CoMenuNavView_setting_item_right_text_left_icon_text);
        mRightTextLeftIconTextSize = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_right_text_left_icon_text_size, mRightTextLeftIconTextSize);
        mRightTextLeftIconTextColor = typedArray.getColor(R.styleable.CoMenuNavView_setting_item_right_text_left_icon_text_color, mRightTextLeftIconTextColor);

        mRightText = typedArray.getString(R.styleable.CoMenuNavView_setting_item_right_text);
        mRightTextSize = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_right_text_size, mRightTextSize);
        mRightTextColor = typedArray.getColor(R.styleable.CoMenuNavView_setting_item_right_text_color, mRightTextColor);
        // Optional background for the right text; a null result leaves the view's default
        // background.
        mRightTextBg = typedArray.getDrawable(R.styleable.CoMenuNavView_setting_item_right_text_background);

        // Right image is hidden in setupRightViews when this is null.
        mRightImageDrawable = typedArray.getDrawable(R.styleable.CoMenuNavView_setting_item_right_drawable);
        mRightImageWidth = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_right_drawable_width, mRightImageWidth);
        mRightImageHeight = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_right_drawable_height, mRightImageHeight);
        // Base right margin shared by the right-side views and the center text's anchoring gap.
        mRightViewMarginRight = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_right_margin, mRightViewMarginRight);

        //右侧 更多

        mNavDrawable = typedArray.getDrawable(R.styleable.CoMenuNavView_setting_item_nav_drawable);
        // Nav arrow size defaults to WRAP_CONTENT from initDefaultAttrs.
        mNavDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_nav_drawable_width, mNavDrawableWidth);
        mNavDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_nav_drawable_height, mNavDrawableHeight);

        // 设置,通用,菜单条目注解解释,
        mAnnotationText = typedArray.getString(R.styleable.CoMenuNavView_setting_item_annotation_text);
        mAnnotationTextSize = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_annotation_text_size,
                mAnnotationTextSize);
        mAnnotationTextColor = typedArray.getColor(R.styleable.CoMenuNavView_setting_item_annotation_text_color, mAnnotationTextColor);
        mAnnotationTextTopMargin = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_annotation_text_margin_top,
                mAnnotationTextTopMargin);
        mAnnotationTextBottomMargin = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_annotation_text_margin_bottom,
                mAnnotationTextBottomMargin);
        mAnnotationTextLeftMargin = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_annotation_text_margin_left,
                mAnnotationTextLeftMargin);
        mAnnotationTextRightMargin = typedArray.getDimensionPixelSize(R.styleable.CoMenuNavView_setting_item_annotation_text_margin_right,
                mAnnotationTextRightMargin);
        // Must come after the last read, since the typed array cannot be used once recycled.
        typedArray.recycle();
    }

    /**
     * Child views of this LinearLayout stack vertically in the order these calls add them.
     */
    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        // Each setup step adds its view even when hidden, so later setters only need to change
        // visibility instead of inserting views.
        this.setupTitle();
        this.setupTopLine();
        // The content row must exist before setupRightViews runs its margin adjusters, which read
        // the visibility of every child in the row.
        this.setupContent();
        this.setupBottomLine();
        this.setupAnnotation();
    }

    /**
     * Creates the title line above the content row; visibility follows whether the title text is
     * empty.
     */
    private void setupTitle() {
        mTitleTextView = new TextView(getContext());
        mTitleTextView.setText(mTitleText);
        mTitleTextView.setTextColor(mTitleTextColor);
        // Sizes read by getDimensionPixelSize are already pixels, hence the explicit
        // COMPLEX_UNIT_PX unit.
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
        LayoutParams descTextLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The title margins are applied as padding, so they enlarge the title's clickable and
        // background area.
        mTitleTextView.setPadding(mTitleTextMarginLeft, mTitleTextMarginTop, mTitleTextMarginRight, mTitleTextMarginBottom);
        // Added before the visibility check so the view exists for setTitleText even when it
        // starts hidden.
        this.addView(mTitleTextView, descTextLayoutParams);
        if (!TextUtils.isEmpty(mTitleText)) {
            mTitleTextView.setVisibility(View.VISIBLE);
        } else {
            mTitleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the top divider, applying each side margin only when its matching flag is set.
     */
    private void setupTopLine() {
        mTopLineView = new CeDivider(getContext());
        mTopLineView.setBackgroundColor(mTopLineColor);
        // For example, with the left flag true, margin 30 and the right flag false, the divider
        // receives 30 on the left and 0 on the right.
        mTopLineView.setMargin(mNeedTopLineLeftMargin ? mTopLineMarginLeft : 0, mNeedTopLineRightMargin ? mTopLineMarginRight : 0);
        // Full width with the configured height, 1 px unless an attribute overrides it.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, mTopLineHeight);
        this.addView(mTopLineView, layoutParams);
        if (mNeedTopLine) {
            mTopLineView.setVisibility(VISIBLE);
        } else {
            mTopLineView.setVisibility(GONE);
        }
    }

    /**
     * Builds the content row, sets its background, minimum height and padding, then fills it with
     * the icon, center text, nav arrow and right views in that order.
     */
    private void setupContent() {

        itemLayout = new RelativeLayout(getContext());
        // A visible subtext with a top gap needs more than the configured height, so the row is
        // forced to wrap its content instead.
        if (!TextUtils.isEmpty(mSubText) && mSubTextMarginTop > 0) {
            mItemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // The row itself always wraps its height; mItemHeight only acts through setMinimumHeight
        // below.
        LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mItemBackgroundDrawable != null) {
            // setBackgroundDrawable is the older API name for setting a background.
            itemLayout.setBackgroundDrawable(mItemBackgroundDrawable);
        } else {
            itemLayout.setBackgroundColor(mItemBackgroundColor);
        }
        itemLayout.setMinimumHeight(mItemHeight);
        // When the row wraps its height and no vertical padding was configured, top and bottom
        // padding copy the left padding; for example left padding 30 px gives 30 px above and
        // below.
        if (mItemHeight == LayoutParams.WRAP_CONTENT && mItemPaddingTop == 0 && mItemPaddingBottom == 0) {
            mItemPaddingTop = mItemPaddingBottom = mItemPaddingLeft;
        }
        itemLayout.setPadding(mItemPaddingLeft, mItemPaddingTop, mItemPaddingRight, mItemPaddingBottom);
        this.addView(itemLayout, itemLayoutParams);

        //Item Content Begin--------------------------------------------
        setupLeftIcon();

        setupCenterText();

        // The nav arrow is added before the right views, but their right margins depend on needNav
        // and the nav drawable width rather than on this view's position.
        setupNav();

        // Must run last, because it ends by running both margin adjusters, which read the
        // visibility of the right text, right image and right-text icon.
        setupRightViews();
    }

    /**
     * Creates the left icon view, which shows either icon-font text or a drawable background, and
     * is hidden when neither exists.
     */
    private void setupLeftIcon() {

        mIconView = new CeIconFontTextView(getContext());
        mIconView.setGravity(Gravity.CENTER);
        mIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIconTextSize);
        mIconView.setTextColor(mIconTextColor);
        // This id is the anchor for the center text's RIGHT_OF rule.
        mIconView.setId(R.id.setting_item_icon);

        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        // Vertically centered in the row; its right margin is the gap before the center text.
        iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconLayoutParams.rightMargin = mIconRightMargin;

        // A fixed size applies only when both dimensions are positive, otherwise the view wraps
        // its content.
        if (mIconWidth > 0 && mIconHeight > 0) {
            iconLayoutParams.height = mIconHeight;
            iconLayoutParams.width = mIconWidth;
        }

        if (mIcon == null && TextUtils.isEmpty(mIconText)) {
            mIconView.setVisibility(GONE);
        } else {
            // Icon text takes priority; the drawable is used only when no text is set.
            if (!TextUtils.isEmpty(mIconText)) {
                mIconView.setText(mIconText);
            } else {
                // Bounds are set from the drawable's minimum size before it becomes the view's
                // background.
                mIcon.setBounds(0, 0, mIcon.getMinimumWidth(), mIcon.getMinimumHeight());
                mIconView.setBackgroundDrawable(mIcon);
            }
            mIconView.setVisibility(VISIBLE);
        }

        // Added even when GONE so the icon id stays resolvable for the center text's rule.
        itemLayout.addView(mIconView, iconLayoutParams);

    }

    /**
     * Creates the center text block: a wrapper RelativeLayout holding the single-line main text
     * with the subtext below it.
     */
    private void setupCenterText() {

        mTextView = new TextView(getContext());
        // Single line with an end ellipsis, so long titles are cut rather than wrapping and
        // pushing the row taller.
        mTextView.setSingleLine(true);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setText(mText);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mTextView.setTextColor(mTextColor);
        // Id anchors the subtext's BELOW rule inside the wrapper.
        mTextView.setId(R.id.setting_item_text);

        // Width MATCH_PARENT, later limited on the right by the LEFT_OF rule that
        // adjustSettingTextRightMargin adds.
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.setting_item_icon);

        textLayout = new RelativeLayout(getContext());
        // Centers the main text vertically inside the wrapper when the subtext is hidden.
        textLayout.setGravity(Gravity.CENTER_VERTICAL);
        textLayout.addView(mTextView);

        mSubTextView = new TextView(getContext());
        mSubTextView.setSingleLine(true);
        mSubTextView.setEllipsize(TextUtils.TruncateAt.END);
        mSubTextView.setText(mSubText);
        mSubTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSubTextSize);
        mSubTextView.setTextColor(mSubTextColor);

        RelativeLayout.LayoutParams subTextLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        // Subtext sits below the main text, separated by the configured top margin.
        subTextLayoutParams.addRule(RelativeLayout.BELOW, R.id.setting_item_text);
        subTextLayoutParams.topMargin = mSubTextMarginTop;
        mSubTextView.setLayoutParams(subTextLayoutParams);

        textLayout.addView(mSubTextView);
        // The wrapper's params become the object the adjusters later modify with LEFT_OF rules.
        itemLayout.addView(textLayout, textLayoutParams);
        // Visibility is set after adding, so an empty subtext leaves only the main text in the
        // wrapper.
        if (TextUtils.isEmpty(mSubText)) {
            mSubTextView.setVisibility(GONE);
        } else {
            mSubTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * Creates the right image, right text and the icon-font view left of the right text, then runs
     * the adjusters that chain their rules and limit the center text.
     */
    private void setupRightViews() {
        mRightImageView = new ImageView(getContext());
        mRightImageView.setId(R.id.setting_item_right_image);
        // Size comes from attributes and is WRAP_CONTENT by default.
        RelativeLayout.LayoutParams rightImageViewLayoutParams = new RelativeLayout.LayoutParams(mRightImageWidth, mRightImageHeight);
        rightImageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightImageViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // With needNav, the image is pushed left by the base margin plus the nav drawable's
        // minimum width, for example 24 + 36 = 60 px, so it clears the arrow.
        rightImageViewLayoutParams.rightMargin = needNav ? (mRightViewMarginRight + mNavDrawable.getMinimumWidth()) : 0;
        itemLayout.addView(mRightImageView, rightImageViewLayoutParams);
        if (mRightImageDrawable == null) {
            mRightImageView.setVisibility(GONE);
        } else {
            mRightImageView.setImageDrawable(mRightImageDrawable);
            mRightImageView.setVisibility(VISIBLE);
            // Also clears the row's vertical padding, as adjustRightImageSize ends by doing so.
            adjustRightImageSize(mRightImageDrawable);
        }

        // right text
        RelativeLayout.LayoutParams rightViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        rightViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Initial placement left of the right image; adjustSettingRightTextRightMargin replaces
        // this with ALIGN_PARENT_RIGHT when the image is hidden.
        rightViewLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_item_right_image);
        rightViewLayoutParams.rightMargin = needNav ? (mRightViewMarginRight + mNavDrawable.getMinimumWidth()) : 0;
        mRightTextView = new TextView(getContext());
        mRightTextView.setSingleLine(true);
        mRightTextView.setEllipsize(TextUtils.TruncateAt.END);
        mRightTextView.setId(R.id.setting_item_right_text);
        mRightTextView.setText(mRightText);
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightTextSize);
        mRightTextView.setTextColor(mRightTextColor);

        // A null background keeps the TextView's default instead of clearing it.
        if (mRightTextBg != null) {
            mRightTextView.setBackgroundDrawable(mRightTextBg);
        }

        // Right-aligned text, so a narrower string stays flush against the right-side neighbour.
        mRightTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        if (TextUtils.isEmpty(mRightText)) {
            mRightTextView.setVisibility(GONE);
        } else {
            mRightTextView.setVisibility(VISIBLE);
        }
        itemLayout.addView(mRightTextView, rightViewLayoutParams);
        // right text left font icon
        mRightTextLeftIconView = new CeIconFontTextView(getContext());
        mRightTextLeftIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightTextLeftIconTextSize);
        mRightTextLeftIconView.setTextColor(mRightTextLeftIconTextColor);
        mRightTextLeftIconView.setId(R.id.setting_item_right_text_left_icon_font_view);

        // A new view is VISIBLE by default, so only the empty case needs an explicit GONE.
        if (!TextUtils.isEmpty(mRightTextLeftIconText)) {
            mRightTextLeftIconView.setText(mRightTextLeftIconText);
        } else {
            mRightTextLeftIconView.setVisibility(GONE);
        }
        RelativeLayout.LayoutParams rightTextLeftIconLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Chained left of the right text with an 8 dp gap; adjustSettingTextRightMargin then
        // anchors the center text to this view when it is visible.
        rightTextLeftIconLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_item_right_text);
        rightTextLeftIconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightTextLeftIconLayoutParams.rightMargin = dp2px(TEXT_DRAWABLE_PADDING);
        itemLayout.addView(mRightTextLeftIconView, rightTextLeftIconLayoutParams);
        // Runs after all three right views exist, since it reads and modifies their layout params
        // and visibility.
        adjustSettingRightTextRightMargin();
    }

    /**
     * Creates the nav arrow pinned to the row's right edge and vertically centered.
     */
    private void setupNav() {
        mNavImage = new ImageView(getContext());
        mNavImage.setId(R.id.setting_item_nav);
        // A null drawable leaves the image empty; the visibility check below hides it in that
        // case.
        mNavImage.setImageDrawable(mNavDrawable);
        RelativeLayout.LayoutParams navLayoutParams = new RelativeLayout.LayoutParams(mNavDrawableWidth, mNavDrawableHeight);
        navLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        navLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        itemLayout.addView(mNavImage, navLayoutParams);
        //如果没有Nav
        if (mNavDrawable != null && needNav) {
            mNavImage.setVisibility(VISIBLE);
        } else {
            mNavImage.setVisibility(GONE);
        }
    }

    /**
     * Creates the bottom divider with the same flag-gated margins as the top divider.
     */
    private void setupBottomLine() {
        mBottomLineView = new CeDivider(getContext());
        mBottomLineView.setBackgroundColor(mBottomLineColor);
        // For example, flags true and false with margins 30 and 16 give a 30 left margin and 0
        // right.
        mBottomLineView.setMargin(mNeedBottomLineLeftMargin ? mBottomLineMarginLeft : 0, mNeedBottomLineRightMargin ? mBottomLineMarginRight :
                0);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, mBottomLineHeight);
        this.addView(mBottomLineView, layoutParams);
        if (mNeedBottomLine) {
            mBottomLineView.setVisibility(VISIBLE);
        } else {
            mBottomLineView.setVisibility(GONE);
        }
    }

    /**
     * Creates the annotation line below the bottom divider; it is hidden while its text is empty.
     */
    private void setupAnnotation() {
        mAnnotationTextView = new TextView(getContext());
        mAnnotationTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnnotationTextSize);
        mAnnotationTextView.setTextColor(mAnnotationTextColor);
        // The annotation margins are applied as padding on the text view.
        mAnnotationTextView.setPadding(mAnnotationTextLeftMargin, mAnnotationTextTopMargin, mAnnotationTextRightMargin,
                mAnnotationTextBottomMargin);
        // Added with default layout params, unlike the other children, which get explicit params.
        this.addView(mAnnotationTextView);
        if (TextUtils.isEmpty(mAnnotationText)) {
            mAnnotationTextView.setVisibility(GONE);
        } else {
            // Text is set only when non-empty; the empty case just hides the view.
            mAnnotationTextView.setText(mAnnotationText);
            mAnnotationTextView.setVisibility(VISIBLE);
        }

    }

    /**
     * Anchors the center text block to the leftmost visible view on the right, checking in order
     * the right-text icon, right text, right image and nav arrow; for example with only the right
     * image visible the block ends left of the image with mRightViewMarginRight as the gap.
     */
    private void adjustSettingTextRightMargin() {
        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) textLayout.getLayoutParams();
        if (mRightTextLeftIconView.getVisibility() == View.VISIBLE) {
            // addRule replaces any earlier LEFT_OF value, so repeated calls switch anchors rather
            // than stacking them.
            textLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_item_right_text_left_icon_font_view);
            textLayoutParams.rightMargin = mRightViewMarginRight;
        } else if (mRightTextView.getVisibility() == View.VISIBLE) {
            textLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_item_right_text);
            textLayoutParams.rightMargin = mRightViewMarginRight;
        } else if (mRightImageView.getVisibility() == View.VISIBLE) {
            textLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_item_right_image);
            textLayoutParams.rightMargin = mRightViewMarginRight;
        } else if (needNav) {
            textLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_item_nav);
            // With only the nav arrow on the right, the gap is doubled, for example 24 becomes 48
            // px.
            textLayoutParams.rightMargin = mRightViewMarginRight * 2;
        } else {
            textLayoutParams.rightMargin = 0;
        }
        // Reassigning the params requests a new layout so the anchor change takes effect.
        textLayout.setLayoutParams(textLayoutParams);
    }

    /**
     * Positions the right text against the right image, or against the row edge when the image is
     * hidden, then caps its width and re-anchors the center text.
     */
    private void adjustSettingRightTextRightMargin() {
        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) mRightTextView.getLayoutParams();
        if (mRightImageView.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams rightImageLayoutParams = (RelativeLayout.LayoutParams) mRightImageView.getLayoutParams();
            // Image stays pinned to the right edge with the nav offset so it clears the arrow when
            // needNav is true.
            rightImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightImageLayoutParams.rightMargin = needNav ? (mRightViewMarginRight + mNavDrawable.getMinimumWidth()) : 0;
            // A rule value of 0 removes ALIGN_PARENT_RIGHT, which a previous call in the other
            // branch may have set.
            textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            textLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.setting_item_right_image);
            // The 8 dp gap separates the right text from the image.
            textLayoutParams.rightMargin = dp2px(TEXT_DRAWABLE_PADDING);
        } else {
            // Without a visible image, the right text itself takes the right edge, offset past the
            // nav arrow when needNav is true.
            textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            textLayoutParams.rightMargin = needNav ? (mRightViewMarginRight + mNavDrawable.getMinimumWidth()) : 0;
        }
        mRightTextView.setLayoutParams(textLayoutParams);
        // Max width is computed after visibility is final, since it subtracts space for the
        // visible image and icon.
        setRightTextMaxWidth();
        // Runs last so the center text anchors to views whose rules are already settled.
        adjustSettingTextRightMargin();
    }

    //---------------- API ----------------------------

    public void setTitleText(int textResId) {
        mTitleText = getResources().getText(textResId);
        // The field is assigned twice, once here and again in the overload.
        this.setTitleText(mTitleText);
    }

    public void setTitleText(CharSequence text) {
        mTitleText = text;
        // If the view does not exist yet, only the field changes.
        if (mTitleTextView != null) {
            if (!TextUtils.isEmpty(text)) {
                mTitleTextView.setText(text);
                mTitleTextView.setVisibility(View.VISIBLE);
            } else {
                // Empty text hides the title but leaves its previous text in the view.
                mTitleTextView.setVisibility(View.GONE);
            }
        }
    }

    public void setTitleTextSize(int textSize) {
        // The field stores pixels via sp2px, while the view receives the raw value through
        // TextView's default scaled-pixel unit.
        mTitleTextSize = sp2px(textSize);
        if (mTitleTextView != null) {
            mTitleTextView.setTextSize(textSize);
        }
    }

    public void setTitleTextColor(int textColor) {
        mTitleTextColor = textColor;
        if (mTitleTextView != null) {
            mTitleTextView.setTextColor(textColor);
        }
    }

    /**
     * Updates the main text; empty text updates the field but leaves the view's current text and
     * visibility unchanged.
     */
    public void setText(CharSequence text) {
        mText = text;
        if (mTextView != null && !TextUtils.isEmpty(text)) {
            mTextView.setText(text);
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setText(int textResId) {
        mText = getResources().getText(textResId);
        setText(mText);
    }

    public void setTextSize(int textSize) {
        // Same split as the title size: pixels in the field, raw value with the default unit on
        // the view.
        mTextSize = sp2px(textSize);
        if (mTextView != null) {
            mTextView.setTextSize(textSize);
        }
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        if (mTextView != null) {
            mTextView.setTextColor(textColor);
        }
    }

    public void setSubText(int textResId) {
        mSubText = getResources().getText(textResId);
        setSubText(mSubText);
    }

    /**
     * Shows a non-empty subtext and switches the row to wrapping height; empty text only updates
     * the field.
     */
    public void setSubText(CharSequence text) {
        mSubText = text;
        if (mSubTextView != null && !TextUtils.isEmpty(text)) {
            mSubTextView.setText(text);
            mSubTextView.setVisibility(View.VISIBLE);
            // Without configured vertical padding, top and bottom copy left padding, for example
            // left 30 px gives 30 px above and below the row.
            if (mItemPaddingTop == 0 && mItemPaddingBottom == 0) {
                mItemPaddingTop = mItemPaddingBottom = mItemPaddingLeft;
            }
            ViewGroup.LayoutParams layoutParams = itemLayout.getLayoutParams();
            // The row's params are set to WRAP_CONTENT again, matching setupContent, before
            // padding is reapplied.
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            itemLayout.setLayoutParams(layoutParams);
            itemLayout.setPadding(mItemPaddingLeft, mItemPaddingTop, mItemPaddingRight, mItemPaddingBottom);
        }
    }

    public void setSubTextSize(int textSize) {
        mSubTextSize = sp2px(textSize);
        if (mSubTextView != null) {
            mSubTextView.setTextSize(textSize);
        }
    }

    public void setSubTextColor(int textColor) {
        mSubTextColor = textColor;
        if (mSubTextView != null) {
            mSubTextView.setTextColor(textColor);
        }
    }

    /**
     * The cast works because RelativeLayout.LayoutParams extends MarginLayoutParams.
     */
    public void setSubTextMarginTop(int margin) {
        mSubTextMarginTop = margin;
        if (mSubTextView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) mSubTextView.getLayoutParams();
            layoutParams.topMargin = margin;
            mSubTextView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sets or hides the right text, then reruns the right-side chain so the image rules, max width
     * and center text anchor follow the new visibility.
     */
    public void setRightText(CharSequence text) {
        mRightText = text;
        if (mRightTextView != null) {
            if (!TextUtils.isEmpty(text)) {
                mRightTextView.setText(text);
                mRightTextView.setVisibility(View.VISIBLE);
            } else {
                mRightTextView.setVisibility(View.GONE);
            }
        }
        adjustSettingRightTextRightMargin();
    }

    public void setRightTextSize(int textSize) {
        // The field stores pixels while the view gets the raw value in TextView's default unit.
        mRightTextSize = sp2px(textSize);
        if (mRightTextView != null) {
            mRightTextView.setTextSize(textSize);
        }
    }

    public void setRightTextColor(int textColor) {
        mRightTextColor = textColor;
        if (mRightTextView != null) {
            mRightTextView.setTextColor(textColor);
        }
    }

    /**
     * A non-null drawable is shown and scaled to the size limit; a null drawable updates the field
     * but leaves the view's current image and visibility as they are.
     */
    public void setRightImageDrawable(Drawable drawable) {
        if (mRightImageView != null) {
            mRightImageDrawable = drawable;
            if (mRightImageDrawable != null) {
                mRightImageView.setImageDrawable(mRightImageDrawable);
                mRightImageView.setVisibility(View.VISIBLE);
                // Clears the row's vertical padding, as every call to adjustRightImageSize does.
                adjustRightImageSize(mRightImageDrawable);
            }
        }
        adjustSettingRightTextRightMargin();
    }

    /**
     * Keeps the right image within a dimension-resource height: bitmap drawables taller than the
     * limit are rescaled with their aspect ratio, other drawables get a max height on the view.
     */
    private void adjustRightImageSize(Drawable rightImageDrawable) {


        int maxSize = getResources().getDimensionPixelSize(R.dimen.setting_item_right_image_max_size);
        if (rightImageDrawable instanceof BitmapDrawable) {
            // The check uses the drawable's intrinsic height, while the scaling below uses the
            // bitmap's own pixel size.
            if (rightImageDrawable.getIntrinsicHeight() > maxSize) {
                Bitmap bitmap = ((BitmapDrawable) rightImageDrawable).getBitmap();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // For example a 200 by 100 bitmap with maxSize 48 gives ratio 2.0 and a scaled
                // bitmap of 96 by 48.
                float ratio = (float) width / height;
                // The filter flag false scales without bilinear filtering.
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (maxSize * ratio), maxSize, false);
                // The scaled copy is set on the view only; mRightImageDrawable keeps the unscaled
                // original.
                Drawable scaleDrawable = new BitmapDrawable(getResources(), bitmap);
                mRightImageView.setImageDrawable(scaleDrawable);
            }
        } else {
            mRightImageView.setMaxHeight(maxSize);
        }
        // Left and right padding are kept, top and bottom become 0, whether or not scaling took
        // place.
        itemLayout.setPadding(mItemPaddingLeft, 0, mItemPaddingRight, 0);
    }

    /**
     * Resizes the right image: bitmap drawables are rescaled to exactly width by height without
     * keeping the aspect ratio, other drawables get the size through the view's layout params.
     */
    public void setRightImageSize(int width, int height) {
        mRightImageWidth = width;
        mRightImageHeight = height;

        if (mRightImageDrawable instanceof BitmapDrawable) {
            // Scaling starts from mRightImageDrawable, the unscaled original, so repeated calls
            // don't compound quality loss.
            Bitmap bitmap = ((BitmapDrawable) mRightImageDrawable).getBitmap();
            if (bitmap.getHeight() != height || bitmap.getWidth() != width) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                Drawable scaleDrawable = new BitmapDrawable(getResources(), bitmap);
                mRightImageView.setImageDrawable(scaleDrawable);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = mRightImageView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mRightImageView.setLayoutParams(layoutParams);
        }

    }

    /**
     * Shows or hides the right image; asking to show it without a drawable throws
     * IllegalArgumentException before any view changes.
     */
    public void needShowRightImage(boolean needShow) {
        if (mRightImageView != null) {
            if (needShow) {
                if (mRightImageDrawable == null) {
                    throw new IllegalArgumentException("RightImageDrawable is Null");
                }
                mRightImageView.setVisibility(View.VISIBLE);
            } else {
                mRightImageView.setVisibility(View.GONE);
            }
        }
        // Reruns the chain so the right text moves next to the image or back to the row edge.
        adjustSettingRightTextRightMargin();
    }

    /**
     * Attaches the drawable as the right text's left compound drawable, with the right image
     * drawable as its right compound drawable and an 8 dp gap; a null drawable changes nothing.
     */
    public void setRightTextLeftIcon(Drawable drawable) {
        if (mRightTextView != null) {
            mRightTextLeftIcon = drawable;
            if (mRightTextLeftIcon != null) {
                // 由于drawable默认没有边界，如果不做此项设置，则不显示
                mRightTextLeftIcon.setBounds(0, 0, mRightTextLeftIcon.getMinimumWidth(), mRightTextLeftIcon.getMinimumHeight());
                mRightTextView.setCompoundDrawables(mRightTextLeftIcon, null, mRightImageDrawable, null);
                mRightTextView.setCompoundDrawablePadding(dp2px(8));
                mRightTextView.setVisibility(VISIBLE);
            }
        }
        // Only the center text anchor is recomputed here; the right-side chain is left as it was.
        adjustSettingTextRightMargin();
    }

    /**
     * 设置右侧文字的图标文字
     *
     * @param text
     */
    public void setRightTextLeftIconText(CharSequence text) {
        // Empty text is ignored entirely: the field, text and visibility all stay as they were.
        if (!TextUtils.isEmpty(text)) {
            mRightTextLeftIconText = text;
            mRightTextLeftIconView.setText(text);
            mRightTextLeftIconView.setVisibility(VISIBLE);
        }
        // Recomputes the center text anchor, which prefers this icon view when it is visible.
        adjustSettingTextRightMargin();
    }

    /**
     * Unlike the other text-size setters, this value is taken as pixels with no sp conversion.
     */
    public void setRightTextLeftIconTextSize(int textSize) {
        mRightTextLeftIconTextSize = textSize;
        if (mRightTextLeftIconView != null) {
            mRightTextLeftIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setRightTextLeftIconTextColor(int textColor) {
        mRightTextLeftIconTextColor = textColor;
        if (mRightTextLeftIconView != null) {
            // A color of 0 is stored in the field but not applied to the view.
            if (textColor != 0) {
                mRightTextLeftIconView.setTextColor(textColor);
            }
        }
    }

    public void setRightTextBackground(Drawable drawable) {
        mRightTextBg = drawable;
        // A null drawable removes the right text's background.
        if (mRightTextView != null) {
            mRightTextView.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Uses the divider view with no null check, so it relies on the view created during
     * construction.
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
     * Only the divider's background color changes; its height and margins are untouched.
     */
    public void setTopLineColor(int color) {
        mTopLineColor = color;
        if (this.mTopLineView != null) {
            this.mTopLineView.setBackgroundColor(color);
        }
    }

    public void setBottomLineColor(int color) {
        mBottomLineColor = color;
        if (this.mBottomLineView != null) {
            this.mBottomLineView.setBackgroundColor(color);
        }
    }

    /**
     * Passes 0 for the left side together with the new right margin.
     */
    public void setTopLineMarginRight(int margin) {
        mTopLineMarginRight = margin;
        if (mTopLineView != null) {
            mTopLineView.setMargin(0, margin);
        }
    }

    /**
     * Passes 0 for the right side together with the new left margin.
     */
    public void setTopLineMarginLeft(int margin) {
        mTopLineMarginLeft = margin;
        if (mTopLineView != null) {
            mTopLineView.setMargin(margin, 0);
        }
    }

    public void setBottomLineMarginRight(int margin) {
        mBottomLineMarginRight = margin;
        if (mBottomLineView != null) {
            mBottomLineView.setMargin(0, margin);
        }
    }

    public void setBottomLineMarginLeft(int margin) {
        mBottomLineMarginLeft = margin;
        if (mBottomLineView != null) {
            mBottomLineView.setMargin(margin, 0);
        }
    }

    /**
     * Indents the top divider past the icon so it starts under the text: the stored base margin
     * plus icon width and icon gap, for example 30 + 40 + 12 = 82 px; the base is then restored so
     * repeated calls don't accumulate.
     */
    public void needTopLineLeftMargin(boolean needTopLineLeftMargin) {
        if (needTopLineLeftMargin) {
            int baseMargin = mTopLineMarginLeft;
            setTopLineMarginLeft(baseMargin + getLineLeftMarginOffset());
            // setTopLineMarginLeft overwrote the field with the offset value, so the base is put
            // back here.
            mTopLineMarginLeft = baseMargin;
        } else {
            setTopLineMarginLeft(0);
        }
    }

    /**
     * Reapplies the stored right margin when true, otherwise applies 0 while keeping the stored
     * value for a later true call.
     */
    public void needTopLineRightMargin(boolean needTopLineRightMargin) {
        if (needTopLineRightMargin) {
            setTopLineMarginRight(mTopLineMarginRight);
        } else {
            setTopLineMarginRight(0);
        }
    }

    /**
     * 目标是Icon开始，如果IconView未显示,那么只有离开还是0
     *
     * @param needBottomLineLeftMargin
     */
    public void needBottomLineLeftMargin(boolean needBottomLineLeftMargin) {
        if (needBottomLineLeftMargin) {
            int baseMargin = mBottomLineMarginLeft;
            setBottomLineMarginLeft(baseMargin + getLineLeftMarginOffset());
            mBottomLineMarginLeft = baseMargin;
        } else {
            setBottomLineMarginLeft(0);
        }
    }

    /**
     * Reapplies the stored bottom-line right margin when true, otherwise applies 0 and keeps the
     * stored value.
     */
    public void needBottomLineRightMargin(boolean needBottomLineRightMargin) {
        if (needBottomLineRightMargin) {
            setBottomLineMarginRight(mBottomLineMarginRight);
        } else {
            setBottomLineMarginRight(0);
        }
    }

    /**
     * Stores the margin and applies it to the right text if it exists, otherwise to the right
     * image; the adjusters aren't rerun, so the stored value only takes part in their nav-offset
     * sums on their next run.
     */
    public void setRightViewMarginRight(int margin) {
        mRightViewMarginRight = margin;
        if (mRightTextView != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mRightTextView.getLayoutParams();
            marginLayoutParams.rightMargin = margin;
            mRightTextView.setLayoutParams(marginLayoutParams);
        } else if (mRightImageView != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mRightImageView.getLayoutParams();
            marginLayoutParams.rightMargin = margin;
            mRightImageView.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Resolves the resource with getText, keeping styling spans, then delegates.
     */
    public void setAnnotationText(int textResId) {
        mAnnotationText = getResources().getText(textResId);
        setAnnotationText(mAnnotationText);
    }

    /**
     * Empty text hides the annotation line; non-empty text is set and shown.
     */
    public void setAnnotationText(CharSequence annotationText) {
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

    public void setAnnotationTextSize(int annotationTextSize) {
        // Converted to pixels and applied with the pixel unit, so field and view agree here.
        mAnnotationTextSize = sp2px(annotationTextSize);
        if (mAnnotationTextView != null) {
            mAnnotationTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAnnotationTextSize);
        }
    }

    public void setAnnotationTextColor(int annotationTextColor) {
        mAnnotationTextColor = annotationTextColor;
        if (mAnnotationTextView != null) {
            mAnnotationTextView.setTextColor(mAnnotationTextColor);
        }
    }

    /**
     * Uses the drawable as the icon view's background and shows it; a null drawable hides the view
     * only when no icon text is set, and the icon's right margin is then set to mIconRightMargin
     * if visible, or 0.
     */
    public void setIconDrawable(Drawable drawable) {
        mIcon = drawable;
        if (mIconView != null) {
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mIconView.setBackgroundDrawable(drawable);
                mIconView.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(mIconText)) {
                mIconView.setVisibility(View.GONE);
            }
            // The margin is written into the existing params object without reassigning it via
            // setLayoutParams.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIconView.getLayoutParams();
            layoutParams.rightMargin = mIconView.getVisibility() == VISIBLE ? mIconRightMargin : 0;
        }
    }

    /**
     * Resolves the string resource and delegates to the CharSequence overload.
     */
    public void setIconText(int iconTextResId) {
        mIconText = getResources().getText(iconTextResId);
        setIconText(mIconText);
    }

    /**
     * Sets or clears the icon-font text; empty text hides the icon view even when a drawable is
     * set, and the right margin follows visibility as in setIconDrawable.
     */
    public void setIconText(CharSequence iconFontString) {
        mIconText = iconFontString;
        if (mIconView != null) {
            if (!TextUtils.isEmpty(iconFontString)) {
                mIconView.setText(iconFontString);
                mIconView.setVisibility(View.VISIBLE);
            } else {
                mIconView.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIconView.getLayoutParams();
            layoutParams.rightMargin = mIconView.getVisibility() == VISIBLE ? mIconRightMargin : 0;
            // Reassigning the params requests a layout so the margin change takes effect.
            mIconView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Taken as pixels with no sp conversion.
     */
    public void setIconTextSize(int iconFontTextSize) {
        mIconTextSize = iconFontTextSize;
        if (mIconView != null) {
            mIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconFontTextSize);
        }
    }

    public void setIconTextColor(@ColorInt int textColor) {
        mIconTextColor = textColor;
        if (mIconView != null) {
            // A color of 0 is stored in the field but skipped for the view.
            if (textColor != 0) {
                mIconView.setTextColor(textColor);
            }
        }
    }

    /**
     * Changes only the icon view's params; mIconWidth and mIconHeight keep their attribute values,
     * which getLineLeftMarginOffset still compares against.
     */
    public void setIconSize(int width, int height) {
        if (mIconView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIconView.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            mIconView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Shows or hides the nav arrow, then reruns the right-side chain so the right image and right
     * text margins add or drop the nav drawable width.
     */
    public void setNeedNav(boolean needNav) {
        this.needNav = needNav;
        if (needNav) {
            mNavImage.setVisibility(VISIBLE);
        } else {
            mNavImage.setVisibility(GONE);
        }
        adjustSettingRightTextRightMargin();
    }

    //---------------- Public  ----------------------------

    public ImageView getRightImageView() {
        return mRightImageView;
    }

    /**
     * Returns the indent that puts a divider's left edge under the center text: the larger of the
     * measured icon width and mIconWidth, plus mIconRightMargin, for example max(36, 40) + 12 =
     * 52; 0 when the icon view is missing or hidden.
     */
    private int getLineLeftMarginOffset() {
        int offset = 0;
        if (mIconView != null && mIconView.getVisibility() == VISIBLE) {
            // Measures the icon on the spot so a width is available even before the first layout
            // pass.
            mIconView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int iconWidth = mIconView.getMeasuredWidth() < mIconWidth ? mIconWidth : mIconView.getMeasuredWidth();
            offset = iconWidth + (mIconView.getVisibility() == VISIBLE ? mIconRightMargin : 0);
        }
        return offset;
    }

    /**
     * Caps the right text's width at 200 dp minus space for the visible right image and right-text
     * icon; for example if dp2px(200) gives 400, an image of minimum width 48 takes 48 + 8 = 56
     * and an icon of measured width 30 with gap 12 takes 42, leaving 302 px.
     */
    private void setRightTextMaxWidth() {
        int maxWidthPx = dp2px(200);
        int rightImageSpace = 0;
        if (mRightImageView.getVisibility() == VISIBLE) {
            // The constant 8 is added here as plain pixels, without dp2px.
            rightImageSpace = (mRightImageDrawable == null ? 0 : (mRightImageDrawable.getMinimumWidth())) + TEXT_DRAWABLE_PADDING;
        }
        int leftIconSpace = 0;
        if (mRightTextLeftIconView.getVisibility() == VISIBLE) {
            // Reads the icon's last measured width, which stays 0 until that view has been
            // measured.
            leftIconSpace = mRightTextLeftIconView.getMeasuredWidth() + mIconRightMargin;
        }
        maxWidthPx = maxWidthPx - rightImageSpace - leftIconSpace;
        mRightTextView.setMaxWidth(maxWidthPx);
    }

    /**
     * Delegates to QUI.dp2px with this view's context; used for the 8 dp gaps and the 200 dp width
     * cap.
     */
    protected int dp2px(int dp) {
        return QUI.dp2px(getContext(), dp);
    }

    /**
     * Delegates to QUI.sp2px with this view's context; the text-size setters store its result in
     * their fields.
     */
    protected int sp2px(int sp) {
        return QUI.sp2px(getContext(), sp);
    }

}
