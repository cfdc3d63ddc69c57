/*
 * Lets code refresh an adapter of any type through this one method.
 */
package com.alibaba.mobileim.utility;

/**
 * 数据变化时需要刷新的列表适配器。
 */
public interface NotifiableAdapter {
    void notifyDataSetChanged();
}
