/*
 * Draws the signed-in user's id as a repeated, rotated text pattern over a host ImageView, after
 * the view has drawn itself. Sizes are converted from dp to px once at construction. The drawing
 * bounds are computed when a layout changes, and the grid step and start point are recomputed on
 * every draw from the current text. afterOnLayout fills the bounds that afterOnDraw later walks,
 * column by column and row by row. The public setters change the paint or spacing and then ask the
 * host to redraw.
 */
package com.taobao.selvodor.view.widget.feature;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.taobao.selvodor.SelvodorConfig;
import com.taobao.login4android.Login;
import com.taobao.uikit.feature.callback.CanvasCallback;
import com.taobao.uikit.feature.callback.LayoutCallback;
import com.taobao.uikit.feature.features.AbsFeature;

/**
 * 水印Feature
 */
public class WaterMarkFeature extends AbsFeature<ImageView> implements CanvasCallback, LayoutCallback {
    private final int WATER_MARK_SPACE_WIDTH_DP = 1; // 水印间距,单位dp
    private final int WATER_MARK_SPACE_HEIGHT_DP = 1; // 水印间距,单位dp
    private final int WATER_MARK_DEFAULT_COLOR = 0xFF444444; // 水印默认颜色
    private final int WATER_MARK_DEFAULT_SIZE_DP = 12;   // 水印默认文字大小，单位为dp

    private int waterMarkSpaceWidthDp = WATER_MARK_SPACE_WIDTH_DP; // 水印间距,单位dp
    private int waterMarkSpaceHeightDp = WATER_MARK_SPACE_HEIGHT_DP; // 水印间距,单位dp
    private String waterMarkText = "BrireTec";
    private int textSizeDp = WATER_MARK_DEFAULT_SIZE_DP;   // 水印默认文字大小，单位为dp
    private int textSizePx;   // 水印默认文字大小，单位为px
    private int waterMarksSpaceWidthPx;   // 水印间距,单位px
    private int waterMarksSpaceHeightPx;   // 水印间距,单位px
    private int textColor = WATER_MARK_DEFAULT_COLOR;
    /**
     * Angle passed to Canvas.rotate, where a negative value turns counter-clockwise;
     * calculateBorder uses only its absolute value, so +45 and -45 give the same bounds.
     */
    private int rotateDegree = -45;

    private Paint textPaint; // 文本画笔
    /**
     * Reused by calculateStep to receive the text bounds, so a draw allocates no new Rect.
     */
    private Rect rect = new Rect();

    private int waterMarkTextWidth; // 水印文本宽
    private int waterMarkTextHeight; // 水印文本高

    private int waterMarkStartX; // 水印绘制起点X
    private int waterMarkStartY; // 水印绘制起点Y
    private int waterMarkEndX; // 水印绘制终点X
    private int waterMarkEndY; // 水印绘制终点Y

    private float stepX; // X轴方向步长
    private float stepY; // Y轴方向步长

    /**
     * Walking cursor for drawWaterMark; setInitXY puts it back at the start point before each
     * draw.
     */
    private float curX; // 当前横坐标
    private float curY; // 当前纵坐标

    public WaterMarkFeature() {
        init();
    }

    /**
     * Sizes are turned into px once, in init(), so the application from SelvodorConfig must exist
     * when this runs.
     */
    public WaterMarkFeature(String waterMarkText, int rotateDegree, int textSizeDp, int textColor) {
        this.waterMarkText = waterMarkText;
        this.rotateDegree = rotateDegree;
        this.textSizeDp = textSizeDp;
        this.textColor = textColor;
        init();
    }

    @Override
    public void constructor(Context context, AttributeSet attributeSet, int defStyle) {

    }

    //------------------- 内部方法 ------------------------

    /**
     * 初始化水印画笔
     */
    private void init() {
        // 文字大小从dip单位转化为px
        textSizePx = dip2px(SelvodorConfig.getApplication(), textSizeDp);

        // 1.实例化画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //2.文字大小
        textPaint.setTextSize(textSizePx);
        //3. 水印颜色
        textPaint.setColor(textColor);

        // SRC_OVER blends the text over the image pixels using the color's alpha, so a translucent
        // color lets the image show through.
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        //4. 水印间距从dip单位转化为px
        waterMarksSpaceWidthPx = dip2px(SelvodorConfig.getApplication(), waterMarkSpaceWidthDp);
        waterMarksSpaceHeightPx = dip2px(SelvodorConfig.getApplication(), waterMarkSpaceHeightDp);
    }

    @Override
    public void beforeOnLayout(boolean changed, int l, int t, int r, int b) {

    }

    /**
     * 初始化水印参数
     * {@inheritDoc}
     */
    @Override
    public void afterOnLayout(boolean changed, int l, int t, int r, int b) {
        // Bounds depend only on the measured size and the angle, so they are rebuilt only on a
        // changed layout; until then they stay 0, and a draw places a single text at x 0.
        if (changed) {
            calculateParams();
        }
    }

    @Override
    public void beforeDraw(Canvas canvas) {

    }

    @Override
    public void afterDraw(Canvas canvas) {

    }

    @Override
    public void beforeDispatchDraw(Canvas canvas) {

    }

    @Override
    public void afterDispatchDraw(Canvas canvas) {

    }

    @Override
    public void beforeOnDraw(Canvas canvas) {

    }

