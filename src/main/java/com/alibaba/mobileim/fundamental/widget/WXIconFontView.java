/*
 * ImageView that works as a two-image toggle: each click flips a checked flag, and the view shows
 * one of two drawable resources to match. The flag is stored in the view's tag, where any non-null
 * tag counts as checked. Call initResId before clicks so both resource ids are set.
 */
package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alibaba.wxlib.exception.WXRuntimeException;

public class WXIconFontView extends ImageView {
	/**
	 * Stored as the tag to mark the checked state; only its being non-null matters.
	 */
	private final static Object CHECKED_VALUE = new Object();

	public WXIconFontView(Context context) {
		super(context);
	}

	public WXIconFontView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WXIconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public WXIconFontView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#performClick()
	 */
	@Override
	public boolean performClick() {
		// 切换选中状态
		setChecked(!isChecked());
		// The toggle runs before super.performClick, so a click listener already sees the new
		// isChecked value and image.
		return super.performClick();

	}

	private int checkedResId;
	private int uncheckedResId;

	/**
	 * Ids of zero or less are ignored and the earlier value is kept, so initResId(0, r) changes
	 * only the unchecked image. Either way the image for the current state is set again.
	 */
	public void initResId(int checkedResId, int uncheckedResId) {
		if (checkedResId > 0) {
			this.checkedResId = checkedResId;
		}
		if (uncheckedResId > 0) {
			this.uncheckedResId = uncheckedResId;
		}
        setImageResource((isChecked() ? this.checkedResId : this.uncheckedResId));
	}

	public void setText(int stringResId) {
		throw new WXRuntimeException("not implemented");
	}

	public void setChecked(boolean bChecked) {
		// The tag is written before the image, so isChecked agrees with the resource that is
		// shown.
		setTag(bChecked ? CHECKED_VALUE : null);
        setImageResource((bChecked ? checkedResId : uncheckedResId));
	}

	public boolean isChecked() {
		return (getTag() != null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ImageView#setImageResource(int)
	 */
	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ImageView#setImageBitmap(android.graphics.Bitmap)
	 */
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#setVisibility(int)
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

	}

}
