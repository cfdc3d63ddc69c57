/*
 * Draws a rounded rectangle whose fill and border come from the RoundRect styled attributes or
 * from the setters. The constructor reads colours and sizes, and init builds the two paints from
 * them. onDraw recomputes both rectangles from the measured size on every pass, painting the fill
 * first and the border over it.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.briretec.bbclient.android.R;

public class RoundRectView extends View {

	private Paint borderPaint;
	private Paint innerPaint;
	private RectF borderRect;
	private RectF innerRect;
	private int cornerRadius;
	private int strokeWidth;
	private int borderColor = 0xffff8480;
	private int innerColor;

	public RoundRectView(Context context) {
		this(context, null);
	}

	public RoundRectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Every attribute defaults to 0 when absent, and the array is recycled even if reading throws.
	 * init must run after the attributes are read because it copies strokeWidth into the border
	 * paint.
	 */
	public RoundRectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.RoundRect, 0, 0);

		try {

			borderColor = array.getColor(R.styleable.RoundRect_borderColor, 0);
			innerColor = array.getColor(R.styleable.RoundRect_innerColor, 0);
			cornerRadius = (int) array.getDimension(
					R.styleable.RoundRect_cornerRadius, 0);
			strokeWidth = (int) array.getDimension(
					R.styleable.RoundRect_strokeWidth, 0);
		} finally {
			array.recycle();
		}

		init();
	}

	private void init() {
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(strokeWidth);
		borderPaint.setAntiAlias(true);

		innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		innerPaint.setStyle(Paint.Style.FILL);
		innerPaint.setAntiAlias(true);

		borderRect = new RectF(0, 0, 0, 0);
		innerRect = new RectF(0, 0, 0, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		borderPaint.setColor(borderColor);
		innerPaint.setColor(innerColor);

		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();

		// Insetting by half the stroke keeps the centred stroke inside the view: width 100 and
		// strokeWidth 4 give a rectangle from 2 to 98, so the border covers 0 to 100.
		borderRect.set(strokeWidth / 2, strokeWidth / 2, width - strokeWidth
				/ 2, height - strokeWidth / 2);
		innerRect.set(strokeWidth / 2, strokeWidth / 2, width - strokeWidth
				/ 2, height - strokeWidth / 2);

		// A colour of 0 is fully transparent, so a part is skipped when its colour is 0, and the
		// border is also skipped when the stroke width is 0.
		if (innerColor != 0) {
			canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius,
					innerPaint);
		}

		if (strokeWidth != 0 && borderColor != 0) {
			canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius,
					borderPaint);
		}

		super.onDraw(canvas);
	}

	public int getBorderColor() {
		return borderColor;
	}

	public int getInnerColor() {
		return innerColor;
	}

	public void setBorderColor(int newColor) {

		borderColor = newColor;
		invalidate();
		requestLayout();
	}

	public void setInnerColor(int newColor) {

		innerColor = newColor;
		invalidate();
		requestLayout();
	}

	/**
	 * Colours are copied into the paints on each onDraw, but the stroke width lives only in
	 * borderPaint, so it is updated here as well.
	 */
	public void setStrokeWidth(int width) {

		strokeWidth = width;
		borderPaint.setStrokeWidth(strokeWidth);
		invalidate();
		requestLayout();
	}

	public void setCornerRadius(int radius) {

		cornerRadius = radius;
		invalidate();
		requestLayout();
	}
}
