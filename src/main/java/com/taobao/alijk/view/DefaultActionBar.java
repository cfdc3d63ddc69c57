/*
 * Provides the app's top bar: a RelativeLayout with a back button, a title, an optional custom
 * view and a row of option menu views on the right. init inflates a layout chosen first by a
 * resource id from PushAppProperties and otherwise by the app flavor, binds the views, converts dp
 * sizes to pixels and applies any style from ConfigFactory. Option menus are built from MenuItem
 * data (icon font, image or text) or taken as ready views, and each click reports the view id to
 * the OnOptionItemSelectedListener. A message entry view can be added to the same container when
 * it is free and removed again.
 */
package com.taobao.alijk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.config.ConfigFactory;
import com.taobao.alijk.config.IActionBarStyle;
import com.taobao.alijk.im.views.MessageEnterView;
import com.taobao.selvodor.push.PushAppProperties;
import com.taobao.selvodor.view.CustomActionBar;
import com.taobao.selvodor.view.MenuItem;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.diandian.util.TaoLog;

public class DefaultActionBar extends RelativeLayout implements OnClickListener,
		CustomActionBar {

	private static final String TAG = "DefaultActionBar";
    private static final int OPTION_MENU_ICONFONT_SIZE = 24;
    private static final int OPTION_MENU_TEXT_SIZE = 14;

	private IconFont mBackBtn;
	private TextView mTitleTv;
	private LinearLayout mOptionMenuContainer;
	private OnOptionItemSelectedListener mOptionSelectedListener;
	private View mCustomView;
	
	/**
	 * These are dp values until init multiplies them by screen density, so 48 at density 2.0
	 * becomes 96 px.
	 */
	private int mOptionMenuMinWidth = 48;
	private int mPadding = 8;
	/**
	 * Default color for option items without their own color; replaced by setActionBarStyle or by
	 * the configured style.
	 */
	private int mTextColor = 0xffffffff;
	private int mBackIconColor = 0xffffffff;
	
	private MessageEnterView mMessageEnterView;
	
	public DefaultActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Every constructor funnels into the three-argument one, so init runs once per instance.
	 */
	public DefaultActionBar(Context context) {
		this(context, null);
	}

	public DefaultActionBar(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	/**
	 * Whichever layout is chosen must provide left_back as an IconFont, plus fd_title and
	 * right_view, because the views are used without null checks.
	 */
	private void init() {
		if (PushAppProperties.actioBarResId != 0) {
			inflate(getContext(), PushAppProperties.actioBarResId, this);
		} else if (GlobalConfig.WHICH_APP == GlobalConfig.AppName.BRIRETEC) {
			inflate(getContext(), R.layout.selvodor_white_actionbar, this);
		} else if (GlobalConfig.WHICH_APP == GlobalConfig.AppName.BRIRETEC_MANAGER) {
			inflate(getContext(), R.layout.selvodor_common_dr_white_actionbar, this);
		} else if (GlobalConfig.WHICH_APP == GlobalConfig.AppName.BRIRETEC_INSPECTION) {
			inflate(getContext(), R.layout.selvodor_inspection_actionbar, this);
		} else {
			inflate(getContext(), R.layout.selvodor_white_actionbar, this);
		}

		mBackBtn = (IconFont) findViewById(R.id.left_back);
		mBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mTitleTv = (TextView) findViewById(R.id.fd_title);
		mOptionMenuContainer = (LinearLayout) findViewById(R.id.right_view);
		mOptionMenuMinWidth = (int) (mOptionMenuMinWidth * getResources()
				.getDisplayMetrics().density);
		mPadding = (int) (mPadding * getResources().getDisplayMetrics().density);
		
		// 设置actionbar风格
		initStyle();
	}

	/**
	 * 设置actionbar风格
	 */
	private void initStyle() {
		// 设置actionbar风格
        IActionBarStyle actionBarStyle = ConfigFactory.getInstance().getActionBarStyle();
        // Without a configured style, the layout's own colors stay until setActionBarStyle is
        // called.
        if(actionBarStyle != null) {
        	Context context = getContext();
        	mTextColor = actionBarStyle.getTitleColor(context);
        	setTitleColor(mTextColor);

        	// setTextSize(float) is in sp units, whereas the back button size below is explicitly
        	// dip.
        	mTitleTv.setTextSize(actionBarStyle.getTitleSizeDp(context));
        	mBackBtn.setText(actionBarStyle.getBackBtnIconFont(context));
        	mBackBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, actionBarStyle.getBackBtnSizeDp(context));
        	setBackBtnColor(actionBarStyle.getBackBtnColor(context));
        	
        	// setBackground exists only from API 16; older versions use setBackgroundDrawable.
        	if(Build.VERSION.SDK_INT >= 16) {
            	setBackground(actionBarStyle.getBackground(context));
        	} else {
        		setBackgroundDrawable(actionBarStyle.getBackground(context));
        	}
        }
	}
	
	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setTitleVisible(int visible) {
		mTitleTv.setVisibility(visible);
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
	
	@Override
	public void setTitleColor(int color) {
		mTitleTv.setTextColor(color);
	}

    /**
     * Casts the context, so the bar must be created with an Activity context.
     */
    @Override
	public void onBackPressed() {
		((Activity) getContext()).onBackPressed();
	}

	@Override
	public void setActionBarBackground(int resId) {
		setBackgroundResource(resId);
	}

	@Override
	public void setActionBarBackgroundColor(int color) {
		setBackgroundColor(color);
	}
	
	@Override
	public void setCustomView(View customView) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setCustomView(customView, lp);
	}

	/**
	 * Replaces any earlier custom view, hides the title and adds rules to the given params so the
	 * view sits between the back button and the option container; the passed params object itself
	 * is changed.
	 */
	@Override
	public void setCustomView(View customView, LayoutParams layoutParams) {
		if (mCustomView != null) {
			removeView(mCustomView);
			mCustomView = null;
		}
		mCustomView = customView;
		mTitleTv.setVisibility(View.GONE);
		// 设置在backButton的后面，menu的前面
		layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.left_back);
		layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.right_view);
		layoutParams.addRule(CENTER_VERTICAL);
		addView(mCustomView, layoutParams);
	}

	@Override
	public void setActionBarStyle(Style style) {
        // A configured style overrides the requested one entirely.
        if(ConfigFactory.getInstance().getActionBarStyle() != null){
        	initStyle();
        } else {
			if (style == Style.GREEN) {
				setActionBarBackground(R.drawable.actionbar_bg);
				mBackIconColor = getResources().getColor(
						R.color.selvodor_ui_color_white_ffffff);
				// mTextColor also colors option items created later, so call this before
				// onCreateOptionsMenu for those items to match.
				mTextColor = getResources().getColor(
						R.color.selvodor_ui_color_white_ffffff);
			} else if (style == Style.GRAY) {
				setActionBarBackground(R.drawable.actionbar_gary_bg);
				mBackIconColor = getResources().getColor(
						R.color.selvodor_ui_color_gray_999999);
				mTextColor = getResources().getColor(R.color.selvodor_black);
			} else {
				setActionBarBackground(R.drawable.ddt_header_bg);
				mBackIconColor = getResources().getColor(
						R.color.selvodor_ui_color_gray_666666);
				mTextColor = getResources().getColor(
						R.color.selvodor_ui_color_gray_666666);
			}
			
			mBackBtn.setTextColor(mBackIconColor);
			mTitleTv.setTextColor(mTextColor);
        }
	}

	@Override
	public void setBackBtnVisible(int visible) {
		mBackBtn.setVisibility(visible);
	}

	/**
	 * Clears the container first, so each call replaces the whole set; null or empty input leaves
	 * it empty.
	 */
	@Override
	public void onCreateOptionsMenu(MenuItem... items) {
		if (mOptionMenuContainer != null) {
			mOptionMenuContainer.removeAllViews();
			if (items == null || items.length == 0) {
				return;
			}
			for (MenuItem item : items) {
				addOptionMenu(createOptionMenu(item));
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(View... items) {
		if (mOptionMenuContainer != null) {
			mOptionMenuContainer.removeAllViews();
			if (items == null || items.length == 0) {
				return;
			}
			for (View item : items) {
				addOptionMenu(item);
			}
		}
	}

	@Override
	public void setOptionSelectedListener(OnOptionItemSelectedListener l) {
		mOptionSelectedListener = l;
	}

	/**
	 * Keeps an item's own layout params; otherwise the item wraps its width and fills the bar
	 * height.
	 */
	private void addOptionMenu(View item) {
		if (item != null) {
			ViewGroup.LayoutParams params = item.getLayoutParams();
			if (params == null) {
				params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT);
			}
			
			mOptionMenuContainer.addView(item, params);
		}
	}

    /**
     * Uses the first one set of icon font, image resource or title; if none is set it returns
     * null, which addOptionMenu skips.
     */
    private View createOptionMenu(MenuItem item) {
        View ret = null;
        /**iconFont*/
        if (!TextUtils.isEmpty(item.getIconFont())) {
            IconFont iv = new IconFont(getContext());
            iv.setText(item.getIconFont());
            // A color of 0 counts as unset and falls back to mTextColor.
            if (item.getColor() != 0) {
            	iv.setTextColor(item.getColor());
			} else {
				iv.setTextColor(mTextColor);
			}
            iv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, OPTION_MENU_ICONFONT_SIZE);
            iv.setGravity(Gravity.CENTER);
            ret = iv;
        /**icon*/
        } else if (item.getIcon() != 0) {
            ImageButton iv = new ImageButton(getContext());
            iv.setImageResource(item.getIcon());
			if (Build.VERSION.SDK_INT >= 16) {
            	iv.setBackground(null);
			} else {
            	// 0Xffffff has zero alpha, so this background is transparent like the null
            	// background above.
            	iv.setBackgroundColor(0Xffffff);
			}
        	ret = iv;
		/**title*/
        } else if (!TextUtils.isEmpty(item.getTitle())) {
            TextView tv = new TextView(getContext());
            tv.setText(item.getTitle());
            if (item.getColor() != 0) {
            	tv.setTextColor(item.getColor());
			} else { 
				tv.setTextColor(mTextColor);
			}
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, OPTION_MENU_TEXT_SIZE);
            tv.setGravity(Gravity.CENTER);
            ret = tv;
        }
        
        if(ret != null) {
			ret.setMinimumWidth(mOptionMenuMinWidth);
			ret.setPadding(mPadding, mPadding, mPadding, mPadding);
			// This id is what onClick passes to the listener.
			ret.setId(item.getId());
			ret.setOnClickListener(this);
        }
        return ret;
    }

	@Override
	public void onClick(View v) {
		if (mOptionSelectedListener != null) {
			mOptionSelectedListener.onOptionItemSelected(v.getId());
		}
	}

	@Override
	public void showMessageMenu() {
		TaoLog.Loge("MessageEnterView", "showMessageMenu:" + (mOptionMenuContainer == null ? "null" : String.valueOf(mOptionMenuContainer.getChildCount())));
		// Adds the message view only when the container is empty or its single child is not
		// visible; one visible item, or two or more children, leave the bar unchanged.
		if (mOptionMenuContainer != null && mOptionMenuContainer.getChildCount() <= 1 && !(mOptionMenuContainer.getChildCount() == 1 && mOptionMenuContainer.getChildAt(0).getVisibility() == View.VISIBLE)) {
			// Destroys any previous instance before creating its replacement.
			if (mMessageEnterView != null) {
				mMessageEnterView.destroy();
			}
			mMessageEnterView = new MessageEnterView(getContext());
			this.addOptionMenu(mMessageEnterView);
		}
	}

	@Override
	public void hideMessageMenu() {
		if (mMessageEnterView != null) {
			if (mOptionMenuContainer != null) {
			    mOptionMenuContainer.removeView(mMessageEnterView);
			}
			mMessageEnterView.destroy();
			// Cleared so the next showMessageMenu builds a new view.
			mMessageEnterView = null;
		}
	}
}
