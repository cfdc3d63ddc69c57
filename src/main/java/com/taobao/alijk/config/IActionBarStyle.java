/*
 * Contract for action-bar styling values, each read through a Context: back button and title sizes
 * in dp, their colors, the back icon glyph and the background drawable. ActionBarAdapter supplies
 * fixed values, and ConfigFactory stores the registered instance.
 */
package com.taobao.alijk.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface IActionBarStyle {

    /**
     *文字大小
     * 单位：dp
     */
    int getBackBtnSizeDp(Context mContext);

    /**
     * 文字颜色
     */
    int getBackBtnColor(Context mContext);

    /**
     * iconfont类型
     */
    String getBackBtnIconFont(Context context);

    /**
     *文字大小
     * 单位：dp
     */
    int getTitleSizeDp(Context mContext);

    /**
     * 文字颜色
     */
    int getTitleColor(Context mContext);

    /**
     * 获取背景图
     */
    Drawable getBackground(Context mContext);


}
