/*
 * Contract for turning one data item into a list row, reusing convertView when one is given.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public interface IViewProvider {
    View getItemView(Context context ,View convertView, LayoutInflater inflater, Object data, int position);
}
