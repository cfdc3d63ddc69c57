/*
 * Draws the paths of an SVG resource, scaled to fit the centre of the padded content area, and
 * animates them by changing how each path is painted. Each parsed path is copied, with its own
 * Paint cloned from mPaint and its measured length, into a PathObj in mInnerPaths. A draw-in
 * phase, a moving gap called track, or a fill transparency is applied to every PathObj through a
 * dash PathEffect or an alpha. The list is rebuilt when the size or resource changes and is
 * emptied on detach. mLock guards the list between the setters, the size and attach callbacks, and
 * onDraw.
 */
package com.tmall.wireless.mui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tmall.wireless.ui.util.TMDeviceInfoUtil;
import com.tmall.wireless.ui.util.svg.SVG;
import com.tmall.wireless.ui.util.svg.SVGParser;

import java.util.ArrayList;
import java.util.List;

public class TMPathView extends View {
    /**
     * Held while mInnerPaths or its paints are rebuilt or read, so onDraw never sees a half-built
     * list.
     */
    private final Object mLock = new Object();
    private SVG mSVG;
    private int mSvgResource;

    private float mPhase;
    private float mTrack;
    private float mFillTransparency;
    /**
     * Transformed copies of the SVG paths for the current size; empty until a size and an SVG are
     * both known.
     */
    private List<PathObj> mInnerPaths = new ArrayList<PathObj>();


    /**
     * Template for each path's Paint and also the stroke used for the outline drawn over filled
     * paths.
     */
    private Paint mPaint;

    public TMPathView(Context context) {
        this(context, null, 0);
    }

