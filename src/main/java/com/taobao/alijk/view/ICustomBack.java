package com.taobao.alijk.view;

/**
 * Implemented by views whose back button icon, text and colour can be changed.
 */
public interface ICustomBack {
    /**
     * 设置返回按钮的图标
     * @param fontText
     */
    void setBackBtnIconFont(String fontText);
    /**
     * 设置返回按钮的文字
     * @param text
     */
    void setBackBtnText(String text);
    /**
     * 设置返回按钮的color
     * @param  color
     */
    void setBckBtnColor(int color);
}
