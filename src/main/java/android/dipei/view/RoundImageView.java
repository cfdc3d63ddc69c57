/*
 * Draws the view's normal image content clipped to the largest centred circle, with an optional
 * shadow drawable laid over it. draw renders the superclass output into an offscreen ARGB bitmap.
 * drawRound then erases everything outside the circle, and drawShadow paints the drawable into the
 * rectangle that calcRect fitted to the view. The bitmap is then copied to the real canvas and
 * recycled. init sets up the paint and the shadow drawable once, from the shadow styleable
 * attribute.
 */
package android.dipei.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.briretec.bbclient.android.R;

public class RoundImageView extends ImageView {
    private Paint mPaint;

    /**
     * Read from the shadow styleable attribute and may be null, in which case no shadow is drawn.
     */
    private Drawable mShadowDrawable;

    public RoundImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);

        mPaint = new Paint();
        // The colour does not matter here: with DST_IN and alpha 0, destination alpha is
        // multiplied by zero wherever this paint fills, which turns those pixels transparent.
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(0);

        mPaint.setAntiAlias(true);
        // 设置两张图片相交时的模式
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mShadowDrawable = typedArray.getDrawable(R.styleable.RoundImageView_shadow);
        typedArray.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        // In layout previews the view draws normally, without the offscreen clipping.
        if (this.isInEditMode()) {
            super.draw(canvas);
            return;
        }
        //先建立一个bitmap，绘制完成后立即释放
        Bitmap bitmap = Bitmap.createBitmap(this.getMeasuredWidth(), this.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap != null) {
            Canvas canvas2 = new Canvas(bitmap);
            // Drawing into the offscreen bitmap keeps the erase in drawRound limited to this
            // view's pixels, not whatever lies beneath it on the real canvas.
            super.draw(canvas2);
            Rect shadowRect = new Rect();
            // With no shadow drawable the rect stays empty, and drawShadow skips drawing anyway.
            this.calcRect(shadowRect);
            this.drawRound(canvas2);
            this.drawShadow(canvas2, shadowRect);
            canvas.drawBitmap(bitmap, 0, 0, null);
            bitmap.recycle();
        } else {
            //无法创建bitmap时，直接绘制
            super.draw(canvas);
        }
    }

    private void calcRect(Rect shadowRect) {
        if (mShadowDrawable != null) {
            float fWidth = mShadowDrawable.getIntrinsicWidth();
            float fHeitht = mShadowDrawable.getIntrinsicHeight();

            int left = 0;
            int top = 0;
            int right = this.getMeasuredWidth();
            int buttom = this.getMeasuredHeight();

            // Keeps the drawable's aspect ratio: for a 200x100 view and a 50x50 drawable, fw is 1
            // and tmp is 100, so the rect is (50,0,150,100); for a 100x200 view, tmp is 200 > 100,
            // so height becomes 100 and the rect is (0,50,100,150).
            float fw = fWidth / fHeitht;
            int tmp = (int) (fw * this.getMeasuredHeight());
            if (tmp <= this.getMeasuredWidth()) {
                left = (this.getMeasuredWidth() - tmp) / 2;
                right = left + tmp;
            } else {
                tmp = (int) (this.getMeasuredWidth() / fw);
                top = (this.getMeasuredHeight() - tmp) / 2;
                buttom = top + tmp;
            }
            // 设置 shadow 的位置, 为在视图的中央
            shadowRect.set(left, top, right, buttom);
        }
    }

    private void drawRound(Canvas canvas) {
        // 视图宽高
        float cx = this.getMeasuredWidth();
        float cy = this.getMeasuredHeight();

        // 圆半径
        float radius = cx > cy ? cy / 2 : cx / 2;
        // 新建一个用于切图的圆path, 因为下面的drawPath的第一个参数是Path
        Path p = new Path();
        p.addCircle(cx / 2, cy / 2, radius, Path.Direction.CCW);
        // The inverse fill covers everything outside the circle, so only the area around the
        // circle is cleared and the inside keeps its pixels.
        p.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(p, mPaint);
    }

    /**
     * 把阴影绘周边上去
     *
     * @param canvas      canvas to draw on
     * @param shadowRect  shadow rect
     */
    private void drawShadow(Canvas canvas, Rect shadowRect) {
        if (mShadowDrawable != null) {
            Rect rect = new Rect();
            // The drawable's own bounds are saved and restored, so drawing it here leaves them
            // unchanged.
            rect.set(mShadowDrawable.getBounds());
            mShadowDrawable.setBounds(shadowRect);
            mShadowDrawable.draw(canvas);
            mShadowDrawable.setBounds(rect);
        }
    }
}
