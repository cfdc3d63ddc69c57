package com.tmall.wireless.ui.feature.customShape;

import com.taobao.uikit.feature.features.ImageShapeFeature;

/**
 * 带边框的圆形效果的ImageView <br>
 * <br>
 * 使用方法：<br>
 * 1.在控件被构造时，初始化该feature，如在定义了成员变量mRoundedImage，则在程序合适的地方添加以下代码
 * 
 * <pre>
 * mRoundedImage = (ImageView) findViewById(空间的id);
 * mRoundedImage.addFeature(new TMBorderCircleViewFeature());
 * </pre>
 * 
 * 2.调用该feature对应的setBorder方法来设置边框参数
 */
@Deprecated
public class TMBorderCircleViewFeature extends ImageShapeFeature {
    public TMBorderCircleViewFeature() {
    }

    /**
     * 设置圆形边框
     * 
     * @param borderWidth
     *            边框宽度
     * @param borderColor
     *            边框颜色
     * @deprecated
     */
    @Deprecated
    public void setBorder(int borderWidth, int borderColor) {
        // Sets the stroke color, width and flag, then forces the circle shape, so one call yields
        // a bordered circle.
        super.setStrokeColor(borderColor);
        super.setStrokeWidth(borderWidth);
        super.setStrokeEnable(true);
        // 0: circle shape
        super.setShape(0);
    }

    /***
     * 设置圆形边框
     * 
     * @param borderWidth
     *            边框的宽度,单位为像素
     * @param borderIterval
     *            未使用
     * @param borderColor
     *            边框的颜色
     * @deprecated
     * @see #setBorder(int, int)
     */
    @Deprecated
    public void setBorder(int borderWidth, int borderIterval, int borderColor) {
        // borderIterval is dropped here; only width and color reach the two-argument overload.
        setBorder(borderWidth, borderColor);
    }
}
