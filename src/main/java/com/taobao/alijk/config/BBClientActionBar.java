/*
 * Custom action bar view that inflates a layout holding a back icon, a title and a right-hand
 * container, and lets callers set the title, colors, background, a custom centre view and the
 * right-side menu. Menu entries are either built from MenuItem data or passed in as ready views.
 * Each built entry sends its click through onClick to the registered listener, passing the entry's
 * id. A message-entry view can be added to the right container only while it is empty, and it is
 * destroyed on hide or on replacement. The back button calls Activity.onBackPressed on the hosting
 * Context.
 */
package com.taobao.alijk.config;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.im.views.MessageEnterView;
import com.taobao.selvodor.view.CustomActionBar;
import com.taobao.alijk.view.ICustomBack;
import com.taobao.selvodor.view.MenuItem;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.diandian.util.TaoLog;

/**
 * 自定义ActionBar
 */
public class BBClientActionBar extends RelativeLayout implements View.OnClickListener, CustomActionBar, ICustomBack {

    private static final String TAG = "DefaultActionBar";
    /**
     * Sizes are in dp and applied with COMPLEX_UNIT_DIP in createOptionMenu: 14 for text items and
     * 24 for iconfont items.
     */
    private static final int OPTION_MENU_TEXT_SIZE = 14;
    private static final int OPTION_MENU_ICONFONT_SIZE = 24;

    private IconFont mBackBtn;
    private TextView mTitleTv;
    // 右侧按钮容器
    private LinearLayout mOptionMenuContainer;

    /**
     * Receives the view id of a tapped item built by createOptionMenu. Views passed directly to
     * onCreateOptionsMenu(View...) are not wired to it.
     */
    private CustomActionBar.OnOptionItemSelectedListener mOptionSelectedListener;

    // 自定义的标题View
    private View mCustomView;
    // ActionBar文字颜色
    private int mTextColor = 0xFFFFFFFF;

    /**
     * Both values start in dp and init scales them to pixels, so init must run only once or they
     * would be multiplied again. Example: at density 2.0, 48 becomes 96 px and 8 becomes 16 px.
     */
    private int mOptionMenuMinWidth = 48;
    private int mMenuPadding = 8;
    /**
     * Holds the current message-entry view, or null. showMessageMenu uses it to destroy a previous
     * instance, and hideMessageMenu uses it to remove the view.
     */
    private MessageEnterView mMessageEnterView;

    public BBClientActionBar(Context context) {
        this(context, null);
    }

    public BBClientActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BBClientActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Inflates the layout into this RelativeLayout, so the ids left_back, fd_title and right_view
     * must exist there. The lookups below cast them to IconFont, TextView and LinearLayout.
     */
    private void init() {
        inflate(getContext(), R.layout.selvodor_b2b_actionbar, this);
        mBackBtn = (IconFont) findViewById(R.id.left_back);
        mBackBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleTv = (TextView) findViewById(R.id.fd_title);
        mOptionMenuContainer = (LinearLayout) findViewById(R.id.right_view);

        // The compound *= truncates the float product back to int. For example, 48 * 1.5 gives 72
        // px, and 8 * 1.33 gives 10.64, stored as 10 px.
        mOptionMenuMinWidth *= getResources().getDisplayMetrics().density;
        mMenuPadding *= getResources().getDisplayMetrics().density;
        // Uses the same background drawable that ActionBarAdapter.getBackground returns.
        setBackgroundResource(R.drawable.bbclient_actionbar_bg);
    }
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTitleVisible(int visibility) {
        mTitleTv.setVisibility(visibility);
    }

