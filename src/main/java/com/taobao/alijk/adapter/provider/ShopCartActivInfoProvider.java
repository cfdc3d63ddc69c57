/*
 * Shows a shop cart row that has only a text title, filled from the store's full-reduce tip.
 * getItemView inflates the layout once and stores the title view itself, not a holder, in the
 * row's tag. bindData reads it back and writes the tip, or an empty string when the store or its
 * full-reduce info is missing, so a recycled row loses its old tip.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.ShopCartProductInfo;

public class ShopCartActivInfoProvider implements IViewProvider {

	@Override
	public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {

		if (convertView == null) {
			convertView = createItemView(inflater);
			convertView.setTag(convertView.findViewById(R.id.selvodor_shop_cart_activ_title));
		}

		// data is cast straight to ShopCartProductInfo and dereferenced in bindData, so the caller
		// must pass a non-null value of that type.
		bindData((View)convertView.getTag(), (ShopCartProductInfo)data);

		return convertView;
	}

	private View createItemView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.selvodor_shop_cart_activ_layout, null);
	}

	private void bindData(View titleView, ShopCartProductInfo productInfo) {

		if (titleView == null || !(titleView instanceof TextView)) {
			return;
		}

		if (productInfo.storeInfo != null && productInfo.storeInfo.fullReduce != null) {
			((TextView)titleView).setText(productInfo.storeInfo.fullReduce.tip);
		} else {
			((TextView)titleView).setText("");
		}
	}

}
