/*
 * Shows a picture fitted and centred in the view, turned by the current angle, and records pen and
 * mosaic strokes, texts and crops as Actions in picture coordinates. One matrix maps picture to
 * view and its inverse maps touches back. Both are rebuilt under the view's lock whenever the
 * size, angle, picture or crop mode changes. Drawing replays the picture, then the non-text steps
 * from the undo list, then live texts from the text cache, then any stroke in progress. Crop bakes
 * everything into a new picture and keeps a snapshot so back can restore it. Output bakes the
 * steps in, turns the result and saves it.
 */
package com.alibaba.mobileim.kit.photodeal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.alibaba.mobileim.kit.photodeal.dealaction.Action;
import com.alibaba.mobileim.kit.photodeal.dealaction.CropAction;
import com.alibaba.mobileim.kit.photodeal.dealaction.MarkAction;
import com.alibaba.mobileim.kit.photodeal.dealaction.MasicAction;
import com.alibaba.mobileim.kit.photodeal.dealaction.TextAction;
import com.alibaba.mobileim.kit.photodeal.util.PhotoDealImageLoader;
import com.alibaba.mobileim.kit.photodeal.util.SaveBitmap2File;
import com.alibaba.mobileim.kit.photodeal.widget.ColorPickBox;
import com.alibaba.mobileim.kit.photodeal.widget.MasicSizePickBox;
import com.alibaba.mobileim.kit.photodeal.widget.StickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片编辑的画布。图片居中适配显示、可按 90 度旋转；操作（画笔、马赛克、文字、裁剪）都记在图片坐标里，
 * 可逐步撤销，输出时画进原尺寸的图再按角度转正。
 * 模式：0 普通，1 画笔，2 马赛克，3 文字，4 裁剪中，5 旋转。
 */
