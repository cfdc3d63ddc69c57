/*
 * Draws a movable, resizable crop frame over the picture's on-screen box, with everything outside
 * the frame darkened. setRatioCropRect sets both the box the frame may not leave and the frame's
 * first size, fitted to the ratio when one is given. On ACTION_DOWN, grab() picks an edge, a
 * corner or the whole frame. Each ACTION_MOVE then passes the finger's delta to drag(), which
 * clamps the frame to the box and the minimum size and then re-applies the ratio. The first move
 * also fires the active listener once, until unActive() resets it.
 */
package com.alibaba.mobileim.kit.photodeal.widget;

import com.alibaba.mobileim.kit.photodeal.DealListeners;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;


/**
 * 裁剪框：框外压暗，拖四角、四边改大小，拖框内移动，不出图片范围。第一次改动时“激活”并通知。
 */
public class CropImageView extends View implements DealListeners.CropActionListener {

    public interface CropActiveListener {
        void onCropActive();
    }

    /**
     * Flags are powers of two so a corner is an OR of two edges, e.g. LEFT|TOP = 6; MOVE is only
     * ever used alone.
     */
    private static final int NONE = 0, MOVE = 1, LEFT = 2, TOP = 4, RIGHT = 8, BOTTOM = 16;

    /**
     * mLimit is the box the frame must stay inside; mCrop is the current frame, both in this
     * view's coordinates.
     */
    private final RectF mLimit = new RectF();
    private final RectF mCrop = new RectF();
    /**
     * Width divided by height, as setRatioCropRect derives h = w / ratio.
     */
    private float mRatio = -1f;
    private boolean mActived;
    private CropActiveListener mCropActiveListener;

