/*
 * A vertical popup list that shows suggestions from an ISmartNotify: an optional title row with a
 * close icon on top, then one single-line TextView per item, with thin divider views between
 * items. The constructors read styled attributes into the fields first, then build the title row
 * from those fields. initMenus later rebuilds the item rows below it. The setters update the
 * stored fields and also restyle any rows already built, so later rebuilds keep the new look. A
 * shared highlight regex marks matching text with a TextAppearanceSpan, and one onClick passes
 * item taps and close taps to the two listener interfaces.
 */
package com.alibaba.mobileim.ui.selfhelpmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.lib.model.associatinginput.ISmartNotify;
import com.alibaba.mobileim.lib.model.associatinginput.ISmartNotifyItem;
import com.alibaba.mobileim.utility.DensityUtil;
import com.briretec.bbclient.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 联想弹窗
 */

public class AssociatingMenu extends LinearLayout implements View.OnClickListener {

    public AssociatingMenu(Context context) {
        this(context, null);
    }

    public AssociatingMenu(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init must run before initViews, because initViews reads mMenuBackground, mCloseViewDrawable,
     * the title fields and the close view size that init fills in.
     */
    public AssociatingMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
        initViews(context);
    }


    private int mMenuTextColor; //子项文字颜色
    private int mMenuTextSize; //子项文字大小
    private int mHighlightTextStyle; //高亮文字样式
    private int mDividerLineColor; //分隔线颜色
    private int mDividerLineHeight; //分隔线高度
    private int mDividerLineMarginLeft; //分隔线左margin
    private int mDividerLineMarginRight; //分隔线右margin
    private String mMenuTitleText; //标题文字
    private int mMenuTitleTextSize; //标题文字大小
    private int mMenuTitleTextColor; //标题文字颜色
    private Drawable mMenuBackground; //菜单背景
    private boolean mNeedCloseView; //是否需要关闭按钮
    private Drawable mCloseViewDrawable; //关闭图标
    private int mCloseViewWidth;
    private int mCloseViewHeight;

    private List<TextView> menuItemViews = new ArrayList<>();
    private List<View> menuDividerLineViews = new ArrayList<>();
    private ImageView closeImageView;
    private RelativeLayout titleLayout;
    private TextView titleTextView;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnMenuCloseListener onMenuCloseListener;

    /**
     * Each field first gets a hard-coded default, and that default is then passed as the fallback
     * to the TypedArray getter, so an attribute missing from XML leaves the default in place.
     * Sizes given in XML arrive in pixels, while the code defaults are dip values converted with
     * dip2px.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mMenuTextColor = Color.parseColor("#666666");
        mMenuTextSize = DensityUtil.dip2px(context, 16);
        mDividerLineColor = Color.parseColor("#19000000");
        mDividerLineHeight = 1;
        mDividerLineMarginRight = 0;
        mDividerLineMarginLeft = 0;
        mMenuTitleTextSize = DensityUtil.dip2px(context, 14);
        mMenuTitleTextColor = getResources().getColor(R.color.associating_menu_title_color);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AssociatingMenu);
        mMenuTextColor = typedArray.getColor(R.styleable.AssociatingMenu_menuItemTextColor, mMenuTextColor);
        mMenuTextSize = typedArray.getDimensionPixelSize(R.styleable.AssociatingMenu_menuItemTextSize, mMenuTextSize);
        mDividerLineColor = typedArray.getColor(R.styleable.AssociatingMenu_menuDividerLineColor, mDividerLineColor);
        mDividerLineHeight = typedArray.getDimensionPixelSize(R.styleable.AssociatingMenu_menuDividerLineHeight, mDividerLineHeight);
        mDividerLineMarginLeft = typedArray.getDimensionPixelSize(R.styleable.AssociatingMenu_menuDividerLineMarginLeft, mDividerLineMarginLeft);
        mDividerLineMarginRight = typedArray.getDimensionPixelSize(R.styleable.AssociatingMenu_menuDividerLineMarginRight, mDividerLineMarginRight);
        mMenuTitleText = typedArray.getString(R.styleable.AssociatingMenu_menuTitleText);
        mMenuTitleTextSize = typedArray.getDimensionPixelSize(R.styleable.AssociatingMenu_menuTitleTextSize, mMenuTitleTextSize);
        mMenuTitleTextColor = typedArray.getColor(R.styleable.AssociatingMenu_menuTitleTextColor, mMenuTitleTextColor);
        mMenuBackground = typedArray.getDrawable(R.styleable.AssociatingMenu_menuBackground);
        if (mMenuBackground == null) {
            mMenuBackground = new ColorDrawable(Color.parseColor("#f4ffffff"));
        }
        // The close view is wanted by default. If menuNeedCloseView is false and no drawable is
        // set, mCloseViewDrawable stays null, and initViews then hides the icon.
        mNeedCloseView = typedArray.getBoolean(R.styleable.AssociatingMenu_menuNeedCloseView, true);
        mCloseViewDrawable = typedArray.getDrawable(R.styleable.AssociatingMenu_menuCloseViewDrawable);
        if (mNeedCloseView && mCloseViewDrawable == null) {
            mCloseViewDrawable = getResources().getDrawable(R.drawable.menu_close);
        }
        // Both sides start at 14dip and can be overridden one at a time, so setting only the
        // height keeps the 14dip width.
        mCloseViewHeight = mCloseViewWidth = DensityUtil.dip2px(context, 14);
        mCloseViewHeight = typedArray.getDimensionPixelSize(R.styleable.AssociatingMenu_menuCloseViewHeight, mCloseViewHeight);
        mCloseViewWidth = typedArray.getDimensionPixelSize(R.styleable.AssociatingMenu_menuCloseViewWidth, mCloseViewWidth);
        mHighlightTextStyle = typedArray.getResourceId(R.styleable.AssociatingMenu_menuItemTextHighlightStyle, R.style.blue_text_style_large);
        // Every attribute read must come before recycle, because the TypedArray must not be used
        // after it is recycled.
        typedArray.recycle();
    }

    /**
     * The title row is the first child added, so the item rows that initMenus appends always sit
     * below it.
     */
    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setBackgroundDrawable(mMenuBackground);

        titleLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams titleLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayout.setPadding(0, DensityUtil.dip2px(context, 12), 0, DensityUtil.dip2px(context, 6));

        titleTextView = new TextView(context);
        titleTextView.setText(mMenuTitleText);
        titleTextView.setTextColor(mMenuTitleTextColor);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMenuTitleTextSize);
        RelativeLayout.LayoutParams titleTextLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTextLayoutParams.leftMargin = DensityUtil.dip2px(context, 9.5f);
        titleLayout.addView(titleTextView, titleTextLayoutParams);

        closeImageView = new ImageView(context);
        closeImageView.setImageDrawable(mCloseViewDrawable);
        closeImageView.setOnClickListener(this);
        final Rect closeImageRect = new Rect();
        // enlarge the touch area of the close button once it has been laid out
        closeImageView.post(new Runnable() {
            @Override
            public void run() {
                // The hit rect is only valid after layout, which is why this runs in a posted
                // Runnable. Before layout it would be all zeros.
                closeImageView.getHitRect(closeImageRect);
                // The rect grows by raw pixels, not dip: 40 on each side and 20 above and below. A
                // 28px icon therefore gets a 108px wide by 68px tall touch area, installed as a
                // TouchDelegate on the title row.
                closeImageRect.left -= 40;
                closeImageRect.right += 40;
                closeImageRect.top -= 20;
                closeImageRect.bottom += 20;
                ((View) closeImageView.getParent()).setTouchDelegate(new TouchDelegate(closeImageRect, closeImageView));
            }
        });
        RelativeLayout.LayoutParams closeViewLayoutParams = new RelativeLayout.LayoutParams(mCloseViewWidth, mCloseViewHeight);
        closeViewLayoutParams.rightMargin = DensityUtil.dip2px(context, 15);
        closeViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleLayout.addView(closeImageView, closeViewLayoutParams);

        // With no title text the whole row is hidden, and the close icon inside it is hidden too,
        // whatever mNeedCloseView says.
        if (TextUtils.isEmpty(mMenuTitleText)) {
            titleLayout.setVisibility(GONE);
        }

        if (mCloseViewDrawable == null) {
            closeImageView.setVisibility(GONE);
        }
        addView(titleLayout, titleLayoutParams);

    }

    public void initMenus(ISmartNotify smartNotify) {
        // Each item TextView stores its index and the whole smartNotify, so a click reports the
        // position within getSmartNotifyList. A null notify or an empty list adds no items.
        // Items and lines of an earlier call are taken off the layout first.
        for (View view : menuItemViews) {
            removeView(view);
        }
        for (View view : menuDividerLineViews) {
            removeView(view);
        }
        menuItemViews.clear();
        menuDividerLineViews.clear();
        if (smartNotify != null) {
            // Each item gets 10dip of left and right padding and 15dip of top and bottom padding,
            // converted to pixels once per call.
            int leftRightPadding = DensityUtil.dip2px(getContext(), 10);
            int topBottomPadding = DensityUtil.dip2px(getContext(), 15);
            List<? extends ISmartNotifyItem> questionList = smartNotify.getSmartNotifyList();

            if (questionList != null && questionList.size() > 0) {

                for (int i = 0; i < questionList.size(); i++) {
                    TextView textView = new TextView(getContext());
                    textView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
                    textView.setSingleLine(true);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setTextColor(mMenuTextColor);
                    // Highlighting uses the highlightRegex and mHighlightTextStyle current at this
                    // call.
                    textView.setText(generateHighlightText(questionList.get(i).getContent()));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMenuTextSize);
                    // Views are appended in order, so the layout reads title, item 0, line, item
                    // 1, and so on.
                    addView(textView);
                    // Both tags use this class's own int keys, which onClick reads back: the
                    // position as an Integer and the whole notify object.
                    textView.setTag(AS_MENU_TEXT_TAG_INDEX, i);
                    textView.setTag(AS_MENU_TEXT_TAG_DATA, smartNotify);
                    textView.setOnClickListener(this);
                    menuItemViews.add(textView);

                    // A line is added only after items other than the last, so n items get n - 1
                    // lines. For example, 3 items get 2 lines.
                    if (i < (questionList.size() - 1)) {
                        View line = new View(getContext());
                        line.setBackgroundColor(mDividerLineColor);
                        MarginLayoutParams layoutParams = new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mDividerLineHeight);
                        layoutParams.leftMargin = mDividerLineMarginLeft;
                        layoutParams.rightMargin = mDividerLineMarginRight;
                        addView(line, layoutParams);
                        menuDividerLineViews.add(line);
                    }

                }
            }


        }
    }

    /**
     * Only visibility changes here. Showing the row with an empty title still shows the close icon
     * and the padding.
     */
    public void setNeedTitle(boolean needTitle) {
        if (titleLayout != null) {
            if (needTitle) {
                titleLayout.setVisibility(VISIBLE);
            } else {
                titleLayout.setVisibility(GONE);
            }
        }
    }

    public void setMenuTextColor(int menuTextColor) {
        this.mMenuTextColor = menuTextColor;
        for (TextView textView : menuItemViews) {
            textView.setTextColor(menuTextColor);
        }
    }

    /**
     * The argument is treated as sp and stored in pixels. Items built later use the stored pixel
     * value, so a value of 16 gives the same size as 16sp.
     */
    public void setMenuTextSize(int menuTextSize) {
        this.mMenuTextSize = DensityUtil.sp2px(getContext(), menuTextSize);
        for (TextView textView : menuItemViews) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMenuTextSize);
        }
    }

    /**
     * Only the stored id changes. Existing spans keep their style until initMenus runs again or
     * setHighLightRegex is given a different regex.
     */
    public void setHighlightTextStyle(int style) {
        mHighlightTextStyle = style;
    }

    public void setDividerLineColor(int dividerLineColor) {
        this.mDividerLineColor = dividerLineColor;
        for (View view : menuDividerLineViews) {
            view.setBackgroundColor(dividerLineColor);
        }
    }

    /**
     * Each line's params are LinearLayout.LayoutParams, converted by addView from the
     * MarginLayoutParams passed in. They extend MarginLayoutParams, so the casts in the two margin
     * setters hold.
     */
    public void setDividerLineHeight(int dividerLineHeight) {
        this.mDividerLineHeight = dividerLineHeight;
        for (View view : menuDividerLineViews) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = dividerLineHeight;
            view.setLayoutParams(layoutParams);
        }
    }

    public void setDividerLineMarginLeft(int dividerLineMarginLeft) {
        this.mDividerLineMarginLeft = dividerLineMarginLeft;
        for (View view : menuDividerLineViews) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
            layoutParams.leftMargin = dividerLineMarginLeft;
            view.setLayoutParams(layoutParams);
        }
    }

    public void setDividerLineMarginRight(int dividerLineMarginRight) {
        this.mDividerLineMarginRight = dividerLineMarginRight;
        for (View view : menuDividerLineViews) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
            layoutParams.rightMargin = dividerLineMarginRight;
            view.setLayoutParams(layoutParams);
        }
    }

    public void setMenuTitleText(String menuTitleText) {
        this.mMenuTitleText = menuTitleText;
        if (titleTextView != null) {
            titleTextView.setText(menuTitleText);
        }
    }

    /**
     * The argument is treated as sp, the same as in setMenuTextSize.
     */
    public void setMenuTitleTextSize(int menuTitleTextSize) {
        this.mMenuTitleTextSize = DensityUtil.sp2px(getContext(), menuTitleTextSize);
        if (titleTextView != null) {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMenuTitleTextSize);
        }
    }

    public void setMenuTitleTextColor(int menuTitleTextColor) {
        this.mMenuTitleTextColor = menuTitleTextColor;
        if (titleTextView != null) {
            titleTextView.setTextColor(menuTitleTextColor);
        }
    }

    public void setMenuBackground(Drawable backgroundDrawable) {
        this.mMenuBackground = backgroundDrawable;
        setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * This only toggles visibility. It does not load a default icon if no drawable was set.
     */
    public void setNeedCloseView(boolean needCloseView) {
        this.mNeedCloseView = needCloseView;
        if (closeImageView != null) {
            if (needCloseView) {
                closeImageView.setVisibility(VISIBLE);
            } else {
                closeImageView.setVisibility(GONE);
            }
        }
    }

    public void setCloseViewDrawable(Drawable closeViewDrawable) {
        this.mCloseViewDrawable = closeViewDrawable;
        if (closeImageView != null) {
            closeImageView.setImageDrawable(closeViewDrawable);
        }
    }

    private String highlightRegex;

    /**
     * Nothing happens when the regex is unchanged, and TextUtils.equals treats two nulls as equal.
     * Each item is rebuilt from its plain string, which drops the old spans, so a null or empty
     * regex clears all highlights.
     */
    public void setHighLightRegex(String regex) {
        if (!TextUtils.equals(regex, highlightRegex)) {
            highlightRegex = regex;
            for (TextView item : menuItemViews) {
                item.setText(generateHighlightText(item.getText().toString()));
            }
        }
    }

    /**
     * Every non-overlapping match of highlightRegex gets its own span. With regex "ab" and
     * question "xabyab", spans cover 1 to 3 and 4 to 6. The pattern is compiled on each call, and
     * an invalid regex makes Pattern.compile throw PatternSyntaxException.
     */
    private SpannableString generateHighlightText(String question) {
        SpannableString spannableString = new SpannableString(question);
        if (!TextUtils.isEmpty(highlightRegex)) {
            Pattern compile = Pattern.compile(highlightRegex);
            Matcher matcher = compile.matcher(question);
            while (matcher.find()) {
                // With INCLUSIVE_EXCLUSIVE, text inserted at the start of a span takes the style
                // and text inserted at its end does not.
                spannableString.setSpan(new TextAppearanceSpan(getContext(), mHighlightTextStyle), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * These are the tag keys written in initMenus and read in onClick. Their top byte is 0x12, so
     * View.setTag accepts them, since it rejects keys whose top byte is below 2.
     */
    public static final int AS_MENU_TEXT_TAG_INDEX = 0x12345678;
    public static final int AS_MENU_TEXT_TAG_DATA = 0x12345679;


    /**
     * Only item TextViews have this listener among the TextViews, since the title TextView never
     * gets one, so the tag casts meet the values set in initMenus. The close check is separate,
     * and because the icon is an ImageView, one tap never fires both listeners. Taps in the
     * enlarged touch area are passed to the icon, so they also arrive here.
     */
    @Override
    public void onClick(View v) {
        if (onMenuItemClickListener != null && v instanceof TextView) {
            onMenuItemClickListener.onMenuItemClick(v, (ISmartNotify) v.getTag(AS_MENU_TEXT_TAG_DATA), (int) v.getTag(AS_MENU_TEXT_TAG_INDEX));
        }
        if (v.equals(closeImageView) && onMenuCloseListener != null) {
            onMenuCloseListener.onMenuClose();
        }
    }

    /**
     * fatherData is the whole ISmartNotify given to initMenus, and questionIndex is the tapped
     * item's position in its getSmartNotifyList.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(View menuItem, ISmartNotify fatherData, int questionIndex);
    }

    /**
     * Passing null stops item taps from being reported. The rows stay clickable.
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * The menu does not hide itself on close. The listener must do it.
     */
    public interface OnMenuCloseListener {
        void onMenuClose();
    }

    public void setOnMenuCloseListener(OnMenuCloseListener onMenuCloseListener) {
        this.onMenuCloseListener = onMenuCloseListener;
    }

}