    @Override
    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        mTitleTv.setText(resId);
    }

    @Override
    public void setBackBtnColor(int color) {
        mBackBtn.setTextColor(color);
    }

    /**
     * Same effect as setBackBtnColor.
     */
    @Override
    public void setBckBtnColor(int color) {
        mBackBtn.setTextColor(color);
    }

    @Override
    public void setTitleColor(int color) {
        mTitleTv.setTextColor(color);
    }

    /**
     * Casts the Context to Activity, so a bar created with any other kind of Context throws
     * ClassCastException here when the back button is tapped.
     */
    @Override
    public void onBackPressed() {
        ((Activity) getContext()).onBackPressed();
    }

    @Override
    public void setActionBarBackground(int res) {
        setBackgroundResource(res);
    }

    @Override
    public void setActionBarBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Makes the view fill the space between the back button and the right container, through the
     * two-argument overload.
     */
    @Override
    public void setCustomView(View view) {
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCustomView(view, lp);
    }

    @Override
    public void setCustomView(View view,RelativeLayout.LayoutParams lp) {
        // Removes any earlier custom view so that only one is attached. The title stays GONE after
        // this, and only setTitleVisible shows it again.
        if (mCustomView != null) {
            removeView(mCustomView);
            mCustomView = null;
        }
        mCustomView = view;
        //当有自定义的标题View时，原来的标题View就应该隐藏
        mTitleTv.setVisibility(View.GONE);
        // These rules change the caller's LayoutParams object, placing the view between left_back
        // and right_view and centring it vertically.
        lp.addRule(RelativeLayout.RIGHT_OF, R.id.left_back);
        lp.addRule(RelativeLayout.LEFT_OF, R.id.right_view);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(mCustomView, lp);
    }

    @Override
    public void setActionBarStyle(Style style) {
    }

    @Override
    public void setBackBtnVisible(int visibility) {
        mBackBtn.setVisibility(visibility);
    }

    /**
     * Replaces all right-side items. The container is cleared first, so null or empty input leaves
     * it empty. Items that produce no view are dropped by the null check in addOptionMenu.
     */
    @Override
    public void onCreateOptionsMenu(MenuItem... menuItems) {
        if (mOptionMenuContainer != null) {
            mOptionMenuContainer.removeAllViews();
            if (menuItems == null || menuItems.length == 0) {
                return;
            }

            for (MenuItem menuItem : menuItems) {
                addOptionMenu(createOptionMenu(menuItem));
            }
        }
    }

    /**
     * Follows the same clearing rule as the MenuItem overload. Views are added as given, keep
     * their own click handling, and get no listener here.
     */
    @Override
    public void onCreateOptionsMenu(View... optionMenuViews) {
        if (mOptionMenuContainer != null) {
            mOptionMenuContainer.removeAllViews();
            if (optionMenuViews == null || optionMenuViews.length == 0) {
                return;
            }

            for (View optionView : optionMenuViews) {
                addOptionMenu(optionView);
            }
        }
    }

    @Override
    public void setOptionSelectedListener(OnOptionItemSelectedListener l) {
        mOptionSelectedListener = l;
    }

    /**
     * 添加右侧菜单项
     *
     * @param optionMenu
     */
    private void addOptionMenu(View optionMenu) {
        // Ignores null, which createOptionMenu returns for items with no iconfont, icon or title.
        // When the view has no params, it wraps its width and fills the container's height.
        if (optionMenu != null) {
            ViewGroup.LayoutParams lp = optionMenu.getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            mOptionMenuContainer.addView(optionMenu, lp);
        }
    }

    /**
     * 根据menuItem生成右侧菜单项
     *
     * @param menuItem
     * @return
     */
    private View createOptionMenu(MenuItem menuItem) {
        // Chooses one kind of view by priority: iconfont text first, then a drawable icon, then a
        // plain title. Example: an item with both an icon resource and a title becomes an
        // ImageButton, and its title is not shown.
        View item = null;
        //设置右侧按钮的图片、文字、颜色等
        if (!TextUtils.isEmpty(menuItem.getIconFont())) {
            IconFont iconFont = new IconFont(getContext());
            iconFont.setText(menuItem.getIconFont());

            // Color.TRANSPARENT (0) is treated as "no color set", so the bar's white mTextColor is
            // used instead. A fully transparent item color therefore cannot be chosen this way.
            if (menuItem.getColor() != Color.TRANSPARENT) {
                iconFont.setTextColor(menuItem.getColor());
            } else {
                iconFont.setTextColor(mTextColor);
            }
            iconFont.setTextSize(TypedValue.COMPLEX_UNIT_DIP, OPTION_MENU_ICONFONT_SIZE);
            iconFont.setGravity(Gravity.CENTER);
            item = iconFont;

            //显示图片
        } else if(menuItem.getIcon() != 0){
            ImageButton iv = new ImageButton(getContext());
            iv.setImageResource(menuItem.getIcon());
            // setBackground exists from API 16. Older versions get a fully transparent color
            // instead, which drops the ImageButton's default background.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                iv.setBackground(null);
            }else{
                iv.setBackgroundColor(0x00FFFFFF);
            }
            item = iv;
            //显示文字
        } else if(!TextUtils.isEmpty(menuItem.getTitle())) {
            TextView tv = new TextView(getContext());
            tv.setText(menuItem.getTitle());
            if (menuItem.getColor() != Color.TRANSPARENT) {
                tv.setTextColor(menuItem.getColor());
            } else {
                tv.setTextColor(mTextColor);
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, OPTION_MENU_TEXT_SIZE);
            tv.setGravity(Gravity.CENTER);
            item = tv;
        }

        // Each built item gets the scaled minimum width and padding and takes the MenuItem's id,
        // so onClick can report that id. Each item also uses this bar as its click listener.
        if (item != null) {
            item.setMinimumWidth(mOptionMenuMinWidth);
            item.setPadding(mMenuPadding, mMenuPadding, mMenuPadding, mMenuPadding);
            item.setId(menuItem.getId());
            item.setOnClickListener(this);
        }
        return item;
    }

    @Override
    public void showMessageMenu() {
        TaoLog.Loge("MessageEnterView", "showMessageMenu:" + mOptionMenuContainer.getChildCount());
        // Adds the message view only when the right container is empty, so it is never mixed with
        // menu items. A previous instance is destroyed before a new one is created.
        if (mOptionMenuContainer != null && mOptionMenuContainer.getChildCount() == 0) {
            if (mMessageEnterView != null) {
                mMessageEnterView.destroy();
            }

            mMessageEnterView = new MessageEnterView(getContext());
            IconFont iconFont = (IconFont) mMessageEnterView.findViewById(R.id.message_enter_icon);
            if ( null != iconFont) {
                // Forces the message icon to white to match the bar's text color.
                iconFont.setTextColor(getResources().getColor(R.color.selvodor_ui_color_white_ffffff));
            }
            this.addOptionMenu(mMessageEnterView);
        }
    }

    @Override
    public void hideMessageMenu() {
        // Removes and destroys the view, then clears the field, so a second call does nothing.
        if (mMessageEnterView != null) {
            if (mOptionMenuContainer != null) {
                mOptionMenuContainer.removeView(mMessageEnterView);
            }
            mMessageEnterView.destroy();
            mMessageEnterView = null;
        }
    }

    /**
     * Reports v.getId(), which createOptionMenu set from MenuItem.getId(). When no listener is
     * set, the tap is dropped.
     */
    @Override
    public void onClick(View v) {
        if (mOptionSelectedListener != null) {
            mOptionSelectedListener.onOptionItemSelected(v.getId());
        }
    }

    @Override
    public void setBackBtnIconFont(String fontText) {
        // Null or empty text falls back to the default back glyph from resources.
        if (TextUtils.isEmpty(fontText)) {
            mBackBtn.setText(getResources().getString(R.string.iconfont_back));
        } else {
            mBackBtn.setText(fontText);
        }
    }

    /**
     * Sets the text with no fallback, unlike setBackBtnIconFont.
     */
    @Override
    public void setBackBtnText(String text) {
        mBackBtn.setText(text);
    }


}