    private int mGrab = NONE;
    private float mLastX, mLastY;
    /**
     * 24dp, how far outside or inside an edge a touch still grabs it; also sets the corner mark
     * length.
     */
    private final float mTouchRadius;
    /**
     * 48dp, but drag() lowers it to the box's shorter side when the box is smaller.
     */
    private final float mMinSize;
    private final Paint mShade = new Paint();
    private final Paint mFrame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCorner = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * density;
        mMinSize = 48 * density;
        mShade.setColor(0x99000000);
        mFrame.setStyle(Paint.Style.STROKE);
        mFrame.setColor(Color.WHITE);
        mFrame.setStrokeWidth(density);
        mCorner.setStyle(Paint.Style.STROKE);
        mCorner.setColor(Color.WHITE);
        mCorner.setStrokeWidth(3 * density);
    }

    public void setmCropActiveListener(CropActiveListener l) {
        mCropActiveListener = l;
    }

    /** rect: the picture's box on screen, the frame's limit and first size; ratio &lt;= 0 = free. */
    public void setRatioCropRect(RectF rect, float ratio) {
        mLimit.set(rect);
        mCrop.set(rect);
        mRatio = ratio;
        // Fit the largest frame of the ratio inside the box and centre it, e.g. 400x300 with ratio
        // 1: h = 400 exceeds 300, so h = 300 and w = 300, giving left and right 50px in from the
        // box.
        if (ratio > 0) {
            float w = mCrop.width();
            float h = w / ratio;
            if (h > mCrop.height()) {
                h = mCrop.height();
                w = h * ratio;
            }
            mCrop.set(mCrop.centerX() - w / 2, mCrop.centerY() - h / 2, mCrop.centerX() + w / 2, mCrop.centerY() + h / 2);
        }
        invalidate();
    }

    /**
     * Clears the flag so the next drag notifies the listener again.
     */
    public void unActive() {
        mActived = false;
    }

    public boolean isActived() {
        return mActived;
    }

    public RectF getCropRect() {
        // A copy, so callers cannot move the live frame.
        return new RectF(mCrop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mGrab = grab(x, y);
                mLastX = x;
                mLastY = y;
                // Returning false when nothing is grabbed means this view gets no more events of
                // that gesture, so touches outside the frame are not taken.
                return mGrab != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mGrab != NONE) {
                    // The delta is taken from the previous event, not from the down point, so each
                    // move adds only its own step.
                    drag(x - mLastX, y - mLastY);
                    mLastX = x;
                    mLastY = y;
                    activate();
                    invalidate();
                }
                return true;
            // Up, cancel and any other action, including a second finger, end the grab, so later
            // moves are ignored until a new down.
            default:
                mGrab = NONE;
                return true;
        }
    }

    private int grab(float x, float y) {
        int g = NONE;
        // Bands that stretch each edge by the touch radius, so a touch near the left edge counts
        // only at the frame's height, not anywhere along that vertical line.
        boolean inY = y > mCrop.top - mTouchRadius && y < mCrop.bottom + mTouchRadius;
        boolean inX = x > mCrop.left - mTouchRadius && x < mCrop.right + mTouchRadius;
        // Left is tested before right and top before bottom, so on a frame narrower than twice the
        // radius the left or top edge wins; a horizontal and a vertical hit combine into a corner,
        // e.g. frame (100,100,300,300), touch (110,290) gives LEFT|BOTTOM.
        if (inY && Math.abs(x - mCrop.left) < mTouchRadius) {
            g |= LEFT;
        } else if (inY && Math.abs(x - mCrop.right) < mTouchRadius) {
            g |= RIGHT;
        }
        if (inX && Math.abs(y - mCrop.top) < mTouchRadius) {
            g |= TOP;
        } else if (inX && Math.abs(y - mCrop.bottom) < mTouchRadius) {
            g |= BOTTOM;
        }
        // Moving the whole frame is chosen only when no edge is near and the touch is inside.
        if (g == NONE && mCrop.contains(x, y)) {
            g = MOVE;
        }
        return g;
    }

    private void drag(float dx, float dy) {
        if (mGrab == MOVE) {
            // Clamps the step so the frame stops at the box without shrinking, e.g. left 110, box
            // left 100, dx -30 becomes -10.
            dx = Math.max(mLimit.left - mCrop.left, Math.min(mLimit.right - mCrop.right, dx));
            dy = Math.max(mLimit.top - mCrop.top, Math.min(mLimit.bottom - mCrop.bottom, dy));
            mCrop.offset(dx, dy);
            return;
        }
        // Capping at the box's shorter side keeps the clamps below solvable when the box is
        // smaller than 48dp.
        float min = Math.min(mMinSize, Math.min(mLimit.width(), mLimit.height()));
        if ((mGrab & LEFT) != 0) {
            // Each grabbed edge moves by the delta but stays inside the box and at least min away
            // from the opposite edge.
            mCrop.left = Math.max(mLimit.left, Math.min(mCrop.right - min, mCrop.left + dx));
        }
        if ((mGrab & RIGHT) != 0) {
            mCrop.right = Math.min(mLimit.right, Math.max(mCrop.left + min, mCrop.right + dx));
        }
        if ((mGrab & TOP) != 0) {
            mCrop.top = Math.max(mLimit.top, Math.min(mCrop.bottom - min, mCrop.top + dy));
        }
        if ((mGrab & BOTTOM) != 0) {
            mCrop.bottom = Math.min(mLimit.bottom, Math.max(mCrop.top + min, mCrop.bottom + dy));
        }
        // With a ratio, a pure top or bottom drag sets the width from the height first. The height
        // is then derived from the width, anchored at the bottom when the top is grabbed, and the
        // width is rederived from that possibly clamped height. E.g. ratio 2, width 200 gives
        // height 100; if the box cuts it to 80, the width becomes 160.
        if (mRatio > 0) {
            if ((mGrab & (LEFT | RIGHT)) == 0) {
                mCrop.right = Math.min(mLimit.right, mCrop.left + mCrop.height() * mRatio);
            }
            float h = mCrop.width() / mRatio;
            if ((mGrab & TOP) != 0) {
                mCrop.top = Math.max(mLimit.top, mCrop.bottom - h);
            } else {
                mCrop.bottom = Math.min(mLimit.bottom, mCrop.top + h);
            }
            float w = mCrop.height() * mRatio;
            if ((mGrab & LEFT) != 0) {
                mCrop.left = mCrop.right - w;
            } else {
                mCrop.right = mCrop.left + w;
            }
        }
    }

    /**
     * Notifies only on the first change since creation or the last unActive().
     */
    private void activate() {
        if (!mActived) {
            mActived = true;
            if (mCropActiveListener != null) {
                mCropActiveListener.onCropActive();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Four bands around the frame: full-width above and below, then left and right strips only
        // between top and bottom, so no area is darkened twice.
        canvas.drawRect(0, 0, w, mCrop.top, mShade);
        canvas.drawRect(0, mCrop.bottom, w, h, mShade);
        canvas.drawRect(0, mCrop.top, mCrop.left, mCrop.bottom, mShade);
        canvas.drawRect(mCrop.right, mCrop.top, w, mCrop.bottom, mShade);
        canvas.drawRect(mCrop, mFrame);
        // Corner marks run 0.75 of the touch radius (18dp) along both edges from each corner.
        float c = mTouchRadius * 0.75f;
        canvas.drawLine(mCrop.left, mCrop.top, mCrop.left + c, mCrop.top, mCorner);
        canvas.drawLine(mCrop.left, mCrop.top, mCrop.left, mCrop.top + c, mCorner);
        canvas.drawLine(mCrop.right, mCrop.top, mCrop.right - c, mCrop.top, mCorner);
        canvas.drawLine(mCrop.right, mCrop.top, mCrop.right, mCrop.top + c, mCorner);
        canvas.drawLine(mCrop.left, mCrop.bottom, mCrop.left + c, mCrop.bottom, mCorner);
        canvas.drawLine(mCrop.left, mCrop.bottom, mCrop.left, mCrop.bottom - c, mCorner);
        canvas.drawLine(mCrop.right, mCrop.bottom, mCrop.right - c, mCrop.bottom, mCorner);
        canvas.drawLine(mCrop.right, mCrop.bottom, mCrop.right, mCrop.bottom - c, mCorner);
    }

    @Override
    public void onRotate(float angle) {
        invalidate();
    }

    @Override
    public void onCrop() {
        invalidate();
    }
}
