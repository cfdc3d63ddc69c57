/*
 * Default header and footer view: an image spins while refreshing, and a ripple text view shows
 * the result after completion. CoPullToRefreshView sets the drawable, heights, result color and
 * duration from attributes, and the setters ignore non-positive values. When a refresh completes
 * with non-empty resultInfo, performShowResult swaps the image for the text and resumes the
 * completion hook after RESULT_SHOW_TIME. resetView restores the image and clears the text for the
 * next pull.
 */
package com.taobao.qui.component.refresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.briretec.bbclient.android.R;
import com.taobao.qui.QUI;
import com.taobao.qui.cell.CeRippleTextView;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 默认刷新view
 */
class DefaultView extends AbsRefreshView{


    /**
     * Milliseconds that the result text stays visible. It defaults to 600 and only a positive
     * setResultDuration replaces it.
     */
    private long RESULT_SHOW_TIME = 600L;
    private int NORMAL_HEIGHT;
    private int RESULT_HEIGHT;

    ImageView refreshImageView;
    Animation refreshAnimation;
    CeRippleTextView resultTextView;


    public DefaultView(Context context, CoPullToRefreshView pullToRefreshView) {
        super(context, pullToRefreshView);
        // These heights are assigned after initView has run from the superclass constructor, and
        // the height setters overwrite them.
        NORMAL_HEIGHT = QUI.dp2px(context, 38);
        RESULT_HEIGHT = QUI.dp2px(context, 38);
    }

    /**
     * resetView clears this field, so each refresh needs new text to show a result.
     */
    String resultInfo;
    public void setResultInfo(String info){
        resultInfo = info;
    }

    public void setRefreshDrawable(Drawable drawable){
        if(drawable != null) {
            refreshImageView.setImageDrawable(drawable);
        }
    }

    public void setRefreshHeight(int height){
        // The -1 that a missing attribute produces returns here, keeping the layout's own height.
        if(height <= 0){
            return;
        }
        ViewGroup.LayoutParams lp = refreshImageView.getLayoutParams();
        lp.height = height;
        NORMAL_HEIGHT = height;
        refreshImageView.setLayoutParams(lp);
    }

    public void setResultHeight(int height){
        if(height <= 0){
            return;
        }
        ViewGroup.LayoutParams lp = resultTextView.getLayoutParams();
        lp.height = height;
        RESULT_HEIGHT = height;
        resultTextView.setLayoutParams(lp);
    }

    public void setResultBgColor(int color){
        resultTextView.setRippleColor(color);
    }

    public void setResultDuration(int duration){
        if(duration <= 0){
            return;
        }
        RESULT_SHOW_TIME = duration;
    }

    @Override
    void initView() {
        // Inflating with a null root drops the XML root's layout attributes, so addView gives the
        // view this FrameLayout's default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.qui_refresh_header, null);
        addView(view);
        refreshImageView = (ImageView) view.findViewById(R.id.image_refresh);
        resultTextView = (CeRippleTextView) view.findViewById(R.id.ripple_text);
    }

    @Override
    void performRefresh() {
        // The animation is built once and reused. It makes one full turn per 1000 ms about the
        // image centre, and a repeat count of -1 means it repeats indefinitely.
        if(refreshAnimation == null) {
            Animation refreshAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lir = new LinearInterpolator();
            refreshAnimation.setInterpolator(lir);
            refreshAnimation.setRepeatCount(-1);
            refreshAnimation.setFillAfter(true);
            refreshAnimation.setDuration(1000);
            this.refreshAnimation = refreshAnimation;
        }
        refreshImageView.startAnimation(refreshAnimation);

    }


    @Override
    boolean performShowResult() {
        refreshImageView.setVisibility(View.GONE);

        resultTextView.setVisibility(View.VISIBLE);
        resultTextView.startRipple();
        resultTextView.setText(resultInfo);
        // Resuming the hook only after the delay keeps the container open while the result shows.
        // Returning true stops completeHandler from resuming it at once.
        resultTextView.postDelayed(new Runnable() {
            @Override
            public void run() {
                completeHandler.resume();
            }
        }, RESULT_SHOW_TIME);

        return true;
    }

    @Override
    void resetView() {
        resultInfo = null;
        refreshImageView.setVisibility(View.VISIBLE);
        resultTextView.setVisibility(View.GONE);
        if(refreshAnimation != null) {
            refreshAnimation.cancel();
        }
        refreshImageView.clearAnimation();
    }


    @Override
    boolean needShowResult() {
        return !TextUtils.isEmpty(resultInfo);
    }

    @Override
    public void onRefreshComplete() {
        // Stops the spin, and when result text exists swaps to the text view early; the text
        // itself is set in performShowResult.
        if(refreshAnimation != null) {
            refreshAnimation.cancel();
        }
        if(needShowResult()){
            refreshImageView.setVisibility(View.GONE);
            resultTextView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPositionChange(int status, PtrIndicator ptrIndicator) {
        // The percent is capped at 1, so dragging past the refresh point never grows the image
        // beyond full size. The int argument selects ImageView's 0–255 alpha. Example: at percent
        // 0.5 the alpha is 127 and the scale is 0.5.
        float percent = Math.min(1f, ptrIndicator.getCurrentPercent());
        refreshImageView.setAlpha((int) (255 * percent));
        refreshImageView.setScaleX(percent);
        refreshImageView.setScaleY(percent);
        // Integer division converts the pixel offset to whole dp. Example: 120 px at density 3
        // gives 40 dp, so the rotation is -60 degrees.
        float posY = ptrIndicator.getCurrentPosY() / QUI.dp2px(getContext(), 1);
        refreshImageView.setRotation(-1.5f * posY);
        this.invalidate();
    }
}
