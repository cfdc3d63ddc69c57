/*
 * Lies over the canvas in text mode and keeps the list of TextActions in picture coordinates.
 * Touches are mapped into picture space through the inverse of the display matrix from
 * CurrentRotateRectQuery. A tap on empty space records the point and asks BeginAddTextListener for
 * a new text, a tap on a text asks to edit it, and a drag past the touch slop moves the text under
 * the finger. stopAddText applies what the editor returns by adding, updating or removing a text
 * and reports it to TextsControlListener. This view draws only a dashed frame around the selected
 * text.
 */
package com.alibaba.mobileim.kit.photodeal.widget;

import com.alibaba.mobileim.kit.photodeal.DealListeners;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.alibaba.mobileim.kit.photodeal.ActionImageView;
import com.alibaba.mobileim.kit.photodeal.dealaction.TextAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字层：文字模式下盖在画布上。点空白处加一段文字、点文字再编辑、拖动文字换位置；文字本身由画布画。
 */
public class StickerView extends View implements DealListeners.BackTextActionListener,
        DealListeners.CropActionListener, DealListeners.TextActionCacheQuery,
        DealListeners.StopAddTextListener, DealListeners.ColorPickListener {




    /**
     * Later entries lie on top, so hit() searches from the end.
     */
    private final List<TextAction> mTexts = new ArrayList<TextAction>();
    private DealListeners.TextsControlListener mTextsControlListener;
    private DealListeners.BeginAddTextListener mBeginAddTextListener;
    private DealListeners.CurrentRotateRectQuery mCurrentRotateRectQuery;

    private int mColor = ColorPickBox.DEFAULT_COLOR;
    private TextAction mSelected;
    /**
     * Picture-space point of the last tap on empty space, where a new text is placed.
     */
    private float mPendingX, mPendingY;
    /**
     * Last position is in picture space for moving text; the down position is in screen pixels for
     * the slop test.
     */
    private float mLastX, mLastY, mDownX, mDownY;
    private boolean mDragging;
    private final int mTouchSlop;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(2);
        // 2px white stroke, 10px dash and 6px gap.
        mFramePaint.setPathEffect(new DashPathEffect(new float[]{10, 6}, 0));
    }

    public void setmTextsControlListener(DealListeners.TextsControlListener l) {
        mTextsControlListener = l;
    }

    public void setmBeginAddTextListener(DealListeners.BeginAddTextListener l) {
        mBeginAddTextListener = l;
    }

    public void setmCurrentRotateRectQuery(DealListeners.CurrentRotateRectQuery q) {
        mCurrentRotateRectQuery = q;
    }

    @Override
    public List<TextAction> getTextActions() {
        // Returns the live list, so callers see and change the same texts this view edits.
        return mTexts;
    }

    /** Drops the selection frame and redraws the canvas. */
    public void clearState(View canvas) {
        mSelected = null;
        mDragging = false;
        invalidate();
        if (canvas != null) {
            canvas.invalidate();
        }
    }

    private float[] toPicture(float x, float y) {
        float[] p = {x, y};
        // Without a query, screen coordinates are used as picture coordinates.
        if (mCurrentRotateRectQuery != null) {
            Matrix inverse = new Matrix();
            mCurrentRotateRectQuery.getDisplayMatrix().invert(inverse);
            inverse.mapPoints(p);
        }
        return p;
    }

    private TextAction hit(float px, float py) {
        // Topmost text wins; each box is padded by a third of the text size, e.g. size 48 gives
        // 16px more on each side.
        for (int i = mTexts.size() - 1; i >= 0; i--) {
            RectF b = mTexts.get(i).getBounds();
            float pad = mTexts.get(i).size / 3;
            b.inset(-pad, -pad);
            if (b.contains(px, py)) {
                return mTexts.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] p = toPicture(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down on empty space clears the selection and its frame.
                mSelected = hit(p[0], p[1]);
                mDownX = event.getX();
                mDownY = event.getY();
                mLastX = p[0];
                mLastY = p[1];
                mDragging = false;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Slop is measured in screen pixels from the down point, so the threshold stays
                // the same at any zoom.
                if (!mDragging && (Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop)) {
                    mDragging = true;
                }
                if (mDragging && mSelected != null) {
                    // The step is taken in picture space, so the text follows the finger under any
                    // scale or rotation.
                    mSelected.next(p[0] - mLastX, p[1] - mLastY);
                    mLastX = p[0];
                    mLastY = p[1];
                    changed();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a tap opens the editor; a drag, even one that moved nothing, does not.
                if (!mDragging && mBeginAddTextListener != null) {
                    if (mSelected != null) {
                        mBeginAddTextListener.beginAddText(mSelected, mSelected.color);
                    } else {
                        mPendingX = p[0];
                        mPendingY = p[1];
                        mBeginAddTextListener.beginAddText(null, mColor);
                    }
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSelected != null && mCurrentRotateRectQuery != null) {
            RectF b = mSelected.getBounds();
            // The bounds are padded by a quarter of the text size and then mapped to the screen;
            // for a rotated picture mapRect gives the upright box that encloses them.
            float pad = mSelected.size / 4;
            b.inset(-pad, -pad);
            mCurrentRotateRectQuery.getDisplayMatrix().mapRect(b);
            canvas.drawRect(b, mFramePaint);
        }
    }

    private void changed() {
        invalidate();
        if (mTextsControlListener != null) {
            mTextsControlListener.onTextsChanged();
        }
    }

    @Override
    public void stopAddText(TextAction editing, String text, int color) {
        // An edited text left empty is deleted; otherwise its text and colour are replaced.
        if (editing != null) {
            if (text == null || text.length() == 0) {
                mTexts.remove(editing);
                if (mSelected == editing) {
                    mSelected = null;
                }
            } else {
                editing.text = text;
                editing.color = color;
            }
            changed();
            return;
        }
        // A new text with no content is not added.
        if (text == null || text.length() == 0) {
            return;
        }
        float scale = mCurrentRotateRectQuery == null ? 1f : mCurrentRotateRectQuery.getPictureScale();
        // 24sp divided by the picture's scale, so the text first shows at 24sp on screen, e.g.
        // 72px at scale 2 becomes size 36.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()) / scale;
        TextAction action = new TextAction(text, color, mPendingX, mPendingY, size);
        mTexts.add(action);
        mSelected = action;
        if (mTextsControlListener != null) {
            // The listener hears of the new action before the general change notice.
            mTextsControlListener.onTextAdded(action);
        }
        changed();
    }

    @Override
    public void onColorPick(int color) {
        // The colour is kept for later texts and also applied to the selected one.
        mColor = color;
        if (mSelected != null) {
            mSelected.color = color;
            changed();
        }
    }

    @Override
    public void onBackTextAction(TextAction action) {
        // Removes the text and drops its frame but, unlike stopAddText, does not call
        // TextsControlListener.
        mTexts.remove(action);
        if (mSelected == action) {
            mSelected = null;
        }
        invalidate();
    }

    @Override
    public void onRotate(float angle) {
        invalidate();
    }

    @Override
    public void onCrop() {
        // Cropping drops the selection so no stale frame is drawn.
        mSelected = null;
        invalidate();
    }
}
