/*
 * Shows the invoice details for an order, taken from an InvoiceInfo object passed in the launching
 * intent's extras under "EXTRA_INVOICE_INFO". onCreate sets the layout and reads that object. If
 * the extras or the object are missing, it shows a "参数错误" toast and finishes without building the
 * screen. Otherwise it shows the action bar and calls initView. initView looks up seven text views
 * and their seven row views, then shows each invoice field in its row or hides the row when the
 * field is empty.
 */
package com.taobao.selvodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.out.InvoiceInfo;
import com.taobao.alijk.utils.MessageUtils;

/**
 * Activity：发票信息
 */
public class OrderInvoiceInfoActivity extends DdtBaseActivity {
    /**
     * Set once in onCreate; initView dereferences it without a null check, so initView may only
     * run after this is known to be non-null.
     */
    private InvoiceInfo mInvoiceInfo;
    private TextView mInvoiceTypeTv;
    private TextView mInvoiceTitleTv;
    private TextView mInvoiceSnTv;
    private TextView mInvoiceAddressTv;
    private TextView mInvoicePhoneTv;
    private TextView mInvoiceBankNameTv;
    private TextView mInvoiceBankSnTv;

    /**
     * Row containers for the text views above; visibility is switched on the row rather than the
     * text view, so everything else inside a row disappears with an empty value.
     */
    private View mInvoiceTypeView;
    private View mInvoiceTitleView;
    private View mInvoiceSnView;
    private View mInvoiceAddressView;
    private View mInvoicePhoneView;
    private View mInvoiceBankView;
    private View mInvoiceBankSnView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, because its findViewById lookups search this layout and would
		// return null without it.
		setContentView(R.layout.selvodor_act_invoice_info);
		// 1 初始化数据
		Intent intent = getIntent();
		// getExtras() can be null when the intent carries no extras, so it is checked before
		// getSerializable is called on it.
		if (intent != null && intent.getExtras() != null) {
			mInvoiceInfo = (InvoiceInfo) intent.getExtras()
					.getSerializable("EXTRA_INVOICE_INFO");
			if (mInvoiceInfo != null) {
				// 2 顶部菜单栏
				showActionBar(R.string.order_invoice_info);
				// 3 初始化View
				initView();
			} else {
				// onCreate just falls through after finish(), so none of the views are looked up
				// in this case.
				MessageUtils.showToast("参数错误");
				finish();
			}
		} else {
			MessageUtils.showToast("参数错误");
			finish();
		}

    }

    /**
     * 初始化View
     */
    private void initView() {
        mInvoiceTypeTv = (TextView) this.findViewById(R.id.invoice_type_tv);
        mInvoiceTitleTv = (TextView) this.findViewById(R.id.invoice_title_tv);
        mInvoiceSnTv = (TextView) this.findViewById(R.id.invoice_sn_tv);
        mInvoiceAddressTv = (TextView) this.findViewById(R.id.invoice_address_tv);
        mInvoicePhoneTv = (TextView) this.findViewById(R.id.invoice_phone_tv);
        mInvoiceBankNameTv = (TextView) this.findViewById(R.id.invoice_bank_tv);
        mInvoiceBankSnTv = (TextView) this.findViewById(R.id.invoice_bank_sn_tv);

        mInvoiceTypeView = this.findViewById(R.id.invoice_type_view);
        mInvoiceTitleView = this.findViewById(R.id.invoice_title_view);
        mInvoiceSnView = this.findViewById(R.id.invoice_sn_view);
        mInvoiceAddressView = this.findViewById(R.id.invoice_address_view);
        mInvoicePhoneView = this.findViewById(R.id.invoice_phone_view);
        mInvoiceBankView = this.findViewById(R.id.invoice_bank_view);
        mInvoiceBankSnView = this.findViewById(R.id.invoice_bank_sn_view);

        // 发票类型
        if (TextUtils.isEmpty(mInvoiceInfo.invoiceType)) {
            mInvoiceTypeView.setVisibility(View.GONE);
        } else {
            mInvoiceTypeTv.setText(mInvoiceInfo.invoiceType);
            // VISIBLE is set explicitly, so the row is shown whatever visibility the layout gave
            // it.
            mInvoiceTypeView.setVisibility(View.VISIBLE);
        }
        // 发票抬头
        if (TextUtils.isEmpty(mInvoiceInfo.invoiceTitle)) {
            mInvoiceTitleView.setVisibility(View.GONE);
        } else {
            mInvoiceTitleTv.setText(mInvoiceInfo.invoiceTitle);
            mInvoiceTitleView.setVisibility(View.VISIBLE);
        }
        // 纳税人识别号
        if (TextUtils.isEmpty(mInvoiceInfo.registryNo)) {
            mInvoiceSnView.setVisibility(View.GONE);
        } else {
            // The taxpayer registry number goes into the views named with "Sn".
            mInvoiceSnTv.setText(mInvoiceInfo.registryNo);
            mInvoiceSnView.setVisibility(View.VISIBLE);
        }
        // 注册地址
        if (TextUtils.isEmpty(mInvoiceInfo.address)) {
            mInvoiceAddressView.setVisibility(View.GONE);
        } else {
            mInvoiceAddressTv.setText(mInvoiceInfo.address);
            mInvoiceAddressView.setVisibility(View.VISIBLE);
        }
        // 注册电话
        if (TextUtils.isEmpty(mInvoiceInfo.phoneNum)) {
            mInvoicePhoneView.setVisibility(View.GONE);
        } else {
            mInvoicePhoneTv.setText(mInvoiceInfo.phoneNum);
            mInvoicePhoneView.setVisibility(View.VISIBLE);
        }
        // 开户行
        if (TextUtils.isEmpty(mInvoiceInfo.bank)) {
            mInvoiceBankView.setVisibility(View.GONE);
        } else {
            // The bank name is shown in mInvoiceBankNameTv, and the row it toggles is
            // mInvoiceBankView.
            mInvoiceBankNameTv.setText(mInvoiceInfo.bank);
            mInvoiceBankView.setVisibility(View.VISIBLE);
        }
        // 开户行账号
        if (TextUtils.isEmpty(mInvoiceInfo.bankAccount)) {
            mInvoiceBankSnView.setVisibility(View.GONE);
        } else {
            mInvoiceBankSnTv.setText(mInvoiceInfo.bankAccount);
            mInvoiceBankSnView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Only delegates; the activity keeps no resources of its own to release.
        super.onDestroy();
    }
}
