/*
 * Binds the store promotion strip in a shop cart: a tag with the full-reduce name, a title
 * describing the discount, and a link to the store page. getItemView creates a row with a
 * ViewHolder in its tag on first use, and bindItemView then fills it from the ShopCartProductInfo
 * and its storeInfo. When the store has no full-reduce info, the whole strip is hidden.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.out.ShopCartProductInfo;
import com.taobao.selvodor.business.out.ShopCartStoreInfo;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.view.BorderTextView;

import java.math.BigDecimal;

public class ShopCartActivePriceProvider implements IViewProvider{

	public class ViewHolder {
		public View actLayout;
		public BorderTextView actTag;
		public TextView actTitle;
		public View actCoudanLayout;
		public TextView actCoudan;
		
		ViewHolder(View v) {
			actLayout = v.findViewById(R.id.selvodor_shop_cart_store_activity_layout);
			actTag = (BorderTextView)v.findViewById(R.id.selvodor_shop_cart_store_activity_tag);
			actTitle = (TextView)v.findViewById(R.id.selvodor_shop_cart_store_activity_title);
			actCoudanLayout = v.findViewById(R.id.selvodor_shop_cart_store_activity_coudan_layou);
			actCoudan = (TextView)v.findViewById(R.id.selvodor_shop_cart_store_coupon_activity_coudan_name);
		}
	}

	@Override
	public View getItemView(final Context context, View convertView, LayoutInflater inflater, Object data, int position) {

		if (convertView == null) {
			convertView = createItemView(context, inflater);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		bindItemView(context, convertView, data);

		return convertView;
	}
	
	public View createItemView(Context context, LayoutInflater inflater) {
		View convertView = inflater.inflate(R.layout.selvodor_shop_cart_activ_price_layout, null);
		return convertView;
	}

	private void bindItemView(final Context context, View convertView, Object itemData) {

		final ShopCartProductInfo itemData1 = (ShopCartProductInfo)itemData;
		final ShopCartStoreInfo storeInfo = itemData1.storeInfo;
		ViewHolder holder = (ViewHolder) convertView.getTag();

		if (storeInfo != null && storeInfo.fullReduce != null) {
			holder.actLayout.setVisibility(View.VISIBLE);
			
			holder.actTitle.setText(formatActiveTipString(storeInfo));

			holder.actTag.setText(storeInfo.fullReduce.name);
			
			// A positive fullReduceDiscount selects the continue-to-add text; zero or a negative
			// value selects the coudan text.
			if (storeInfo != null && storeInfo.fullReduceDiscount > 0) {
				holder.actCoudan.setText(GlobalConfig.getApplication().getString(R.string.selvodor_b2b_shop_cart_shop_activity_continue_to_add));
			} else {
				holder.actCoudan.setText(GlobalConfig.getApplication().getString(R.string.selvodor_b2b_shop_cart_shop_activity_coudan));
			}

			// The link opens the store page only when submitState is true; otherwise the listener
			// is cleared so a recycled row does not keep a click handler tied to a different
			// store.
			if (itemData1.submitState) {
				holder.actCoudanLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String url = "alihealthb2b://page.alihealthb2b/storeDetail?shopId=" + storeInfo.shopId;
						Util.openSelvodor(context, url, false);
						
						// The tracking event carries the same shopId as the URL, read from the
						// storeInfo captured when the row was bound.
						UTHelper.ctrlClicked(null, "ShoppingCart_Shop", "shopId=" + storeInfo.shopId);
					}
				});
			} else {
				holder.actCoudanLayout.setOnClickListener(null);
			}
		} else {
			holder.actLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds the title from the tip and the discount divided by 100. A positive discount uses the
	 * standard string, a negative one uses the not-standard string with the sign removed, and zero
	 * uses the tip alone. Example: 1250 gives "12.5" and -300 gives "3". Dividing by 100 always
	 * gives a finite decimal, so divide without a rounding mode does not throw here.
	 */
	private String formatActiveTipString(ShopCartStoreInfo info){
		String activetipString = "";
		if(info.fullReduceDiscount > 0){
		    String priceInfo = new BigDecimal(info.fullReduceDiscount).divide(new BigDecimal(100)).toString();
		    activetipString = GlobalConfig.getApplication().getString(R.string.selvodor_b2b_shop_cart_shop_activity_price_info_standard,info.fullReduce.tip,priceInfo);
		}else if(info.fullReduceDiscount < 0){
		    String priceInfo = new BigDecimal(info.fullReduceDiscount).divide(new BigDecimal(100)).multiply(new BigDecimal(-1)).toString();
		    activetipString = GlobalConfig.getApplication().getString(R.string.selvodor_b2b_shop_cart_shop_activity_price_info_not_standard,info.fullReduce.tip,priceInfo);
		}else{
		    activetipString = info.fullReduce.tip;
		}
		return activetipString;
	
	}


}
