/*
 * Implements the support ActionBar API on top of a title bar inflated from a layout into a
 * container the caller supplies, so code written against ActionBar drives this plain view instead.
 * The constructor inflates the layout and caches its back area, right area, custom-view slot and
 * centre title, and the setters change their visibility or content. The title and the custom view
 * share the centre: setting a custom view hides the title, and setTitle or
 * setDisplayShowTitleEnabled(true) shows it again, so the last call wins. Navigation, tab, icon,
 * logo and subtitle setters do nothing, and their getters report 0 or null. show, hide and
 * isShowing act on the whole container.
 */
package com.taobao.selvodor.base;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

public class BaseActionBar extends ActionBar {

	/**
	 * One params object, match parent in both directions, used for the inflated title bar and for
	 * every custom view added to the slot.
	 */
	private final ViewGroup.LayoutParams TITLE_LAYOUTPARAMS = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);

	private Activity mActivity;
	private View mParent;

	private View mDefaultView;// 默认的
	private View mLeftLayout;
	private View mRightLayout;
	private ViewGroup mCustomLayout;
	private TextView mTitleTv;

	/**
	 * Last title passed to setTitle, kept as a String and returned by getTitle; it stays null
	 * until a title is set.
	 */
	private String mTitleCenter;

	private View mCustomView;

	// 用boolean型控制显示状态
	private boolean isRightshow;

	private boolean isLeftShow = true;

	/**
	 * Read by setCustomView: when the view already in the slot is set again, the title is hidden
	 * only if custom display was enabled.
	 */
	private boolean isShowCustomView = false;

	private boolean isTitleShow = true;

	/**
	 * Inflates the title layout without a parent and then adds it to v, so v must be non-null; v
	 * is also the view that show and hide later toggle.
	 */
	public BaseActionBar(Activity mActivity, ViewGroup v) {
		this.mActivity = mActivity;
		mParent = v;
		mDefaultView = View.inflate(mActivity, R.layout.jk_custom_title, null);
		v.addView(mDefaultView, TITLE_LAYOUTPARAMS);
		initViews(mDefaultView);
	}

	private void initViews(View v) {
		mLeftLayout = v.findViewById(R.id.jk_title_left_layout);
		mRightLayout = v.findViewById(R.id.jk_title_right_layout);
		mCustomLayout = (ViewGroup) v.findViewById(R.id.jk_title_custom_layout);
		mTitleTv = (TextView) v.findViewById(R.id.jk_title_center_txt);
		// The default back action forwards to the activity's onBackPressed; setBackClickListener
		// replaces this listener.
		mLeftLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mActivity.onBackPressed();

			}
		});

	}

	/**
	 * 以下为兼容代码
	 */

	@Override
	public void setCustomView(View view) {
		mCustomView = view;
		// Setting the view that already occupies the slot leaves it in place. In that case the
		// title is hidden only when custom display is enabled, for example after
		// setDisplayShowCustomEnabled(true).
		if (mCustomLayout.getChildCount() > 0
				&& mCustomView == mCustomLayout.getChildAt(0)) {
			if (isShowCustomView) {
				mTitleTv.setVisibility(View.GONE);
			}
			return;
		} else {
			// Any other view replaces all current children and always hides the title. The slot's
			// own visibility is left to setDisplayShowCustomEnabled.
			mCustomLayout.removeAllViews();
			mCustomLayout.addView(mCustomView, TITLE_LAYOUTPARAMS);
			mTitleTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void setCustomView(View view, LayoutParams layoutParams) {
		// The given layout params are not applied; the view gets the shared match-parent params.
		setCustomView(view);
	}

	@Override
	public void setCustomView(int resId) {
		// Inflating without a parent drops the layout root's layout attributes. The one-argument
		// form then always adds the view, because a freshly inflated view is never the current
		// child.
		mCustomView = View.inflate(mActivity, resId, null);
		setCustomView(mCustomView);
	}

	@Override
	public void setIcon(int resId) {

	}

	@Override
	public void setIcon(Drawable icon) {
	}

	@Override
	public void setLogo(int resId) {

	}

	@Override
	public void setLogo(Drawable logo) {

	}

	@Override
	public void setListNavigationCallbacks(SpinnerAdapter adapter,
			OnNavigationListener callback) {

	}

	@Override
	public void setSelectedNavigationItem(int position) {

	}

	@Override
	public int getSelectedNavigationIndex() {
		return 0;
	}

	@Override
	public int getNavigationItemCount() {
		return 0;
	}

	@Override
	public void setTitle(CharSequence title) {
		// Stores a String copy for getTitle and makes the title visible, even if a custom view hid
		// it or setDisplayShowTitleEnabled(false) was called earlier.
		mTitleCenter = title == null ? null : title.toString();
		mTitleTv.setText(title);
		mTitleTv.setVisibility(View.VISIBLE);

	}

	@Override
	public void setTitle(int resId) {
		// Resolves the resource to a String first; setTitle then stores the same value again.
		mTitleCenter = mActivity.getString(resId);
		setTitle(mTitleCenter);
	}

	@Override
	public void setSubtitle(CharSequence subtitle) {

	}

	@Override
	public void setSubtitle(int resId) {

	}

	@Override
	public void setDisplayOptions(int options) {

	}

	@Override
	public void setDisplayOptions(int options, int mask) {

	}

	@Override
	public void setDisplayUseLogoEnabled(boolean useLogo) {

	}

	@Override
	public void setDisplayShowHomeEnabled(boolean showHome) {

	}

	@Override
	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		isLeftShow = showHomeAsUp;
		if (isLeftShow) {
			mLeftLayout.setVisibility(View.VISIBLE);
		} else {
			mLeftLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void setDisplayShowTitleEnabled(boolean showTitle) {
		isTitleShow = showTitle;
		if (isTitleShow) {
			mTitleTv.setVisibility(View.VISIBLE);
		} else {
			mTitleTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void setDisplayShowCustomEnabled(boolean showCustom) {
		isShowCustomView = showCustom;
		if (isShowCustomView) {
			mCustomLayout.setVisibility(View.VISIBLE);
		} else {
			mCustomLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
		// The background goes on the inflated title bar, not on the container.
		mDefaultView.setBackgroundDrawable(d);
	}

	public void setBackTextColor(int color) {
		// The back label is looked up inside the left layout on each call; all three back-text
		// methods use this same lookup.
		TextView textView = (TextView) mLeftLayout
				.findViewById(R.id.jk_title_left_txt);
		textView.setTextColor(color);
	}

	public void setBackTextColor(ColorStateList color) {
		TextView textView = (TextView) mLeftLayout
				.findViewById(R.id.jk_title_left_txt);
		textView.setTextColor(color);
	}

	public void setBackText(CharSequence text) {
		TextView textView = (TextView) mLeftLayout
				.findViewById(R.id.jk_title_left_txt);
		textView.setText(text);
	}

	public void setBackClickListener(View.OnClickListener listener) {
		mLeftLayout.setOnClickListener(listener);
	}

	@Override
	public View getCustomView() {
		return mCustomView;
	}

	public
	@Nullable
	CharSequence getTitle() {
		// Returns what setTitle stored, not the text view's current content.
		return mTitleCenter;
	}

	public
	@Nullable
	CharSequence getSubtitle() {
		return null;
	}

	public int getNavigationMode() {
		return 0;
	}

	public void setNavigationMode(int mode) {

	}

	public int getDisplayOptions() {
		return 0;
	}

	public Tab newTab() {
		return null;
	}

	public void addTab(Tab tab) {

	}

	public void addTab(Tab tab, boolean setSelected) {

	}

	public void addTab(Tab tab, int position) {

	}

	public void addTab(Tab tab, int position, boolean setSelected) {

	}

	public void removeTab(Tab tab) {

	}

	public void removeTabAt(int position) {

	}

	public void removeAllTabs() {

	}

	public void selectTab(Tab tab) {

	}

	public
	@Nullable
	Tab getSelectedTab() {
		return null;
	}

	public Tab getTabAt(int index) {
		return null;
	}

	public int getTabCount() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public void show() {
		// show and hide toggle the whole container passed to the constructor, including any other
		// children placed in it.
		if (mParent != null) {
			mParent.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		if (mParent != null) {
			mParent.setVisibility(View.GONE);
		}
	}

	public boolean isShowing() {
		// Reports visible only when the container itself is VISIBLE; whether an ancestor is hidden
		// is not checked.
		return mParent != null && mParent.getVisibility() == View.VISIBLE;
	}

	public void addOnMenuVisibilityListener(
			OnMenuVisibilityListener listener) {

	}

	public void removeOnMenuVisibilityListener(
			OnMenuVisibilityListener listener) {

	}

}