    /**
     * 绘制水印
     * {@inheritDoc}
     */
    @Override
    public void afterOnDraw(Canvas canvas) {
        drawWaterMark(canvas);
    }

    /**
     * 绘制水印
     *
     * @param canvas
     */
    private void drawWaterMark(Canvas canvas) {
        // The text is replaced by the logged-in user id on every draw, which overwrites any text
        // given to the constructor; with no user id, nothing is drawn.
        waterMarkText = Login.getUserId();
        if (TextUtils.isEmpty(waterMarkText)) {
            return;
        }
        // The step must be recomputed here because the text width depends on the id just read;
        // this also resets curX and curY to the start.
        calculateStepInitXY();
        // 1.旋转画布
        canvas.save();
        // Rotation is about the canvas origin at the top left, which is why calculateBorder starts
        // x at a negative offset.
        canvas.rotate(rotateDegree);
        // 2.绘制文本
        while (curX <= waterMarkEndX) {
            // The extra text height lets one more row start below waterMarkEndY; each y value is a
            // text baseline.
            while (curY <= waterMarkEndY + waterMarkTextHeight) {
                canvas.drawText(waterMarkText, curX, curY, textPaint);
                curY += stepY;
            }
            curX += stepX;
            // Each new column restarts one text height down, so the first row's glyphs, which sit
            // above the baseline, stay below y 0.
            curY = waterMarkTextHeight;
        }
        // 3.画布回复初始状态
        canvas.restore();
    }

    /**
     * 计算水印参数
     */
    private void calculateParams() {
        // Full recompute after a layout: bounds first, then the step, then the cursor.
        calculateBorder();
        calculateStep();
        setInitXY();
    }

    private void calculateStepInitXY() {
        calculateStep();
        setInitXY();
    }

    /**
     * 计算水印绘制边界
     */
    private void calculateBorder() {
        if (getHost() != null) {
            int h = getHost().getMeasuredHeight();
            int w = getHost().getMeasuredWidth();
            // 计算起点
            double xDegree = Math.toRadians(90 - Math.abs(rotateDegree));
            // cos(90° − |θ|) equals sin|θ|; for θ = −45 and a height of 1000 this gives −707, the
            // x of the lower-left corner in the rotated frame.
            waterMarkStartX = -(int) (Math.cos(xDegree) * h);
            // 计算终点
            double maxLength = Math.sqrt(h * h + w * w);
            waterMarkEndX = w;
            double angleOff = Math.atan((double) w / (double) h);
            double yDegree = Math.abs(angleOff - Math.toRadians(Math.abs(rotateDegree)));
            // End y is the diagonal's length projected onto the rotated y axis: with w = h = 1000
            // at 45°, atan(w/h) is 45°, the difference is 0, and endY is about 1414, the full
            // diagonal.
            waterMarkEndY = (int) (Math.cos(yDegree) * maxLength);

        }
    }

    /**
     * 计算绘制步长
     */
    private void calculateStep() {
        // 水印文本尺寸
        textPaint.getTextBounds(waterMarkText, 0, waterMarkText.length(), rect);
        waterMarkTextWidth = rect.width();
        waterMarkTextHeight = rect.height();
        // getTextBounds gives tight glyph bounds, and a gap is added to them; for example, text of
        // 120×30 px with 3 px gaps gives stepX 123 and stepY 33.
        stepX = waterMarkTextWidth + waterMarksSpaceWidthPx;
        stepY = waterMarkTextHeight + waterMarksSpaceHeightPx;
    }

    /**
     * 设置初始位置
     */
    private void setInitXY() {
        curX = waterMarkStartX;
        curY = waterMarkTextHeight;
    }

    // ------------- 功能方法 ----------------------

    /**
     * 设置水印颜色、透明度
     *
     * @param color
     */
    public void setWaterMarkColor(int color) {
        textPaint.setColor(color);
        inValidate();
    }

    /**
     * 设置水印角度
     */
    public void setWaterMarkRotateDegree(int degree) {
        // Only the bounds are recomputed here; the step is refreshed on the next draw anyway.
        rotateDegree = degree;
        calculateBorder();
        inValidate();
    }

    /**
     * 设置水印文字大小
     */
    public void setWaterMarkTextSize(int textSizeDp) {
        textSizePx = dip2px(SelvodorConfig.getApplication(), textSizeDp);
        textPaint.setTextSize(textSizePx);
        // Step and cursor are recomputed from the current text at once, although drawWaterMark
        // repeats this before drawing.
        calculateStepInitXY();
        inValidate();
    }

    /**
     * 设置水印间距 dp
     */
    public void setWaterMarkTextSpace(int spaceWidthDp, int spaceHeightDp) {
        waterMarksSpaceWidthPx = dip2px(SelvodorConfig.getApplication(), spaceWidthDp);
        waterMarksSpaceHeightPx = dip2px(SelvodorConfig.getApplication(), spaceHeightDp);
        calculateStep();
        inValidate();
    }

    /**
     * 绑定的控件重绘
     */
    private void inValidate() {
        View v = getHost();
        if (v != null) {
            v.invalidate();
        }

    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 12 dp at density 3 gives 36.5, stored
        // as 36, and 1 dp at density 2.75 gives 3.
        return (int) (dpValue * scale + 0.5f);
    }
}
