/*
 * Draws a curve chart of numeric readings as a custom view. showData or showExample filters the
 * items, copies their values into a float array and resizes the layout height to fit the computed
 * axis range. onDraw paints a dashed grid with integer labels, the unit and an optional example
 * caption, smooth cubic segments with a gradient fill, ringed points with value labels, and an
 * optional three-entry legend. The grid pass must run first, because it records the label width
 * and the top and bottom grid y positions that every later pass reads.
 */
package com.taobao.selvodor.view.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.briretec.bbclient.android.R;

import java.util.ArrayList;
import java.util.List;

public class JKCurveChart extends View {

    private static final String TAG = "JKCurveChart";
    private static int DEFAULT_HEIGHT = 150;//默认高度
    //坐标 默认颜色
    private int mCoordColor = 0xff888888;
    private int mLineColor = 0xff3CE1D2;
    private int mShadowStart = 0x0C1CBFA6;
    private int mShadowEnd = 0x0C3CE1D2;


    private static final String HIGH = "偏高";
    private static final String NORMAL = "正常";
    private static final String LOW = "偏低";

    private int mPointShadowRadius = 2;//px
    private int mPointShadowY = 1;// px
    private int mPointShadowColor = 0x33000000;
    private int mPadding = 10;//px
    private int mGapHeight = 50;//px  间隔高度
    private float mCoordLineTextWidth = 0;//px
    /**
     * Index 0 holds the y of the lowest grid line and index 1 the y of the highest;
     * drawCoordLineAndText writes both on each draw, and point, fill and legend placement read
     * them.
     */
    private float[] mMinAndMaxPointY = new float[2];
    /**
     * Points are spaced as if this many fit across the width, so the value at index 6 lands at the
     * right edge of the plot area.
     */
    private int mShowPointCount = 7; //显示几个点
    private int mCoordLineTextMargin = 4;//px

    private String mExampleInfo = null;// 示例信息

    private String mUnit = "(mmol/L)";
    /**
     * Valid items currently shown, in draw order; values mirrors their values by index.
     */
    private List<LineChartItem> mItemList;
    private List<LineChartItem> mTypeSet;
    /**
     * Value step between grid lines, also used to round the axis ends to multiples of itself; the
     * coordGap attribute can override it.
     */
    private int mGap = 5;//间隔  间隔起步应该为5
    private int mIndicWidth = 8;//指标宽度
    /**
     * Stays 0 here, so the offset that drawPointText derives from it adds nothing.
     */
    private int mInitWidth = 0;//初始化宽度,白色填充圆的宽度
    private boolean isShowHintBlock = true;
    private int mHintTitleHeight = 30;
    private Paint mLineFillPaint;
    private Context mContext;
    private Paint mPointPaint;
    private Paint mCoordPaint;
    private Paint mLinePaint;
    private Paint mCoordTextPaint;
    private Paint mTextPoint;
    private Rect mBounds;
    private Path mPath;
    private float[] values;
    private int mWidth;

    private int mHeight;


    public JKCurveChart(Context context) {
        this(context, null);
    }