public class ActionImageView extends ImageView implements DealListeners.ColorPickListener,
        DealListeners.MasicSizePickListener, DealListeners.TextsControlListener, DealListeners.CurrentRotateRectQuery {




    /** In crop mode the picture is shown this much smaller, leaving room for the crop frame. */
    public static final float CROP_SHRINK = 1 / 1.110223F;

    /**
     * View size from onSizeChanged; while it is 0 before layout, init and buildMatrix use the
     * display size instead.
     */
    public int mWidth;
    public int mHeight;
    /**
     * Degrees clockwise; rotate keeps it a whole number in (-360, 360).
     */
    public float mCurrentAngle;

    /**
     * Volatile because init may run off the main thread; drawing and touches wait for it.
     */
    private volatile boolean mComplete;
    /**
     * While set, the picture is drawn CROP_SHRINK smaller and touches are refused.
     */
    private boolean mCropIng;
    /**
     * Only modes 1 (pen) and 2 (mosaic) take touches here.
     */
    private int mMode;

    /**
     * The working picture; mMosaic is a pixelated copy of the same size, rebuilt whenever the
     * picture changes.
     */
    private Bitmap mBitmap;
    private Bitmap mMosaic;
    /**
     * Picture-to-view matrix and its inverse; both change only under this view's lock.
     */
    private final Matrix mMatrix = new Matrix();
    private final Matrix mInverse = new Matrix();
    /**
     * View pixels per picture pixel of the normal, unshrunk display. Stroke widths are divided by
     * it so they look the same on screen at any picture size.
     */
    private float mScale = 1f;

    /**
     * Undo list of finished steps, which notifies its listener on change; after a crop it starts
     * with that CropAction.
     */
    private final NotifyLinkedList<Action> mActions = new NotifyLinkedList<Action>();
    /**
     * The stroke under the finger; it is drawn on top but joins the list only when the finger
     * lifts.
     */
    private Action mCurrent;

    private int mPenColor = ColorPickBox.DEFAULT_COLOR;
    /**
     * Mosaic stroke width in view pixels.
     */
    private int mMasicSize = 30;

    private DealListeners.BackTextActionListener mBackTextActionListener;
    private final List<DealListeners.CropActionListener> mCropActionListeners = new ArrayList<DealListeners.CropActionListener>();
    private DealListeners.TextActionCacheQuery mTextActionCacheQuery;

    public ActionImageView(Context context) {
        super(context);
    }

    public ActionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmBackTextActionListener(DealListeners.BackTextActionListener l) {
        mBackTextActionListener = l;
    }

    /** Each call adds one more listener. */
    public void setmCropActionListener(DealListeners.CropActionListener l) {
        // A null listener or one already registered is skipped.
        if (l != null && !mCropActionListeners.contains(l)) {
            mCropActionListeners.add(l);
        }
    }

    public void setmTextActionCacheQuery(DealListeners.TextActionCacheQuery q) {
        mTextActionCacheQuery = q;
    }

    public void setLinkedListOperateListner(NotifyLinkedList.LinkedListOperateListner l) {
        mActions.setListener(l);
    }

    /** Loads the picture at path as the working picture (any thread); the canvas is complete after. */
    public void init(String path) {
        // Before layout, the display size is the target size for decoding.
        int w = mWidth > 0 ? mWidth : getResources().getDisplayMetrics().widthPixels;
        int h = mHeight > 0 ? mHeight : getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = PhotoDealImageLoader.decodeSampled(path, w, h);
        // If decoding fails, the canvas stays incomplete and keeps the ImageView's own drawing.
        if (bitmap == null) {
            return;
        }
        // Picture, angle and matrix change together under the lock that getDisplayMatrix and touch
        // mapping also take.
        synchronized (this) {
            setPicture(bitmap);
            mCurrentAngle = 0;
            computeMatrix();
        }
        // Set last, so a drawing pass never sees the flag before the picture and matrix.
        mComplete = true;
    }

    private void setPicture(Bitmap bitmap) {
        mBitmap = bitmap;
        // Pixelated copy: shrunk so each block is about 1/40 of the shorter side, then drawn
        // back at full size without filtering.
        int block = Math.max(4, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 40);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / block),
                Math.max(1, bitmap.getHeight() / block), false);
        // Same size as mBitmap, so a shader over it lines up pixel for pixel with the picture.
        mMosaic = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), false);
    }

    public boolean isComplete() {
        return mComplete;
    }

    public void setComplete(boolean complete) {
        mComplete = complete;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setCropIng(boolean cropIng) {
        // Only a real change rebuilds the matrix and redraws.
        if (mCropIng != cropIng) {
            mCropIng = cropIng;
            computeMatrix();
            invalidate();
        }
    }

    public boolean isCropIng() {
        return mCropIng;
    }

    public int getActionsCount() {
        return mActions.size();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        computeMatrix();
    }

    private synchronized void computeMatrix() {
        mMatrix.set(buildMatrix(mCropIng));
        // The inverse maps touch points back into picture coordinates.
        mMatrix.invert(mInverse);
    }

    /** Picture to view: centre on the view, turn, fit the turned picture in, shrink when cropping. */
    private Matrix buildMatrix(boolean cropIng) {
        Matrix m = new Matrix();
        if (mBitmap == null) {
            return m;
        }
        int w = mWidth > 0 ? mWidth : getResources().getDisplayMetrics().widthPixels;
        int h = mHeight > 0 ? mHeight : getResources().getDisplayMetrics().heightPixels;
        float bw = mBitmap.getWidth();
        float bh = mBitmap.getHeight();
        // True at 90 and 270 degrees (and -90, -270), where the picture's width and height swap on
        // screen.
        boolean sideways = ((int) mCurrentAngle) % 180 != 0;
        float rw = sideways ? bh : bw;
        float rh = sideways ? bw : bh;
        // For a 1200x900 picture at 90 degrees in a 1080x1920 view: rw 900, rh 1200, scale =
        // min(1.2, 1.6) = 1.2.
        float scale = Math.min(w / rw, h / rh);
        // mScale keeps the normal scale even while cropping, so crop mode does not change stroke
        // widths.
        if (!cropIng) {
            mScale = scale;
        }
        // Moving the picture's centre to the origin first makes the turn and the scale happen
        // about that centre; the last step moves it to the view's centre.
        m.postTranslate(-bw / 2f, -bh / 2f);
        m.postRotate(mCurrentAngle);
        m.postScale(scale * (cropIng ? CROP_SHRINK : 1f), scale * (cropIng ? CROP_SHRINK : 1f));
        m.postTranslate(w / 2f, h / 2f);
        return m;
    }

    @Override
    public Matrix getDisplayMatrix() {
        synchronized (this) {
            // A copy, so callers cannot change the shared matrix.
            return new Matrix(mMatrix);
        }
    }

    @Override
    public float getPictureScale() {
        return mScale;
    }

    /** The shown picture's box in view coordinates (smaller while cropping). */
    @Override
    public RectF getRealCurrentRotateRectF() {
        RectF r = new RectF();
        if (mBitmap == null) {
            return r;
        }
        r.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        // mapRect gives the axis-aligned box of the turned and scaled picture.
        getDisplayMatrix().mapRect(r);
        return r;
    }

    /** The crop frame to show after a crop: the new picture's box. */
    public RectF getCurrentCropRotateRectF(RectF lastCrop) {
        return getRealCurrentRotateRectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mComplete || mBitmap == null) {
            // Before init finishes, or with no picture, plain ImageView drawing is used.
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        // From here on everything is drawn in picture coordinates.
        canvas.concat(getDisplayMatrix());
        drawPicture(canvas);
        if (mCurrent != null) {
            mCurrent.execute(canvas);
        }
        canvas.restore();
    }

    private void drawPicture(Canvas canvas) {
        canvas.drawBitmap(mBitmap, 0, 0, null);
        // Iterates a copy of the undo list. Text steps in it are skipped; texts are drawn from the
        // text cache after all strokes, so they lie on top.
        for (Action a : new ArrayList<Action>(mActions)) {
            if (!(a instanceof TextAction)) {
                a.execute(canvas);
            }
        }
        for (TextAction t : texts()) {
            t.execute(canvas);
        }
    }

    private List<TextAction> texts() {
        // No cache or no list means no texts.
        if (mTextActionCacheQuery == null || mTextActionCacheQuery.getTextActions() == null) {
            return Collections.emptyList();
        }
        return new ArrayList<TextAction>(mTextActionCacheQuery.getTextActions());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false outside pen and mosaic mode, while cropping, when disabled or before
        // loading, which leaves the gesture to other views.
        if (!isEnabled() || !mComplete || mCropIng || (mMode != 1 && mMode != 2)) {
            return false;
        }
        float[] p = {event.getX(), event.getY()};
        synchronized (this) {
            // Maps the view point to a picture point under the lock, because the matrix may be
            // rebuilt from another thread.
            mInverse.mapPoints(p);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrent = mMode == 1 ? newMark() : newMasic();
                // The coordinates are passed as boxed Floats, which is what MasicAction casts its
                // arguments to.
                mCurrent.start(p[0], p[1]);
                // a tap leaves a dot
                mCurrent.next(p[0] + 0.5f, p[1] + 0.5f);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent != null) {
                    mCurrent.next(p[0], p[1]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is kept like a finished one.
            case MotionEvent.ACTION_CANCEL:
                if (mCurrent != null) {
                    mCurrent.next(p[0], p[1]);
                    mCurrent.stop();
                    Action done = mCurrent;
                    mCurrent = null;
                    // Adding notifies the list's listener.
                    mActions.add(done);
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    private Action newMark() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Aims for 4 dp on screen: with density 3 and mScale 1.2 the width is 12 / 1.2 = 10
        // picture pixels, which shows as 12 screen pixels.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density / mScale);
        return new MarkAction(new Path(), paint, mPenColor);
    }

    private Action newMasic() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // With mMasicSize 30 and mScale 1.2 the stroke is 25 picture pixels, which shows as 30 on
        // screen.
        paint.setStrokeWidth(mMasicSize / mScale);
        // The canvas is already in picture coordinates, so the shader over the same-size mosaic
        // shows the pixelated pixels under the stroke.
        paint.setShader(new BitmapShader(mMosaic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        return new MasicAction(new Path(), paint);
    }

    @Override
    public void onColorPick(int color) {
        // Affects only strokes started after the pick.
        mPenColor = color;
    }

    @Override
    public void onMasicSizePick(int size) {
        mMasicSize = size;
    }

    @Override
    public void onTextAdded(TextAction action) {
        // Also kept in the undo list, so back() can remove it and hand it to the
        // BackTextActionListener.
        mActions.add(action);
        invalidate();
    }

    @Override
    public void onTextsChanged() {
        invalidate();
    }

    /** Undoes the last step. */
    public void back() {
        if (mActions.isEmpty()) {
            return;
        }
        Action last = mActions.getLast();
        // Undoing a crop restores the picture from before it (its mosaic is rebuilt), plus the
        // texts and the whole undo list from the snapshot, then tells the crop listeners.
        if (last instanceof CropAction) {
            CropAction crop = (CropAction) last;
            synchronized (this) {
                setPicture(crop.previousBitmap);
                computeMatrix();
            }
            if (mTextActionCacheQuery != null && mTextActionCacheQuery.getTextActions() != null) {
                mTextActionCacheQuery.getTextActions().clear();
                mTextActionCacheQuery.getTextActions().addAll(crop.previousTexts);
            }
            // The clear and each add notify the list's listener.
            mActions.clear();
            for (Action a : crop.previousActions) {
                mActions.add(a);
            }
            for (DealListeners.CropActionListener l : mCropActionListeners) {
                l.onCrop();
            }
        } else {
            // Any other step is simply dropped from the list.
            mActions.removeLast();
            if (last instanceof TextAction && mBackTextActionListener != null) {
                mBackTextActionListener.onBackTextAction((TextAction) last);
            }
        }
        invalidate();
    }

    /** Turns the picture to angle (degrees, clockwise); the listeners follow. */
    public void rotate(float angle, DealListeners.CropActionListener... also) {
        // The cast drops fractions and % keeps the sign: 450 gives 90, and -90 stays -90.
        mCurrentAngle = ((int) angle) % 360;
        computeMatrix();
        for (DealListeners.CropActionListener l : mCropActionListeners) {
            l.onRotate(mCurrentAngle);
        }
        // Extra listeners hear the turn only if they are not already registered, so none is told
        // twice.
        for (DealListeners.CropActionListener l : also) {
            if (!mCropActionListeners.contains(l)) {
                l.onRotate(mCurrentAngle);
            }
        }
        invalidate();
    }

    /** cropRect: in view coordinates of the normal (not shrunk) display. Bakes all steps in. */
    public void crop(RectF cropRect) {
        if (mBitmap == null) {
            return;
        }
        Matrix inverse = new Matrix();
        // Always uses the normal matrix, so cropRect is read against the unshrunk display even
        // while crop mode is on.
        buildMatrix(false).invert(inverse);
        RectF r = new RectF(cropRect);
        inverse.mapRect(r);
        // Example: a 1200x900 picture at angle 0 in a 1080x1920 view has scale 0.9 and shows at
        // (0, 555)-(1080, 1365). A crop of (0, 555)-(540, 1365) maps to (0, 0)-(600, 900). Edges
        // are rounded outward and clamped to the picture.
        int left = Math.max(0, (int) Math.floor(r.left));
        int top = Math.max(0, (int) Math.floor(r.top));
        int right = Math.min(mBitmap.getWidth(), (int) Math.ceil(r.right));
        int bottom = Math.min(mBitmap.getHeight(), (int) Math.ceil(r.bottom));
        // Less than one pixel wide or high: nothing changes.
        if (right - left < 1 || bottom - top < 1) {
            return;
        }
        // Strokes and texts are baked into the pixels before the cut.
        Bitmap whole = composite();
        Bitmap cropped = Bitmap.createBitmap(whole, left, top, right - left, bottom - top);
        List<TextAction> liveTexts = mTextActionCacheQuery == null ? null : mTextActionCacheQuery.getTextActions();
        // The snapshot copies the list contents before they are cleared below.
        CropAction action = new CropAction(mBitmap, mActions,
                liveTexts == null ? Collections.<TextAction>emptyList() : liveTexts);
        synchronized (this) {
            setPicture(cropped);
            computeMatrix();
        }
        // The texts now live in the pixels, so the live list is emptied.
        if (liveTexts != null) {
            liveTexts.clear();
        }
        mActions.clear();
        // The undo list now holds just this crop; undoing it brings the old list back.
        mActions.add(action);
        for (DealListeners.CropActionListener l : mCropActionListeners) {
            l.onCrop();
        }
        invalidate();
    }

    /** The picture with every step drawn in, not turned. */
    private Bitmap composite() {
        // Uses the picture size and ARGB_8888; the stroke in progress is not included.
        Bitmap out = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawPicture(new Canvas(out));
        return out;
    }

    /** Writes the edited picture, turned by the current angle, to a file; its path, or null. */
    public String output() {
        if (mBitmap == null) {
            return null;
        }
        Bitmap out = composite();
        if (mCurrentAngle != 0) {
            Matrix m = new Matrix();
            m.postRotate(mCurrentAngle);
            // createBitmap with the rotation matrix gives the turned size, for example 1200x900
            // becomes 900x1200 at 90 degrees, with filtering.
            out = Bitmap.createBitmap(out, 0, 0, out.getWidth(), out.getHeight(), m, true);
        }
        return SaveBitmap2File.saveBitmap(getContext().getApplicationContext(), out);
    }
}
