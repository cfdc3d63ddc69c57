/*
 * Lets IMAdapterRefreshUtils redraw a list once contact data it fetched has arrived.
 */
package com.alibaba.mobileim.kit.common;

/**
 * 头像等异步内容到达后需要重画的列表。
 */
public interface IWwAsyncBaseAdapter {
    void notifyDataSetChangedWithAsyncLoad();
}
