/*
 * Contract for building or refreshing a list row's view from item data and row position.
 */
package com.taobao.ecoupon.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public interface IViewProvider {
	View getItemView(Context context, View itemView,
			LayoutInflater layoutInflater, Object data, int position);
}
