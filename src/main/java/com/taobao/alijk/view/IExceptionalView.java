package com.taobao.alijk.view;

import android.view.View;

/**
 * Wraps a view so an error view can be shown and hidden; the click listener is passed each time it
 * is shown.
 */
public interface IExceptionalView {
    /**
     * 显示异常界面
     * @param listener
     */
    void showExceptionalView(View.OnClickListener listener);

    /**
     * 隐藏异常界面
     */
    void hideExceptionalView();
    /**
     * 设置自定义异常界面
     * @param exceptionalView
     */
    void setCustomeView(View exceptionalView);

    /**
     * 获取被装饰过的View
     * @return
     */
    View getWrappedExcepView();

    /**
     * destroy
     */
    void destroy();
}
