/*
 * Binds the invoice row of the settlement page and opens the invoice info screen when the row is
 * tapped. getItemView writes the invoice type and title into the text. Only when invoice info
 * exists does it tag the clickable view with the item bean and register this provider as its
 * listener. onClick copies the bean's invoice fields into a new InvoiceInfo and passes it in a
 * Bundle to ActivityJumpUtil, using the Context stored during the last binding.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.InvoiceInfo;
import com.taobao.selvodor.business.out.itembean.OrderSettleInvoiceItemBean;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class OrderSettleInvoiceProvider implements View.OnClickListener, IViewProvider, LifeCycleListener {

	private static final String TAG = "OrderSettleInvoiceProvider";

	/**
	 * Overwritten on each getItemView call; onClick relies on it having been set before any tap.
	 */
	private Context mContext;

	@Override
	public View getItemView(Context context, View convertView, LayoutInflater inflater, Object data, int position) {
		OrderSettleInvoiceItemBean orderSettleInvoice = null;
		if (data != null && data instanceof OrderSettleInvoiceItemBean) {
			orderSettleInvoice = (OrderSettleInvoiceItemBean) data;
		}
		mContext = context;
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_settle_item_invoice, null, false);
			holder = new ViewHolder();
			holder.invoiceTv = (TextView) convertView.findViewById(R.id.settle_invoice_tv);
			holder.invoiceView = convertView.findViewById(R.id.settle_invoice_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (orderSettleInvoice != null && holder != null) {
			if (orderSettleInvoice.invoiceInfo != null) {
				// Type and title are joined with a full-width comma.
				holder.invoiceTv.setText(orderSettleInvoice.invoiceInfo.invoiceType + "，" + orderSettleInvoice.invoiceInfo.invoiceTitle);
				holder.invoiceView.setTag(orderSettleInvoice);
				holder.invoiceView.setOnClickListener(this);
			} else {
				// Clearing the tag and the listener matters for recycled rows, since a row without
				// invoice info would otherwise still open the previous item's invoice.
				holder.invoiceTv.setText("");
				holder.invoiceView.setTag(null);
				holder.invoiceView.setOnClickListener(null);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		TextView invoiceTv;

		View invoiceView;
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

	@Override
	public void onClick(View view) {
		if (view.getTag() != null && view.getTag() instanceof OrderSettleInvoiceItemBean) {
			OrderSettleInvoiceItemBean invoiceItemBean = (OrderSettleInvoiceItemBean) view.getTag();
			int viewId = view.getId();
			switch (viewId) {
				case R.id.settle_invoice_view:
					// Field names differ between the two types, so each one is mapped explicitly;
					// for example, taxpayerId becomes registryNo.
					InvoiceInfo invoiceInfo = new InvoiceInfo();
					invoiceInfo.address = invoiceItemBean.invoiceInfo.invoiceAddr;
					invoiceInfo.phoneNum = invoiceItemBean.invoiceInfo.invoiceMobile;
					invoiceInfo.bank = invoiceItemBean.invoiceInfo.bank;
					invoiceInfo.bankAccount = invoiceItemBean.invoiceInfo.bankAccount;
					invoiceInfo.invoiceTitle = invoiceItemBean.invoiceInfo.invoiceTitle;
					invoiceInfo.invoiceType = invoiceItemBean.invoiceInfo.invoiceType;
					invoiceInfo.registryNo = invoiceItemBean.invoiceInfo.taxpayerId;
					Bundle bundle = new Bundle();
					// The invoice is stored under the EXTRA_INVOICE_INFO key, and the target
					// activity is given by its fully qualified class name.
					bundle.putSerializable("EXTRA_INVOICE_INFO", invoiceInfo);
					ActivityJumpUtil.getInstance().switchPanel(mContext, "com.taobao.selvodor.activity.OrderInvoiceInfoActivity", bundle);
					break;
			}
		}
	}
}
