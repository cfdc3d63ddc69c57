/*
 * Abstract base for an overlay shown in error or empty states. Subclasses assign mExcepView and
 * wire clicks in setClickListener; show and hide only change its visibility and do nothing while
 * it is unset.
 */
package com.taobao.selvodor.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.alijk.view.IExceptionalView;

public abstract class BaseEmptyView implements IExceptionalView {
	private ViewGroup mContainer;
	private Context mContext;
	private View.OnClickListener mListener;
	protected View mExcepView;

	public BaseEmptyView(ViewGroup root) {
		mContainer = root;
		if (root != null) {
			// The context stays null when no root is given.
			mContext = root.getContext();
		}
	}

	@Override
	public void showExceptionalView(View.OnClickListener listener) {

		if (mExcepView == null) {
			return;
		}

		// A null listener keeps whatever listener was wired before.
		if (listener != null) {
			mListener = listener;
			setClickListener(mListener);
		}

		mExcepView.setVisibility(View.VISIBLE);
		// Moves the view to the top of its parent's drawing order so it covers sibling content.
		mExcepView.bringToFront();
	}

	@Override
	public void hideExceptionalView() {
		if (mExcepView == null) {
			return;
		}
		mExcepView.setVisibility(View.GONE);
	}

	protected abstract void setClickListener(View.OnClickListener listener);

	@Override
	public void destroy() {

	}

	public ViewGroup getContainer() {
		return mContainer;
	}

	public Context getContext() {
		return mContext;
	}
}