    public JKCurveChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads showHintBlock (default true) and coordGap (default mGap) from the JKLineChart
     * styleable and recycles the TypedArray even if reading throws, before init converts the dp
     * sizes.
     */
    public JKCurveChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.JKLineChart, 0, 0);

        try {
            isShowHintBlock = a.getBoolean(R.styleable.JKLineChart_showHintBlock, true);
            mGap = a.getInt(R.styleable.JKLineChart_coordGap, mGap);
        } finally {
            a.recycle();
        }
        init(context);
    }


    private void setItemList(List<LineChartItem> list) {
        // Null or empty input clears the previous data, so nothing is drawn; the height is kept.
        if (list == null || list.size() == 0) {
            mItemList.clear();
            invalidate();
            return;
        }
        mItemList.clear();
        // 过滤数据
        for (LineChartItem entity : list) {
            if (entity.isValid()) {
                mItemList.add(entity);
            }
        }

        int valueCount = mItemList.size();

        values = new float[mItemList.size()];

        for (int i = 0; i < valueCount; i++) {
            values[i] = mItemList.get(i).value;
        }

        // computerHeight writes into the existing layout params, so the view must already have
        // them, as it does when inflated inside a parent.
        if (valueCount > 0) computerHeight();

        invalidate();
    }

    public void showData(List<LineChartItem> list) {
        // Clearing the caption makes isExample return false for real data.
        mExampleInfo = null;
        setItemList(list);
    }

    public void showExample() {
        // The localized caption is drawn at the top right next to seven fixed sample readings.
        mExampleInfo = getContext().getString(R.string.jk_chart_example);
        setItemList(getExampleLineCharts());
    }

    public boolean isExample() {
        return mExampleInfo != null;
    }

    /**
     * 根据数据源计算高度
     */
    private void computerHeight() {
        float[] minAndMaxCoord = getMinAndMaxCoord();
        // With the example data the axis runs from 5 to 15 with mGap 5, so count is 2 and three
        // rows of mGapHeight are reserved; two paddings, two indicator widths for the legend and
        // one more padding are then added to give the height in px.
        float count = (minAndMaxCoord[1] - minAndMaxCoord[0]) / mGap;
        //总坐标高度
        float coordHeight = mGapHeight * (1 + count);
        float contentHeight = coordHeight + mPadding * 2;

        int offY = mIndicWidth * 2;
        int height = (int) (contentHeight + offY + mPadding);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
        Log.d(TAG, "HEIGHT:" + height);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        // Software layer so the shadow layers that drawPoint sets on circle strokes are rendered;
        // on older platform versions, hardware acceleration draws shadow layers only for text.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mItemList = new ArrayList<>();
        // Sizes are declared in dp and converted to px here; mHintTitleHeight is set from 40 dp,
        // not from its field value.
        mPadding = dip2px(context, mPadding);
        mIndicWidth = dip2px(context, mIndicWidth);
        mHintTitleHeight = dip2px(context, 40);
        mGapHeight = dip2px(context, mGapHeight);
        DEFAULT_HEIGHT = dip2px(context, DEFAULT_HEIGHT);
        mCoordLineTextMargin = dip2px(getContext(), mCoordLineTextMargin);
        mPointShadowRadius = dip2px(getContext(), mPointShadowRadius);
        mPointShadowY = dip2px(getContext(), mPointShadowY);
        mBounds = new Rect();
        mPath = new Path();
        initPaint();
        initHintTitleList();
    }

    private void initPaint() {
        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCoordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPoint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCoordPaint.setColor(mCoordColor);
        mCoordPaint.setTextSize(dip2px(mContext, 14));
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dip2px(getContext(), 2));
        //坐标上的文字
        mCoordTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCoordTextPaint.setColor(mCoordColor);
        mCoordTextPaint.setTextAlign(Paint.Align.LEFT);

        mLineFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.mWidth = w;
        this.mHeight = h;
        // When the legend is shown, mHeight excludes the legend strip.
        if (isShowHintBlock) {
            mHeight -= mHintTitleHeight;
        }
        Log.d(TAG, "onSizeChanged");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        animatedDraw(canvas);
        canvas.restore();
    }


    //绘制 坐标 线 点
    private void animatedDraw(Canvas canvas) {
        // Nothing is drawn without valid items; every pass below relies on values being non-empty.
        if (mItemList == null || mItemList.size() == 0) return;
        // Order matters: this pass sets mCoordLineTextWidth and mMinAndMaxPointY, which the later
        // passes read.
        drawCoordLineAndText(canvas);
        drawOthers(canvas);
        drawLineAndPoints(canvas);
        if (isShowHintBlock) {
            drawHintTitle(canvas);
        }
    }

    private void initHintTitleList() {
        mTypeSet = new ArrayList<>();
        mTypeSet.add(new LineChartItem(1, HIGH));
        mTypeSet.add(new LineChartItem(2, NORMAL));
        mTypeSet.add(new LineChartItem(3, LOW));
    }

    private void drawOthers(Canvas canvas) {
        if (!TextUtils.isEmpty(mUnit)) {
            mCoordTextPaint.setTextSize(dip2px(getContext(), 12));
            // The unit sits at the left, halfway down the first grid row, above the top grid line.
            canvas.drawText(mUnit, mPadding, mGapHeight / 2, mCoordTextPaint);
        }
        if (!TextUtils.isEmpty(mExampleInfo)) {
            mCoordTextPaint.setTextSize(dip2px(getContext(), 14));
            mCoordTextPaint.getTextBounds(mExampleInfo, 0, mExampleInfo.length(), mBounds);
            // Right-aligned by subtracting the measured caption width from the right padding edge.
            canvas.drawText(mExampleInfo, mWidth - mPadding - mBounds.width(), mGapHeight / 2, mCoordTextPaint);
        }
    }

    /**
     * 绘制 提示点和提示文字
     */
    private void drawHintTitle(Canvas canvas) {
        // The width inside the padding is split into equal cells, one per legend entry. Each cell
        // centres its marker and title, and the row sits two paddings below the lowest grid line.
        int totalWidth = mWidth - mPadding * 2;
        int everyWidth = totalWidth / mTypeSet.size();
        float startY = mMinAndMaxPointY[0] + mPadding * 2;

        for (int i = 0; i < mTypeSet.size(); i++) {
            LineChartItem entity = mTypeSet.get(i);
            String title = entity.title;
            mTextPoint.setTextSize(dip2px(mContext, 14));
            mTextPoint.setColor(mCoordColor);
            mTextPoint.getTextBounds(title, 0, title.length(), mBounds);
            int radius = mIndicWidth + dip2px(getContext(), 2);
            // Centres the marker and text inside cell i; for example, a 300 px cell holding 100 px
            // of content gives startX = 100 + i * 300.
            float startX = (everyWidth - (mPadding + radius + mBounds.width())) / 2 + i * everyWidth;

            canvas.drawText(title, startX + mPadding * 2 + dip2px(getContext(), 14), startY + radius, mTextPoint);

            // The marker uses half the enlarged radius; the title begins past it, at startX plus
            // two paddings and 14 dp.
            drawPoint(canvas, startX + mPadding + radius / 2, startY + radius / 2, entity.color, radius / 2, dip2px(getContext(), 2));
        }
    }

    //获取坐标点宽度与文字宽度范围
    private int getPointAndPointTextRegionWith(String text, Paint paint) {
        // Returns the wider of the point marker and the measured text, and falls back to the
        // marker width for empty text or a null paint.
        int rangeWidth = mIndicWidth;
        if (!TextUtils.isEmpty(text) && paint != null) {
            paint.getTextBounds(text, 0, text.length(), mBounds);
            rangeWidth = (mIndicWidth >= mBounds.width()) ? mIndicWidth : mBounds.width();
        }
        return rangeWidth;
    }

    /**
     * 在画布上绘制线条和点
     */
    private void drawLineAndPoints(Canvas canvas) {
        //去除左侧空间 //去除右侧间隙
        float offsetWidth = mWidth - mPadding * 2 - mCoordLineTextWidth - mPadding;
        // The plot width is the view width minus three paddings and the label column. Half the
        // label region of the first value, and of the value at index mShowPointCount - 1 when
        // there are that many values, are then taken off so those end labels stay inside.
        int area1 = 0;
        mTextPoint.setTextSize(dip2px(mContext, 14));
        if (values.length > 0) {
            area1 = getPointAndPointTextRegionWith(String.valueOf(values[0]), mTextPoint);
            offsetWidth -= area1 / 2;
        }
        if (values.length >= mShowPointCount) {
            int area2 = getPointAndPointTextRegionWith(String.valueOf(values[mShowPointCount - 1]), mTextPoint);
            offsetWidth -= area2 / 2;
        }
        int len = values.length;
        for (int i = 0; i < len; i++) {
            String title = mItemList.get(i).title;
            // Drawing stops at the first item titled 默认, leaving it and every later item undrawn.
            if (title != null && title.equals("默认")) break;
            float currentValue = values[i];
            int pointColor = mItemList.get(i).color;
            // x grows by offsetWidth / (mShowPointCount - 1) per index from the label column; with
            // an offsetWidth of 600 and 7 points, each step is 100 px.
            float currentPointX = mPadding + mCoordLineTextWidth + offsetWidth / (mShowPointCount - 1) * i + mPadding + area1 / 2;
            // Moved down by half the indicator width, on top of the offset that getPointYByValue
            // applies.
            float currentPointY = getPointYByValue(currentValue) + mIndicWidth / 2;

            // Each point except the last draws the segment to its successor, fill first so the
            // line lies above it; the point and its label are drawn afterwards so they cover the
            // segment ends.
            if (i < (len - 1)) {
                float nextValue = values[i + 1];
                float nextPointX = mPadding + mCoordLineTextWidth + offsetWidth / (mShowPointCount - 1) * (i + 1) + mPadding + area1 / 2;
                float nextPointY = getPointYByValue(nextValue) + mIndicWidth / 2;
                float startx = (currentPointX + nextPointX) / 2;//中点=(起点+终点)/2
                drawCurveFillLine(canvas, currentPointX, currentPointY, nextPointX, nextPointY, startx);
                drawCurveLine(canvas, currentPointX, currentPointY, nextPointX, nextPointY, startx);
            }
            drawPoint(canvas, currentPointX, currentPointY, pointColor, mIndicWidth / 2, dip2px(getContext(), 2));
            //绘制坐标数值
            drawPointText(canvas, currentPointX, currentPointY, String.valueOf(currentValue), pointColor);
        }
    }

    /**
     * Draws a coloured ring with a drop shadow, then fills the inside white without shadow. The
     * inner radius is reduced by half the stroke width so the fill meets the ring's inner edge.
     */
    private void drawPoint(Canvas canvas, float cirCenterX, float cirCixCenterY, int circleColor, int radius, int width) {
        mPointPaint.setColor(circleColor);
        mPointPaint.setStyle(Paint.Style.STROKE);
        mPointPaint.setStrokeWidth(width);
        mPointPaint.setShadowLayer(mPointShadowRadius, 0, mPointShadowY, mPointShadowColor);
        canvas.drawCircle(cirCenterX, cirCixCenterY, radius, mPointPaint);
        mPointPaint.setColor(Color.WHITE);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.clearShadowLayer();
        canvas.drawCircle(cirCenterX, cirCixCenterY, radius - width / 2, mPointPaint);
    }

    /**
     * 绘制坐标点上数字
     *
     * @param canvas
     * @param x     坐标点x
     * @param y     坐标点Y
     * @param value
     * @param color 文字颜色
     */
    private void drawPointText(Canvas canvas, float x, float y, String value, int color) {
        mTextPoint.setColor(color);
        mTextPoint.setTextSize(dip2px(mContext, 14));
        mTextPoint.getTextBounds(value, 0, value.length(), mBounds);
        // Centres the text on x and lifts its baseline above the point by half the text height
        // plus 0.4 of a padding.
        canvas.drawText(value, x - mBounds.width() / 2, y - (mInitWidth / 2) - (mBounds.height() / 2) - (mPadding * 0.4f), mTextPoint); //调整文字位置
    }


    private void drawCurveLine(Canvas canvas, float prevX, float prevY, float currentX, float currentY, float startx) {
        mLinePaint.setColor(mLineColor);
        mLinePaint.setStrokeWidth(dip2px(getContext(), 2));
        mPath.reset();
        mPath.moveTo(prevX, prevY);
        // Both control points share the midpoint x and take the start and end y, giving horizontal
        // tangents at each point and an S-shaped join.
        mPath.cubicTo(startx, prevY, startx, currentY, currentX, currentY);
        canvas.drawPath(mPath, mLinePaint);
    }


    private void drawCurveFillLine(Canvas canvas, float prevX, float prevY, float currentX, float currentY, float startx) {
        // Vertical gradient between the top and bottom grid lines; a new shader is built for each
        // segment.
        Shader shader = new LinearGradient(0, mMinAndMaxPointY[1], 0, mMinAndMaxPointY[0], mShadowStart, mShadowEnd, Shader.TileMode.CLAMP);
        mLineFillPaint.setShader(shader);
        mPath.reset();
        // Encloses the area under the segment down to the lowest grid line; a fill-style paint
        // implicitly closes the path back to its start.
        mPath.moveTo(prevX, mMinAndMaxPointY[0]);
        mPath.lineTo(prevX, prevY);
        mPath.cubicTo(startx, prevY, startx, currentY, currentX, currentY);
        mPath.lineTo(currentX, mMinAndMaxPointY[0]);
        canvas.drawPath(mPath, mLineFillPaint);
    }


    /**
     * 根据点坐标的值，获取坐标距顶点的距离
     *
     * @param value
     * @return
     */
    private float getPointYByValue(float value) {
        float[] minAndMaxCoord = getMinAndMaxCoord();
        // Maps the value linearly from the top grid y (axis max) to the bottom grid y (axis min),
        // then raises it by mIndicWidth; on a 5 to 15 axis, 10 lands halfway. A zero range places
        // every value on the top line.
        float area = mMinAndMaxPointY[0] - mMinAndMaxPointY[1];
        float sumValue = minAndMaxCoord[1] - minAndMaxCoord[0];
        return (sumValue != 0) ? mMinAndMaxPointY[1] + area / sumValue * (minAndMaxCoord[1] - value) - mIndicWidth : mMinAndMaxPointY[1] - mIndicWidth;
    }

    /**
     * 绘制坐标系与数值
     *
     * @param canvas
     */
    private void drawCoordLineAndText(Canvas canvas) {
        float[] minAndMaxCoord = getMinAndMaxCoord();
        // Grid line count is (max - min) / mGap + 1, for example 3 for an axis of 5 to 15.
        float sumCount = (minAndMaxCoord[1] - minAndMaxCoord[0]) / mGap + 1;
        mCoordTextPaint.setTextSize(dip2px(getContext(), 14));
        String maxTextValue = (int) minAndMaxCoord[1] + "";
        mCoordTextPaint.getTextBounds(maxTextValue, 0, maxTextValue.length(), mBounds);
        // The label column is as wide as the max label, which is treated as the widest label.
        mCoordLineTextWidth = mBounds.width();// 坐标的最大宽度为最大值的大小
        //从最大展示值逐渐递减
        int n = 0;
        // Walks down from the axis max in steps of mGap. Row n sits at y = mGapHeight * (n + 1);
        // the first row's y is recorded as the top of the plot and the last row's as the bottom.
        for (float i = minAndMaxCoord[1]; i >= minAndMaxCoord[0]; i -= mGap) {
            String textValue = (int)i + "";
            //total height  / count
            float eveHeight = mGapHeight * (n + 1);
            if (n == 0) {
                mMinAndMaxPointY[1] = eveHeight;
            } else if (n == (sumCount - 1)) {
                mMinAndMaxPointY[0] = eveHeight;
            }
            mCoordTextPaint.getTextBounds(textValue, 0, textValue.length(), mBounds);
            canvas.drawText(textValue, mPadding, eveHeight, mCoordTextPaint);
            // Raised by half the label height so the line passes through the label's middle
            // instead of its baseline.
            drawCoordLine(canvas, eveHeight - mBounds.height() / 2);
            n++;
        }
    }

    //y坐标系单位长度
    private void drawCoordLine(Canvas canvas, float y) {
        mPath.reset();
        mPath.moveTo(0, y);
        // Two dashed runs leave a gap around the label column: one from the left edge to just
        // before the label, the other from just after it to the right edge.
        mPath.lineTo(mPadding - mCoordLineTextMargin, y);
        mPath.moveTo(mPadding + mCoordLineTextWidth + mCoordLineTextMargin, y);
        mPath.lineTo(mWidth, y);
        mCoordPaint.setStyle(Paint.Style.STROKE);
        // Dashes 5 px long with 10 px gaps, phase 1.
        PathEffect pathEffect = new DashPathEffect(new float[]{5, 10}, 1);
        mCoordPaint.setPathEffect(pathEffect);
        canvas.drawPath(mPath, mCoordPaint);
    }

    /**
     * 获取坐标的顶点和最小值
     *
     * @return
     */
    private float[] getMinAndMaxCoord() {
        float[] maxAndMin = getMaxAndMin(values);
        float[] rangeValue = new float[2];
        float minValue = maxAndMin[0];
        float maxValue = maxAndMin[1];
        //去除小数点
        rangeValue[0] = Math.round((minValue - 0.5f)) / mGap * mGap;
        // Rounds max + mGap - 0.5 with the floor helper, then truncates to a multiple of mGap:
        // with 12.5 and mGap 5 this gives 17, then 17 / 5 = 3.4, truncated to 3, so 15.
        rangeValue[1] = (int) (floor(maxValue + mGap - 0.5f) / mGap) * mGap;

        float v = (rangeValue[1] - rangeValue[0]) / mGap + 1;

        // Keeps at least three grid lines: if every value is 5 with mGap 5, min and max are both 5
        // and v is 1, so max moves to 15; when v is 2, one step is added.
        if (v == 2) {
            rangeValue[1] += mGap;
        } else if (v == 1) {
            rangeValue[1] += mGap * 2;
        }
        return rangeValue;
    }


    /**
     * 四舍五入
     *
     * @param f
     * @return
     */
    private float floor(float f) {
        // Rounds to nearest with halves going down: a fraction above 0.5 rounds up and 0.5 or less
        // truncates, so 9.5 gives 9 and 9.6 gives 10. A negative input has a negative fraction
        // from %, so it truncates toward zero.
        float floorFloat = 0;
        float floor0 = f % 1;
        int floor2 = (int) (f - floor0);
        if (Float.compare(floor0, 0.5f) > 0) {
            floorFloat = floor2 + 1;
        } else if (Float.compare(floor0, 0.5f) <= 0) {
            floorFloat = floor2;
        }
        return floorFloat;
    }

    /**
     * 获取一组浮点数的最小值和最大值
     *
     * @param values
     * @return
     */
    private float[] getMaxAndMin(float[] values) {
        float max, min;
        // Seeds both min and max from values[0], so the array must be non-empty; the callers
        // ensure this.
        max = min = values[0];
        float[] maxAndMin = new float[2];
        for (int i = 0; i < values.length; i++) {
            if (Float.compare(values[i], max) > 0) {
                max = values[i];
            }
            if (Float.compare(values[i], min) < 0) {
                min = values[i];
            }
        }
        maxAndMin[0] = min;
        maxAndMin[1] = max;
        return maxAndMin;
    }

    private List<LineChartItem> getExampleLineCharts() {
        // Seven readings, matching mShowPointCount so the points span the full width; with mGap 5
        // they give an axis of 5 to 15.
        List<LineChartItem> list = new ArrayList<>();
        list.add(new LineChartItem(5.5f, "正常"));
        list.add(new LineChartItem(10.0f, "偏高"));
        list.add(new LineChartItem(7.5f, "正常"));
        list.add(new LineChartItem(12.5f, "偏高"));
        list.add(new LineChartItem(8.5f, "偏高"));
        list.add(new LineChartItem(7.0f, "正常"));
        list.add(new LineChartItem(6.3f, "正常"));
        return list;
    }

    public static int dip2px(Context context, float dpValue) {
        // Multiplies by the display density and adds 0.5 before truncating, which rounds positive
        // values to the nearest integer: 14 dp at density 1.5 gives 21.5, then 21.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        // Inverse of dip2px, dividing by density with the same half-up rounding.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
