/*
 * Edit screen for an order's receiver name and phone, pre-filled from the launching intent's
 * extras, with the address shown read-only. The action bar's confirm item validates both fields,
 * hides the keyboard and returns name and phone through setResult with the resultCode value; the
 * address is not returned. A B2BOrderBusiness is attached as the remote listener, and its
 * callbacks only clear loading and exception views.
 */
package com.taobao.selvodor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.B2BOrderBusiness;
import com.taobao.selvodor.util.OrderUtils;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.alijk.view.ICustomBack;
import com.taobao.selvodor.view.MenuItem;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

public class ConsigneeActivity extends DdtBaseActivity implements IRemoteBusinessRequestListener {


    private String mReceiverName;
    private String mReceiverPhone;
    private String mReceiverAddress;
    private TextView mReceiverAddressTv;
    private EditText mReceiverNameEt;
    private EditText mReceiverPhoneEt;
    private B2BOrderBusiness mBusiness;
    /**
     * Returned as the activity result code instead of RESULT_OK. Callers compare against this
     * value, which is 101 unless reassigned, since it is a public non-final static.
     */
    public static int resultCode=101;
    private Intent mIntent;
    private MenuItem mMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_act_consignee);

        mIntent = getIntent();
        // Without extras the activity finishes before mBusiness is created. That is why onDestroy
        // checks it for null.
        if (mIntent != null && mIntent.getExtras() != null) {
            mReceiverAddress = mIntent.getExtras().getString("receiverAddress");
            mReceiverName = mIntent.getExtras().getString("receiverName");
            mReceiverPhone = mIntent.getExtras().getString("receiverPhone");
        } else {
            finish();
            return;
        }
        mBusiness = new B2BOrderBusiness();
        mBusiness.setRemoteBusinessRequestListener(this);

        showActionBar(R.string.order_receiver_update);

        initView();

    }


    private void initView() {
        // The confirm item's id is the one onOptionItemSelected checks. The back button is
        // relabelled so leaving without confirming acts as cancel.
        mMenuItem = new MenuItem(R.id.submit_consignee_btn, "确定", Color.parseColor("#FFFFFFFF"));
        ICustomBack customActionBar = (ICustomBack) getCustomActionBar();
        customActionBar.setBackBtnText("取消");
        setOptionMenus(mMenuItem);
        mReceiverNameEt = (EditText)findViewById(R.id.receiver_name_et);
        mReceiverPhoneEt = (EditText)findViewById(R.id.receiver_phone_et);
        mReceiverAddressTv = (TextView)findViewById(R.id.receiver_address_et);

        mReceiverNameEt.setText(mReceiverName);
        mReceiverAddressTv.setText(mReceiverAddress);
        mReceiverPhoneEt.setText(mReceiverPhone);
    }

    @Override
    public void onOptionItemSelected(int id) {
        if (id == R.id.submit_consignee_btn) {
            // Checks run in order, and the first failure shows a toast and returns with the screen
            // still open. Empty name or phone comes first, then OrderUtils.isMobileNO on the phone
            // text.
            if ((TextUtils.isEmpty(mReceiverNameEt.getText().toString())) ||
                    (TextUtils.isEmpty(mReceiverPhoneEt.getText().toString()))) {
                MessageUtils.showToast("收货人信息不能为空");
                return;
            } else if (!OrderUtils.isMobileNO(mReceiverPhoneEt.getText().toString()) ) {
                MessageUtils.showToast("请输入正确的手机号码");
                return;
            }
            Intent returnIntent=new Intent();
            returnIntent.putExtra("receiverName",mReceiverNameEt.getText().toString());
            returnIntent.putExtra("receiverPhone",mReceiverPhoneEt.getText().toString());
            // The soft keyboard is hidden before finishing so it does not stay over the previous
            // screen.
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            setResult(resultCode,returnIntent);
            finish();
        }
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object requestContext, int requestType,
                        MtopResponse mtopResponse) {
        hideAllExceptionView();
        dismissLoading();
        // When handleSidError returns true, the error is treated as handled there. Only other
        // failures show the error view and the server's message.
        if (!handleSidError(remoteBusiness, mtopResponse)) {
            showErrorView();
            showError(mtopResponse.getRetMsg());
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object requestContext, int requestType, Object o) {
        hideAllExceptionView();
        dismissLoading();
    }

    @Override
    public void onDestroy() {
        // The business is destroyed and its listener detached, so no callback reaches this
        // activity after it is gone.
        if (mBusiness != null) {
            mBusiness.destroy();
            mBusiness.setRemoteBusinessRequestListener(null);
            mBusiness = null;
        }
        super.onDestroy();
    }
}
