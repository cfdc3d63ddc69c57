/*
 * Callback with the tapped view and its adapter position.
 */
package com.alibaba.mobileim.kit.gifseach.adapter;

import android.view.View;

/**
 * 表情列表中一项被点击。
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, int position);
}
