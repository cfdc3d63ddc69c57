/*
 * Draws the logged-in user id as rotated text tiled over the whole background of a view, and the
 * static helpers install it as that view's background. On each draw it reads the user id and
 * measures it to size the grid step. It then works out the tiling region from the view's measured
 * size and fills that region column by column on a rotated canvas. The two constructors differ
 * only in whether rotation, text size and color come from arguments or from field defaults; dp
 * sizes are converted to px through the application context.
 */
package com.taobao.selvodor.view.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.taobao.selvodor.SelvodorConfig;
import com.taobao.login4android.Login;

public class WaterMarkDrawable extends Drawable {
    /**
     * Gap between neighbouring tiles in dp, converted once to px by init.
     */
    private final int WATER_MARK_SPACE_WIDTH_DP = 1;
    private final int WATER_MARK_SPACE_HEIGHT_DP = 1;
    private final int WATER_MARK_DEFAULT_COLOR = Color.DKGRAY;
    private final int WATER_MARK_DEFAULT_SIZE_DP = 12;
    private int waterMarkSpaceWidthDp = WATER_MARK_SPACE_WIDTH_DP;
    private int waterMarkSpaceHeightDp = WATER_MARK_SPACE_HEIGHT_DP;

    private int waterMarksSpaceWidthPx;
    private int waterMarksSpaceHeightPx;

    private String waterMarkText = "BrireTec";

    private int textSizePx;
    private int textSizeDp = WATER_MARK_DEFAULT_SIZE_DP;
    private int textColor = WATER_MARK_DEFAULT_COLOR;

    /**
     * Passed straight to Canvas.rotate, where positive turns clockwise, so the default tilts text
     * counter-clockwise.
     */
    private int rotateDegree = -10;

    private int waterMarkTextWidth;
    private int waterMarkTextHeight;

    /**
     * Bounds of the tiling region in rotated canvas coordinates, set by calculateBorder on every
     * draw.
     */
    private int waterMarkStartX;
    private int waterMarkStartY;
    private int waterMarkEndX;
    private int waterMarkEndY;
    /**
     * Running baseline position of the next tile, reset by setInitXY before each pass.
     */
    private float curX;
    private float curY;

    private float stepX;
    private float stepY;

    private View decorView;
    private Paint textPaint;
    /**
     * Reused by calculateStep to receive the measured text bounds, avoiding an allocation per
     * draw.
     */
    private Rect rect = new Rect();

    public WaterMarkDrawable(View view) {
        init(view);
    }

    public WaterMarkDrawable(View view, String waterMarkContent, int rotateDegree, int textSize, int textColor) {
        init(view, waterMarkContent, rotateDegree, textSize, textColor);
    }

