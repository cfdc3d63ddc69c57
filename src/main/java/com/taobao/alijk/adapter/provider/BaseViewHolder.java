package com.taobao.alijk.adapter.provider;

import android.view.View;

/**
 * viewholder
 *
 */
public interface BaseViewHolder {
    <T extends View> T get(int id);
}
