package com.tmall.wireless.ui.feature.customShape;

import com.taobao.uikit.feature.features.ImageShapeFeature;

/**
 * view的圆角效果 <br>
 * <br>
 * 使用方法：<br>
 * 1.在控件被构造时，初始化该feature，如在定义了成员变量mRoundedImage，则在程序合适的地方添加以下代码
 * 
 * <pre>
 * mRoundedImage = (ImageView) findViewById(空间的id);
 * mRoundedImage.addFeature(new TMRoundCornerViewFeature());
 * </pre>
 * 
 * 2.调用该feature对应的setStyle方法来设置圆角的参数
 * 
 * <pre>
 * feature.setStyle(true, true, true, true, 5f);
 * </pre>
 */
@Deprecated
public class TMRoundCornerViewFeature extends ImageShapeFeature {

    public TMRoundCornerViewFeature() {
    }

    /**
     * 对于需要设置不同的圆角角度，可以调用该方法 <br>
     * Use {@link ImageShapeFeature#setCornerRadius(float, float, float, float)} instead<br>
     * 
     * @param leftTop
     *            左上角是否启动圆角
     * @param rightTop
     *            右上角是否启动圆角
     * @param rightBottom
     *            右下角是否启动圆角
     * @param leftBottom
     *            左下角是否启动圆角
     * @param radius
     *            圆角的半径
     * @deprecated
     * @see ImageShapeFeature#setCornerRadius(float, float, float, float)
     */
    @Deprecated
    public void setStyle(boolean leftTop, boolean rightTop, boolean rightBottom,
            boolean leftBottom, float radius) {
        float rdTopLeft = 0;
        float rdTopRight = 0;
        float rdBottomLeft = 0;
        float rdBottomRight = 0;

        // 1: rect shape
        setShape(1);
        // Each enabled corner gets the same radius and each disabled one gets 0. For example,
        // setStyle(true, false, false, true, 5f) gives top-left 5, bottom-left 5 and the others 0.
        rdTopLeft = leftTop ? radius : 0f;
        rdTopRight = rightTop ? radius : 0f;
        rdBottomLeft = leftBottom ? radius : 0f;
        rdBottomRight = rightBottom ? radius : 0f;
        // The argument order here is top-left, top-right, bottom-left, bottom-right. This method's
        // own parameters list right-bottom before left-bottom, so keep the mapping straight.
        setCornerRadius(rdTopLeft, rdTopRight, rdBottomLeft, rdBottomRight);
    }
}
