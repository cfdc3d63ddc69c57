/*
 * Draws a three-dot loading indicator that highlights one dot at a time, moving on about every 200
 * ms. Dots are painted into a cached 40x8 dp bitmap that onDraw copies to the screen, then it
 * invalidates, so drawing repeats every frame until dispose stops it.
 */
package com.alipay.android.app.flybird.ui.window.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

public class LoopView extends View {
	private static final int LOOP_DEFAULT_COLOR = 0xFF888888;//灰色
	private static final int LOOP_SELECTED_COLOR = 0xFFEEEEEE;//白色
	private Paint selectedPaint,defaultPaint;
	private int radius;//默认半径
	private Bitmap cacheBitmap = null;
	private Canvas cacheCanvas = null;
	private boolean isDisposed = false;
	/**
	 * Index 0 to 2 of the highlighted dot.
	 */
	private int lastFlag = 0;
	/**
	 * Starting at -1 makes the first time check pass, so the first draw paints the dots.
	 */
	private long lastLoopTime = -1;

	public LoopView(Context context) {
		super(context);
		initializeLoopView(context);
	}

	public LoopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeLoopView(context);
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(!isDisposed){
			refreshCacheCanvas();
			canvas.drawBitmap(cacheBitmap, 0, 0, new Paint());
			// Invalidating inside onDraw schedules the next frame; after dispose no further
			// invalidate is issued and the animation stops.
			invalidate();
		}
	}

	private void refreshCacheCanvas() {
		// Frames within 200 ms of the last repaint reuse the bitmap. Dots sit at x = 4, 20 and 36
		// dp, y = 4 dp, radius 4 dp, so they fill the 40x8 dp bitmap.
		if(System.currentTimeMillis() - lastLoopTime >= 200){
			lastLoopTime = System.currentTimeMillis();
			int margin = toPixel(getContext(),4);
			cacheCanvas.drawCircle(toPixel(getContext(),4), margin, radius,getCirclePaint(0));
			cacheCanvas.drawCircle(toPixel(getContext(),20), margin, radius,getCirclePaint(1));
			cacheCanvas.drawCircle(toPixel(getContext(),36), margin, radius,getCirclePaint(2));
			cacheCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,(Paint.FILTER_BITMAP_FLAG|Paint.ANTI_ALIAS_FLAG)));
			// Cycles the highlight 0, 1, 2, 0.
			lastFlag = (lastFlag + 1)%3;
		}
	}
	
	/**
	 * Converts dp to pixels by truncating; at density 2.0, 4 dp gives 8 px. A null context uses
	 * the system display metrics.
	 */
	public static int toPixel(Context context,float dip){
		float scale = (context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics()).density;
		return (int)(dip * scale);
	}
	
	private Paint getCirclePaint(int flag) {
		return (lastFlag == flag) ? selectedPaint : defaultPaint;
	}
	
	private void initializeLoopView(Context context) {
		selectedPaint = new Paint();
		selectedPaint.setColor(LOOP_SELECTED_COLOR);
		defaultPaint = new Paint();
		defaultPaint.setColor(LOOP_DEFAULT_COLOR);
		radius = toPixel(getContext(), 4);
		cacheCanvas = new Canvas();
		// Bitmap size matches the dot layout drawn in refreshCacheCanvas.
		cacheBitmap = Bitmap.createBitmap(toPixel(context, 40), toPixel(context, 8), Bitmap.Config.ARGB_8888);
		cacheCanvas.setBitmap(cacheBitmap);
	}
	
	public void dispose(){
		isDisposed = true;
	}
}