    public TMPathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TMPathView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // All drawing of this view goes through a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(TMDeviceInfoUtil.instance(context).getScreenDensity());
        mPaint.setColor(color);
    }

    /**
     * Each setter replaces the whole effect on every paint, so only the last of phase, track or
     * fill applied is visible.
     */
    private void updatePathsPhaseLocked() {
        if (mInnerPaths != null) {
            for (PathObj po : mInnerPaths) {
                po.paint.setStyle(Paint.Style.STROKE);
                po.paint.setPathEffect(createPathEffect(po.length, mPhase));
            }
        }
    }

    private void updatePathsTrackLocked() {
        if (mInnerPaths != null) {
            for (PathObj po : mInnerPaths) {
                po.paint.setStyle(Paint.Style.STROKE);
                po.paint.setPathEffect(createTrackEffect(po.length, mTrack));
            }
        }
    }

    private void updatePathsFillTransparencyLocked() {
        if (mInnerPaths != null) {
            for (PathObj po : mInnerPaths) {
                po.paint.setStyle(Paint.Style.FILL);
                // The fraction maps to a 0-255 alpha, e.g. 0.5 gives (int)127.5 = 127; values
                // outside 0..1 give alphas outside that range.
                po.paint.setAlpha((int)(mFillTransparency * 255));
            }
        }
    }

    public float getPhase() {
        return mPhase;
    }

    /**
     * True only in fill mode, where onDraw also strokes each path with mPaint so the outline shows
     * over the fill.
     */
    private boolean mPinPath = false;

    public void setPhase(float phase) {
        mPhase = phase;
        mPinPath = false;
        synchronized (mLock) {
            updatePathsPhaseLocked();
        }
        invalidate();
    }

    public float getTrack(){
        return mTrack;
    }

    public void setTrack(float track){
        mTrack = track;
        mPinPath = false;
        synchronized (mLock) {
            updatePathsTrackLocked();
        }
        invalidate();
    }

    public float getFillTransparency() {
        return mFillTransparency;
    }

    public void setFillTransparency(float fillTransparency) {
        mFillTransparency = fillTransparency;
        // Switches every paint to FILL, so the dash effect left on each paint has no visible
        // effect on the filled shape.
        mPinPath = true;
        synchronized (mLock) {
            updatePathsFillTransparencyLocked();
        }
        invalidate();
    }

    public int getSvgResource() {
        return mSvgResource;
    }

    /** Sets the SVG to draw using a resource id. */
    public void setSvgResource(int resId) {
        // The same id is a no-op; otherwise the resource is parsed again and the paths are rebuilt
        // at the current size.
        if (mSvgResource != resId) {
            mSVG = null;
            mSvgResource = resId;
            mSVG = SVGParser.getSVGFromResource(getResources(), mSvgResource, 0, 0, true);
            rebuildPaths();
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        synchronized (mLock) {
            // rebuild paths for the new size.
            if (mSVG != null) {
                // Paths are fitted to the content size, the view size minus padding; onDraw
                // translates by the left and top padding to match.
                obtainPaths(mSVG, w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());

                // A positive fill transparency re-applies fill mode; otherwise the phase effect is
                // applied, which replaces any track effect set earlier.
                if (0 < mFillTransparency) {
                    updatePathsFillTransparencyLocked();
                } else {
                    updatePathsPhaseLocked();
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (mLock) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            if (mInnerPaths != null) {
                for (PathObj po : mInnerPaths) {
                    canvas.drawPath(po.path, po.paint);
                    // Fill mode draws each path twice: filled with its own paint, then outlined
                    // with the shared mPaint.
                    if (mPinPath) {
                        canvas.drawPath(po.path, mPaint);
                    }
                }
            }
            canvas.restore();
        }
    }

    /**
     * Builds a dash pattern over one path length. Reverse example with length 100, offsetRate 0.1
     * and phase 0.5: 0 on, 40 off, 50 on, 10 off, so the drawn part ends 10 short of the end.
     * Phase 0.95: 90 on, 5 off, 5 on.
     */
    private PathEffect createPathEffect(float pathLength, float phase) {
        if (reverse) {
            if (phase < 1.0 - offsetRate) {
                PathEffect val = new DashPathEffect(new float[] { 0, (1 - phase - offsetRate) * pathLength , phase * pathLength, offsetRate * pathLength }, 0.0f);
                return val;
            } else {
                PathEffect val = new DashPathEffect(new float[] { (1 - offsetRate) * pathLength, (1 - phase) * pathLength, (phase - 1 + offsetRate) * pathLength, 0 }, 0.0f);
                return val;
            }
        }else{
            // Forward drawing shows the first phase fraction, then a gap of a full length, so
            // nothing repeats; e.g. phase 0.3 and length 200 gives 60 on and 200 off.
            PathEffect val = new DashPathEffect(new float[] { phase * pathLength, pathLength }, 0.0f);
            return val;
        }
    }

    /**
     * reverse and offsetRate are read only when effects are built, so set them before setPhase or
     * setTrack.
     */
    private boolean reverse = false;
    private float offsetRate = 0;
    private int color = 0xffdd2727;

    public void setReverse(boolean reverse){
        this.reverse = reverse;
    }
    public void setOffsetRate(float offsetRate){
        this.offsetRate = offsetRate;
    }

    /**
     * Path paints were copied from mPaint, so they keep the old colour until the paths are
     * rebuilt; only the fill-mode outline changes at once.
     */
    public void setColor(int color){
        this.color = color;
        mPaint.setColor(color);
    }

    public void setStrokeWidth(float width){
        mPaint.setStrokeWidth(width);
    }

    private PathEffect createTrackEffect(float pathLength, float track) {

        // Track is clamped to 0.01..1.0 so that the dash intervals keep a non-zero, bounded
        // length.
        if (track <= 0.001f) {
            track = 0.01f;
        }else if(track >= 0.999f){
            track = 1.0f;
        }

        if(reverse){
            // Reverse mirrors the gap position, e.g. track 0.2 becomes 1 - 0.2 - 1/15 ≈ 0.733, so
            // the gap travels the other way.
            if(track < 14.0f/15){
                track = 1 - track - 1.0f/15;
            }else{
                track = 2 - track - 1.0f/15;
            }
        }

        PathEffect effect;
        // Draws the whole path except a gap one fifteenth of its length starting at the track
        // fraction; with length 150 and track 0.5 that is 75 on, 10 off, 65 on.
        if(track < 14.0f/15){
            effect = new DashPathEffect(new float[] { track * pathLength, pathLength * (1.0f/15), (1 - track - 1.0f/15) * pathLength, 0 }, 0.0f);
        }else{
            // Near the end the gap wraps to the start, e.g. track 0.96 with length 150 gives about
            // 4 off, 140 on, 6 off, still 10 off in total.
            effect = new DashPathEffect(new float[] { 0, (1.0f/15 -(1 - track)) * pathLength, pathLength * (14.0f/15),
                    (1 - track) * pathLength }, 0.0f);
        }
        return effect;
    }

    private void obtainPaths(SVG svg, int w, int h) {
        if (mInnerPaths != null) {
            mInnerPaths.clear();
            RectF bounds = svg.getViewBox();
            // scale: fit center.
            float scaleX = w / bounds.width();
            float scaleY = h / bounds.height();
            float scale = Math.min(scaleX, scaleY);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // translate: draw at center.
            float leftWidth = w - bounds.width() * scale;
            float leftHeight = h - bounds.height() * scale;
            matrix.postTranslate(leftWidth / 2, leftHeight / 2);
            // transform paths
            for (Path path : svg.getPaths()) {
                Path dst = new Path();
                path.transform(matrix, dst);
                // Each path gets its own Paint copied from mPaint, so effects set per path do not
                // leak into the shared outline paint.
                mInnerPaths.add(new PathObj(dst, new Paint(mPaint)));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // reload the SVG released on detach.
        if (mSvgResource != 0 && mSVG == null) {
            mSVG = SVGParser.getSVGFromResource(getResources(), mSvgResource, 0, 0, true);
            rebuildPaths();
        }
    }

    private void rebuildPaths() {
        synchronized (mLock) {
            // A resource that fails to parse leaves mSVG null; onSizeChanged skips that case too.
            if (mSVG == null) {
                return;
            }
            // Uses the current view size; before the first layout this is recomputed by
            // onSizeChanged once a size is known.
            obtainPaths(mSVG, getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
            if (0 < mFillTransparency) {
                updatePathsFillTransparencyLocked();
            } else {
                updatePathsPhaseLocked();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Dropping every path and the SVG on detach is what makes onAttachedToWindow parse the
        // resource again.
        if (mInnerPaths != null) {
            for (PathObj po : mInnerPaths) {
                po.paint = null;
                po.path = null;
            }
            mInnerPaths.clear();
        }
        mSVG = null;
    }

    public static class PathObj{
        Path path;
        Paint paint;
        float length;
        PathObj(Path path, Paint paint){
            this.path = path;
            this.paint = paint;

            // With forceClosed false the length is measured as the path stands, and the dash
            // effects above are scaled by this value.
            PathMeasure pathMeasure = new PathMeasure(path, false);
            this.length = pathMeasure.getLength();
        }
    }
}
