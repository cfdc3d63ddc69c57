/*
 * Binds one discount row of the settlement page: an optional title, an optional icon loaded from a
 * URL, and the discount value. The value depends on shared state in OrderSettleActivity: while the
 * activity's isUserBriberyMoney flag is set, a fixed text replaces the amount. Rows are inflated
 * once and reused through a view holder stored in the view tag.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.activity.OrderSettleActivity;
import com.taobao.selvodor.business.out.itembean.OrderSettleDiscountItemBean;
import com.taobao.alijk.uihelper.PriceStringBuilder;
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.diandian.util.TaoLog;

public class OrderSettleDiscountProvider implements IViewProvider, LifeCycleListener {

	private static final String TAG = "OrderSettleDiscountProvider";

	/**
	 * Taken from the binding context whenever it is an OrderSettleActivity, and read for
	 * isUserBriberyMoney.
	 */
	private OrderSettleActivity mSettleActivity;

	@Override
	public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_settle_item_discount_title, null, false);
			holder = new ViewHolder();
			holder.discountTitleTv = (TextView) convertView.findViewById(R.id.discount_title);
			holder.discountValueTv = (TextView) convertView.findViewById(R.id.discount_value);
			holder.iconImageView = (JKUrlImageView) convertView.findViewById(R.id.icon_image_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (data != null && data instanceof OrderSettleDiscountItemBean && holder != null) {
			if(null != context && context instanceof OrderSettleActivity){
				mSettleActivity = (OrderSettleActivity) context;
			}
			OrderSettleDiscountItemBean orderSettleDiscountItemBean = (OrderSettleDiscountItemBean) data;
			// A zero or negative amount hides the value entirely; for example, a
			// discountRealAmount of 0 leaves only the title and icon.
			if (orderSettleDiscountItemBean.discountRealAmount > 0L) {
				if(mSettleActivity.isUserBriberyMoney){
					// Both branches set VISIBLE again because a recycled row may have been hidden
					// by the zero-amount branch.
					holder.discountValueTv.setVisibility(View.VISIBLE);
					holder.discountValueTv.setText("取消红包后可享用");
				}else{
					holder.discountValueTv.setVisibility(View.VISIBLE);
					// The minus prefix is set on the builder before the price, and the amount
					// itself is supplied when the text is set.
					PriceStringBuilder pb = new PriceStringBuilder();
					pb.setDecimalTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20))
							.setIntTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_30))
							.setBefore("-")
							.setMoneySize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20));
					holder.discountValueTv.setText(pb.setPrice(orderSettleDiscountItemBean.discountRealAmount).create());
				}
			} else {
				holder.discountValueTv.setVisibility(View.GONE);
			}
			// Title and icon are each hidden when their string is null or empty, so a reused row
			// never shows the previous item's tip or image.
			if (!TextUtils.isEmpty(orderSettleDiscountItemBean.tip)) {
				holder.discountTitleTv.setVisibility(View.VISIBLE);
				holder.discountTitleTv.setText(orderSettleDiscountItemBean.tip);
			} else {
				holder.discountTitleTv.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(orderSettleDiscountItemBean.iconUrl)) {
				holder.iconImageView.setVisibility(View.VISIBLE);
				holder.iconImageView.setImageUrl(orderSettleDiscountItemBean.iconUrl);
			} else {
				holder.iconImageView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		TextView discountTitleTv;

		TextView discountValueTv;
		
		JKUrlImageView iconImageView;
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onResume() {
		TaoLog.Logd(TAG, "onResume()");
	}

	@Override
	public void onPause() {
		TaoLog.Logd(TAG, "onStop()");
	}
}
