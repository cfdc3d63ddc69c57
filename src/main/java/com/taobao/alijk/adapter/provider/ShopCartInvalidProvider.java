/*
 * Renders a shop cart row whose only bound control is a clear button. Tapping the button posts a
 * ShopCartDeleteEvent of type TYPE_DELETE_ALL_INVALID on the default EventBus. Whichever
 * subscriber receives that event carries out the deletion, and this provider keeps no cart state
 * of its own.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.ShopCartProductInfo;
import com.taobao.selvodor.event.ShopCartDeleteEvent;

import de.greenrobot.event.EventBus;

public class ShopCartInvalidProvider implements IViewProvider {

	public class ViewHolder {
		public TextView clearButton;

		ViewHolder(View v) {
			clearButton = (TextView)v.findViewById(R.id.selvodor_selvodor_store_clear);
			
		}
	}

	@Override
	public View getItemView(final Context context, View convertView, LayoutInflater inflater, Object data, int position) {

		// The holder is created only for a newly inflated row; a recycled convertView must already
		// carry the ViewHolder this method put in its tag.
		if (convertView == null) {
			convertView = createItemView(context, inflater);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		bindItemView(context, convertView, data, position);

		return convertView;
	}
	
	public View createItemView(Context context, LayoutInflater inflater) {
		View convertView = inflater.inflate(R.layout.selvodor_shop_cart_invalid_layout, null);
		return convertView;
	}

	public void bindItemView(final Context context, View convertView, Object itemData, int position) {
		ShopCartProductInfo itemData1 = (ShopCartProductInfo)itemData;
		ViewHolder holder = (ViewHolder)convertView.getTag();
		
		// Each bind replaces the previous listener with a new one, and because it uses nothing
		// from the item, every row posts the same event.
		holder.clearButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShopCartDeleteEvent event = new ShopCartDeleteEvent(
						ShopCartDeleteEvent.TYPE_DELETE_ALL_INVALID);
				EventBus.getDefault().post(event);
			}
		});
		
	}

}