    private void init(View view, String waterMarkContent, int rotateDegree, int textSize, int textColor) {
        decorView = view;
        this.waterMarkText = waterMarkContent;
        this.rotateDegree = rotateDegree;
        this.textSizeDp = textSize;
        this.textColor = textColor;
        // dip2px needs a Context, so this depends on SelvodorConfig.getApplication() returning one
        // when the drawable is built.
        textSizePx = dip2px(SelvodorConfig.getApplication(), textSizeDp);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSizePx);
        textPaint.setColor(textColor);
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        waterMarksSpaceWidthPx = dip2px(SelvodorConfig.getApplication(), waterMarkSpaceWidthDp);
        waterMarksSpaceHeightPx = dip2px(SelvodorConfig.getApplication(), waterMarkSpaceHeightDp);
    }

    private void init(View view) {
        decorView = view;
        textSizePx = dip2px(SelvodorConfig.getApplication(), textSizeDp);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSizePx);
        textPaint.setColor(textColor);
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        waterMarksSpaceWidthPx = dip2px(SelvodorConfig.getApplication(), waterMarkSpaceWidthDp);
        waterMarksSpaceHeightPx = dip2px(SelvodorConfig.getApplication(), waterMarkSpaceHeightDp);
    }

    @Override
    public void draw(Canvas canvas) {
        // Bounds come from the host view's measured size, so without a view nothing is drawn.
        if (decorView != null) {
            drawWaterMark(canvas);
        }
    }

    /* 绘制全屏多行水印 */
    private void drawWaterMark(Canvas canvas) {
        // The drawn text is replaced on every draw by the current user id; when that is empty, the
        // background stays blank.
        waterMarkText = Login.getUserId();
        if (!TextUtils.isEmpty(waterMarkText)) {
            // Recomputed per draw so the grid follows changes in view size and text.
            calculateParams();
            // The save/restore pair keeps the rotation from affecting later drawing on the same
            // canvas.
            canvas.save();
            canvas.rotate(rotateDegree);
            // The outer loop steps through columns and the inner loop through rows; rows run one
            // text height past waterMarkEndY so a partly visible bottom row still appears.
            while (curX <= waterMarkEndX) {
                while (curY <= waterMarkEndY + waterMarkTextHeight) {
                    canvas.drawText(waterMarkText, curX, curY, textPaint);
                    curY += stepY;
                }
                curX += stepX;
                curY = waterMarkTextHeight;
            }
            canvas.restore();
        }
    }

    /**
     * 计算绘制参数
     */
    private void calculateParams() {
        calculateBorder();
        calculateStep();
        setInitXY();
    }

    /**
     * 计算绘制间隔与初始位置
     **/
    private void calculateStepInitXY() {
        calculateStep();
        setInitXY();
    }

    /**
     * 计算绘制边界
     */
    private void calculateBorder() {
        if (decorView != null) {
            int hostHeight = decorView.getMeasuredHeight();
            int hostWidth = decorView.getMeasuredWidth();
            // Columns start left of the origin to cover the strip that the rotation exposes; with
            // rotateDegree -10 and height 1000 the angle is 80 degrees, cos is about 0.174, so
            // waterMarkStartX is -173.
            double waterMarkRadian = Math.toRadians(90 - Math.abs(rotateDegree));
            waterMarkStartX = -(int) (Math.cos(waterMarkRadian) * hostHeight);
            double waterMarkPathLength = Math.sqrt(hostHeight * hostHeight + hostWidth * hostWidth);
            waterMarkEndX = hostWidth;
            // The last row is the view diagonal projected onto the rotated y axis; for a 600 by
            // 800 view the diagonal is 1000 and atan gives 36.87 degrees, so the angle is 26.87
            // degrees and waterMarkEndY is 892.
            double diagonalRadian = Math.atan((double) hostWidth / hostHeight);
            double endRadian = Math.abs(diagonalRadian - Math.toRadians(Math.abs(rotateDegree)));
            waterMarkEndY = (int) (Math.cos(endRadian) * waterMarkPathLength);
        }
    }

    /**
     * 计算绘制间隔
     */
    private void calculateStep() {

        // getTextBounds gives the tight ink box, so each step is the ink size plus the 1 dp gap.
        textPaint.getTextBounds(waterMarkText, 0, waterMarkText.length(), rect);
        waterMarkTextWidth = rect.width();
        waterMarkTextHeight = rect.height();
        stepX = waterMarkTextWidth + waterMarksSpaceWidthPx;
        stepY = waterMarkTextHeight + waterMarksSpaceHeightPx;
    }

    private void setInitXY() {
        // The first baseline is placed one text height down so the top row's glyphs start at y 0
        // instead of above it.
        curX = waterMarkStartX;
        curY = waterMarkTextHeight;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel; 1 dp at density 1.5 gives 1.5
        // + 0.5 = 2 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void setBackGround(View view) {
        if (view != null) {
            // View.setBackground exists only from JELLY_BEAN, so older releases use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(new WaterMarkDrawable(view));
            } else {
                view.setBackground(new WaterMarkDrawable(view));
            }
        }
    }


    /**
     * Same as the one-argument helper, but it passes rotation, text size in dp and color on to the
     * drawable.
     */
    public static void setBackGround(View view, String waterMarkContent, int rotateDegree, int textSize, int textColor) {
        if (view != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackgroundDrawable(new WaterMarkDrawable(view, waterMarkContent, rotateDegree, textSize, textColor));
            } else {
                view.setBackground(new WaterMarkDrawable(view, waterMarkContent, rotateDegree, textSize, textColor));
            }
        }
    }
}
