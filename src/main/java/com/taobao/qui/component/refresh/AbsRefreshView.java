/*
 * Base for the header and footer views of CoPullToRefreshView. The constructor stores the owning
 * container and builds the child views through initView; subclasses supply the spin animation and
 * the result display. When a refresh starts, completeHandler is registered as the container's
 * refresh-complete hook, so closing waits until that hook is resumed.
 */
package com.taobao.qui.component.refresh;

import android.content.Context;
import android.widget.FrameLayout;

import in.srain.cube.views.ptr.PtrUIHandlerHook;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 刷新 view 抽象类
 */
abstract class AbsRefreshView extends FrameLayout {

    CoPullToRefreshView pullToRefreshView;

    public AbsRefreshView(Context context, CoPullToRefreshView pullToRefreshView) {
        super(context);
        this.pullToRefreshView = pullToRefreshView;
        // initView runs inside this superclass constructor, so a subclass's field initializers and
        // constructor body have not yet run at that point.
        initView();
    }

    abstract void initView();

    /**
     * 开始刷新
     */
    void onRefreshBegin(){
        // The hook is registered again on every refresh, so each completion passes through
        // completeHandler.
        pullToRefreshView.setRefreshCompleteHook(completeHandler);
        performRefresh();
    }

    /**
     * 开始刷新
     */
    abstract void performRefresh();

    /**
     * 进入准备刷新状态
     */
    abstract void resetView();

    /**
     * 如果结果要显示，则为true
     * @return
     */
    abstract boolean needShowResult();

    /**
     * 显示结果
     * @return true 正常进行情况下，返回true
     */
    abstract boolean performShowResult();

    /**
     * 刷新结束时调用该方法，可以把刷新动画停了
     */
    abstract void onRefreshComplete();

    /**
     * 滑动刷新过程中回调
     * @param status
     * @param ptrIndicator
     */
    abstract void onPositionChange(int status, PtrIndicator ptrIndicator);

    PtrUIHandlerHook completeHandler = new PtrUIHandlerHook() {

        @Override
        public void run() {
            // Resumes at once when there is no result to show or the subclass returns false.
            // Otherwise the subclass must resume the hook itself; DefaultView does so after
            // RESULT_SHOW_TIME.
            if(!needShowResult() || !performShowResult()){
                resume();
            }
        }
    };


    protected void resetHeight(int height){
        pullToRefreshView.tryResetRefreshHeight(height);
    }





}
