/*
 * Lets an item view react to each scroll state of its list.
 */
package com.taobao.selvodor.uihelper;

/**
 * 本来主要应该用于IJK的ListView中.
 * 实现该接口的View用于通知View在ListView滑动/fling/idle时的不同处理.
 */
public interface IJKListViewHolder {
    public void scroll();
    public void fling();
    public void idle();
}
