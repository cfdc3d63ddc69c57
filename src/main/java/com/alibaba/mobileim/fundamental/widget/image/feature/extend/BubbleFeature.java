/*
 * Shapes an image view as a chat bubble by giving ShaderFeature a BubbleShader as its helper. When
 * the bubble serves as a loading background, it can also lay a translucent black fill over the
 * bubble outline. The shader is created lazily through createImageViewHelper, so until the base
 * class asks for it, the triangle and arrow setters do nothing and the getters return defaults.
 * The base interceptOnDraw draws first; after that, the shader's border path is filled if isGif is
 * false and isLoadingBackground is true. setLoadingBackgroundEnable flips isGif on the feature
 * already attached to a view.
 */
package com.alibaba.mobileim.fundamental.widget.image.feature.extend;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.alibaba.mobileim.fundamental.widget.BubbleShader;
import com.alibaba.mobileim.fundamental.widget.ShaderHelper;
import com.alibaba.mobileim.fundamental.widget.WXNetworkImageView;
import com.taobao.qui.image.callback.CanvasCallback;

public class BubbleFeature extends ShaderFeature implements CanvasCallback{

    private BubbleShader mBubbleShader;
    /**
     * 用于标记这个气泡是否是加载背景
     */
    public boolean isLoadingBackground = false;
    public boolean isGif;

    Path LoadingBackgroundPath = new Path();
    Paint LoadingBackgroundPaint = new Paint();

    protected Context mContext;

    public BubbleFeature(Context pContext) {
        // Alpha 150 of 255 on black, so the overlay darkens the bubble area without hiding the
        // image under it.
        LoadingBackgroundPaint.setColor(Color.argb(150, 0, 0, 0));
        LoadingBackgroundPaint.setStyle( Paint.Style.FILL_AND_STROKE);

        LoadingBackgroundPath.setFillType(Path.FillType.WINDING);

        // Starts true, which keeps the loading overlay off until setLoadingBackgroundEnable is
        // called with isFront true.
        isGif = true;
        mContext = pContext;
    }

    @Override
    protected ShaderHelper createImageViewHelper() {
        mBubbleShader = new BubbleShader(mContext);
        return mBubbleShader;
    }

    @Override
    public void beforeDraw(Canvas canvas) {

    }

    @Override
    public void afterDraw(Canvas canvas) {

    }

    @Override
    public boolean interceptOnDraw(Canvas canvas) {
        boolean result = super.interceptOnDraw(canvas);
        if(!isGif && isLoadingBackground){
            // Reset first so the border path is not appended again on every frame; the overlay is
            // drawn whatever the base call returned.
            LoadingBackgroundPath.reset();
            LoadingBackgroundPath.addPath(mBubbleShader.getBorderPath());
            LoadingBackgroundPath.close();
            canvas.drawPath(LoadingBackgroundPath, LoadingBackgroundPaint);
        }
        return result;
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

    @Override
    public void afterOnDraw(Canvas canvas) {

    }

    public int getTriangleHeightPx() {
        if (mBubbleShader != null) {
            return mBubbleShader.getTriangleHeightPx();
        }
        // Zero before the shader exists, which is also what the setter's null check silently
        // ignores.
        return 0;
    }
    public void setTriangleHeightPx(int triangleHeightPx) {
        if (mBubbleShader != null) {
            mBubbleShader.setTriangleHeightPx(triangleHeightPx);
            if (getHost() != null) {
                getHost().invalidate();
            }
        }
    }
    public BubbleShader.ArrowPosition getArrowPosition() {
        if (mBubbleShader != null) {
            return mBubbleShader.getArrowPosition();
        }
        // LEFT is only a default returned before the shader exists; it is not read from the
        // shader.
        return BubbleShader.ArrowPosition.LEFT;
    }

    public void setArrowPosition(BubbleShader.ArrowPosition arrowPosition) {
        if (mBubbleShader != null) {
            mBubbleShader.setArrowPosition(arrowPosition);
            if (getHost() != null) {
                getHost().invalidate();
            }
        }
    }

    public static void setLoadingBackgroundEnable(View view,boolean isFront){
        if(view!=null && view instanceof WXNetworkImageView) {
            WXNetworkImageView iv = (WXNetworkImageView) view;
            BubbleFeature feature = (BubbleFeature) iv.findIMFeature(BubbleFeature.class);
            if(feature!=null){
                // isFront true sets isGif false, which enables the overlay only if
                // isLoadingBackground is also set; the view is not invalidated here.
                feature.isGif = !isFront;
            }
        }

    }

}
