/*
 * Shows one order's details. onCreate reads orderId and fromPush from the intent extras, binds the
 * views, sets click handlers and registers for OrderStatusChangeEvent. B2BOrderBusiness fetches
 * the detail on every resume, from the refresh button, from notifyRefresh and on matching status
 * events. onSuccess fills the status bar, receiver, invoice, time and remark rows, and feeds a
 * ProviderAdapter a list of item beans for the shop title, products and prices; onError shows the
 * error view. mDetailOutData, set by onSuccess, is shared with the click handlers, and onDestroy
 * releases the business object, the status bar and the event registration.
 */
package com.taobao.selvodor.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.briretec.bbclient.android.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.taobao.selvodor.adapter.ProviderAdapter;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.OrderDetailActualPriceInfoProvider;
import com.taobao.alijk.adapter.provider.OrderDetailDiscountPriceInfoProvider;
import com.taobao.alijk.adapter.provider.OrderDetailTotalPriceInfoProvider;
import com.taobao.alijk.adapter.provider.OrderShopTitleProvider;
import com.taobao.alijk.adapter.provider.ProductProvider;
import com.taobao.selvodor.alipay.AlipayUtil;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.B2BOrderBusiness;
import com.taobao.selvodor.business.out.OrderDetailOutData;
import com.taobao.selvodor.business.out.itembean.OrderDetailActualPriceInfoItemBean;
import com.taobao.selvodor.business.out.itembean.OrderDetailTotalPriceInfoItemBean;
import com.taobao.selvodor.business.out.itembean.OrderProductItemBean;
import com.taobao.selvodor.business.out.itembean.OrderShopTitleItemBean;
import com.taobao.selvodor.event.OrderStatusChangeEvent;
import com.taobao.selvodor.im.helper.ConversationHelper;
import com.taobao.selvodor.im.helper.OpenConversationHelper;
import com.taobao.selvodor.manager.EventManager;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.util.OrderConstants;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.selvodor.utils.PhoneCallUtils;
import com.taobao.alijk.view.JkListView;
import com.taobao.selvodor.view.OrderStatusBarView;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class OrderDetailActivity extends DdtBaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, IRemoteBusinessRequestListener {

    /**
     * Order to show, from the orderId extra. It is also the id copied to the clipboard and sent
     * with each detail request.
     */
    private String mOrderId;
    private B2BOrderBusiness mBusiness;
    /**
     * Last loaded detail. It is null until the first successful response; the invoice click checks
     * for that.
     */
    private OrderDetailOutData mDetailOutData;
    private OrderStatusBarView mStatusBarView;
    private View mPhoneTvConsultView;
    private View mWxConsultView;
    private ListView mListView;
    private View mAliPaySnView;
    private View mRemarkView;
    private View mScrollView;
    private View mOrderInvoiceView;
    private View mStatusBarDividerView;

    private TextView mReceiverNameTv;
    private TextView mReceiverAddressTv;
    private TextView mReceiverPhoneTv;
    private TextView mReceiverTimeTv;
    private TextView mStatusNTv;
    private TextView mTopDescTv;
    private TextView mConsignTimeTv;
    private View     mConsignTimeView;

    private TextView mRemarkTv;
    private TextView mCreateTimeTv;
    private TextView mPayTimeTv;

    private TextView mAlipayTv;
    private TextView mOrderIdTv;
    private TextView mOrderIdCopyTv;

    private View mPayTimeView;
    private View mCreateTimeView;
    private View mReceiveTimeView;

    private ProviderAdapter mProviderAdapter;
    private boolean mFromPush;
    /**
     * Seller phone taken from the loaded detail and used by the phone button.
     */
    private String mShopPhone;
    private TextView mInvoiceTitleTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_act_order_detail);
        Intent intent = getIntent();
        // Without extras nothing is set up and the activity finishes. onDestroy then runs with
        // mBusiness and the views unset, which is why it checks them for null.
        if(intent!=null && intent.getExtras() != null) {
            mOrderId = intent.getExtras().getString("orderId");
            mFromPush = intent.getExtras().getBoolean("fromPush", false);
            mBusiness = new B2BOrderBusiness();
            // Responses come back to this activity through onSuccess and onError.
            mBusiness.setRemoteBusinessRequestListener(this);

            showActionBar(R.string.order_detail_title);

            initView();
            setUpListener();
            // Registers for OrderStatusChangeEvent; this is balanced by EventManager.unregister in
            // onDestroy.
            EventManager.register(this);
            // When opened from a push, marks a conversation read through ConversationHelper with
            // the fixed ids below.
            if(mFromPush) {
                String conversationString = "935754";
                String orderId = "24320563";
                ConversationHelper.getInstance().markReaded(conversationString, orderId);
            }
        } else {
            MessageUtils.showToast("参数错误");
            finish();
        }
    }


    private void initView() {
        mScrollView = findViewById(R.id.order_scrollview);
        mStatusBarView = (OrderStatusBarView)findViewById(R.id.status_bar_view);
        mStatusBarDividerView = findViewById(R.id.order_detail_divider);
        mStatusNTv = (TextView )findViewById(R.id.status_n_tv);
        mTopDescTv = (TextView)findViewById(R.id.top_desc_tv);
        mReceiverNameTv = (TextView)findViewById(R.id.receiver_name_tv);
        mReceiverAddressTv = (TextView)findViewById(R.id.receiver_address_tv);
        mReceiverPhoneTv = (TextView) findViewById(R.id.receive_phone_tv);
        mReceiverTimeTv = (TextView)findViewById(R.id.receive_time_tv);
        mConsignTimeTv =  (TextView)findViewById(R.id.consign_time_tv);
        mConsignTimeView = findViewById(R.id.consign_time_view);
        mRemarkTv = (TextView)findViewById(R.id.remark_tv);
        mCreateTimeTv = (TextView)findViewById(R.id.create_time_tv);
        mPayTimeTv = (TextView)findViewById(R.id.pay_time_tv);
        mListView = (JkListView)findViewById(R.id.list);
        // Row types the adapter can draw; the bean list built in onSuccess supplies the rows
        // themselves.
        List<Class<? extends IViewProvider>> classes = new ArrayList<>();
        classes.add(ProductProvider.class);
        classes.add(OrderShopTitleProvider.class);
        classes.add(OrderDetailDiscountPriceInfoProvider.class);
        classes.add(OrderDetailTotalPriceInfoProvider.class);
        classes.add(OrderDetailActualPriceInfoProvider.class);
        mProviderAdapter = new ProviderAdapter(this, classes);
        mListView.setAdapter(mProviderAdapter);


        mInvoiceTitleTv = (TextView)findViewById(R.id.invoice_title_tv);
        mOrderIdTv = (TextView)findViewById(R.id.order_id_tv);
        mAlipayTv = (TextView)findViewById(R.id.alipay_sn_tv);
        mWxConsultView = findViewById(R.id.wx_consult_view);
        mPhoneTvConsultView = findViewById(R.id.phone_consult_view);
        mOrderIdCopyTv = (TextView)findViewById(R.id.order_copy_tv);
        mPayTimeView = findViewById(R.id.pay_time_view);
        mCreateTimeView = findViewById(R.id.create_time_view);
        mReceiveTimeView = findViewById(R.id.receive_time_view);
        mAliPaySnView = findViewById(R.id.alipay_sn_view);
        mRemarkView = findViewById(R.id.order_remark_view);
        mOrderInvoiceView = findViewById(R.id.order_invoice_view);


        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);
        mListView.requestFocus();

        mStatusBarView = (OrderStatusBarView)findViewById(R.id.status_bar_view);
    }

    public void setUpListener() {
        mWxConsultView.setOnClickListener(this);
        mPhoneTvConsultView.setOnClickListener(this);
        mOrderIdCopyTv.setOnClickListener(this);
        mOrderInvoiceView.setOnClickListener(this);
    }

    /**
     * Shows the loading view, which onSuccess or onError dismisses when the request returns.
     */
    private void requestData() {
        showLoading();
        mBusiness.getOrderDetail(mOrderId);
    }

    /**
     * Reloads without showing the loading view when a status change of the detail type is posted.
     * ORDER_DETAIL_TYPE is also the bar type given to the status bar. The event is ignored when no
     * order id was read.
     */
    public void onEventMainThread(OrderStatusChangeEvent orderStatusChangeEvent) {
        if(!TextUtils.isEmpty(mOrderId) && orderStatusChangeEvent.type == OrderConstants.ORDER_DETAIL_TYPE) {
            mBusiness.getOrderDetail(mOrderId);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch handles one of the four views wired in setUpListener. The chat and phone
        // buttons read sellerNick and mShopPhone, which come from the loaded detail. The invoice
        // button does nothing until a detail has loaded.
        int id = v.getId();
        if (id == R.id.wx_consult_view) {
            OpenConversationHelper.getInstance().openWwConversation(this, mDetailOutData.sellerNick);

            UTHelper.ctrlClicked("Page_SelvodorB2b_OrderDetail", "OrderDetail_WangWang_Button");
        } else if (id == R.id.phone_consult_view) {
            UTHelper.ctrlClicked("Page_SelvodorB2b_OrderDetail", "OrderDetail_Telphone_Button");
            PhoneCallUtils.requestCall(OrderDetailActivity.this, mShopPhone);
        } else if (id == R.id.order_copy_tv) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the id that came with the intent, not the one returned in the detail.
            cm.setText(mOrderId);
            Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
        } else if (id == R.id.order_invoice_view) {
            if (mDetailOutData != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("EXTRA_INVOICE_INFO", mDetailOutData.invoiceInfo);
                ActivityJumpUtil.getInstance().switchPanel(this, "com.taobao.selvodor.activity.OrderInvoiceInfoActivity", bundle);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result of the Alipay payment screen
        if (requestCode == 10000) {
            AlipayUtil.callBackstartActivityForResult(data);
        }
        // The base class sees every request code, including 10000 after the payment callback has
        // run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefreshBtnClicked(View v) {
        // Retry from the error view reuses requestData, so the loading view shows again.
        requestData();
    }

    /**
     * Pull-to-refresh does nothing here. Reloading goes through onResume, the refresh button,
     * notifyRefresh and status events.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onError(RemoteBusiness mtopBusiness, Object today, int retType,
                        MtopResponse mtopResponse) {
        // Clears the loading and other exception views before showing the error view, so only one
        // state is visible. The message comes from the response's ret message.
        hideAllExceptionView();
        dismissLoading();
        showErrorView();
        showError(mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteBusiness mtopBusiness, Object today, int retType, Object value) {
        // Both outcomes clear the loading state first. A null value, or any retType other than the
        // detail request, leaves the screen as it was.
        hideAllExceptionView();
        dismissLoading();
        if (value != null) {
            switch (retType) {
                // order detail request
                case 10003:
                    // These views are made visible by the first successful detail response.
                    mScrollView.setVisibility(View.VISIBLE);
                    mStatusBarView.setVisibility(View.VISIBLE);
                    mStatusBarDividerView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.VISIBLE);
                    mDetailOutData = (OrderDetailOutData) value;

                    //客服
                    mShopPhone = mDetailOutData.sellerPhone;

                    // The invoice type and title are joined with a full-width comma after the
                    // label; for example, type A and title B show as the label followed by A，B. A
                    // null invoiceInfo shows three dashes instead.
                    if( mDetailOutData.invoiceInfo != null){
                        String invoiceValue = mDetailOutData.invoiceInfo.invoiceType +"，"+mDetailOutData.invoiceInfo.invoiceTitle;
                        mInvoiceTitleTv.setText("发票信息："+invoiceValue);
                    }else {
                        mInvoiceTitleTv.setText("发票信息：---");
                    }

                    // The status bar gets its fields through a chained builder, with build()
                    // called last after every field is set, on each successful load.
                    mStatusBarView
                            .setStatus(mDetailOutData.orderStatus)
                            .setOgType(mDetailOutData.ogType)
                            .setBuyItems(mDetailOutData.buyItems)
                            .setArriveCode(mDetailOutData.arriveCode)
                            .setOrderId(mOrderId)
                            .setBarType(OrderConstants.ORDER_DETAIL_TYPE)
                            .setDelayReceive(mDetailOutData.delayReceive)
                            .build();

                    // Each optional row (payment serial, remark, pay, create, received and consign
                    // times) is hidden when its string is null or empty and shown with the value
                    // otherwise. Because of this, a reload can both hide and reveal rows.
                    if (TextUtils.isEmpty(mDetailOutData.payOrderId)) {
                        mAliPaySnView.setVisibility(View.GONE);
                    } else {
                        mAliPaySnView.setVisibility(View.VISIBLE);
                        mAlipayTv.setText(mDetailOutData.payOrderId);
                    }
                    mOrderIdTv.setText(mDetailOutData.orderId);
                    mReceiverNameTv.setText(mDetailOutData.receiverName);
                    mReceiverAddressTv.setText("收获地址：" + mDetailOutData.receiverAddress);
                    mReceiverPhoneTv.setText(mDetailOutData.receiverPhone);
                    if (TextUtils.isEmpty(mDetailOutData.buyerMessage)) {
                        mRemarkView.setVisibility(View.GONE);
                    } else {
                        mRemarkView.setVisibility(View.VISIBLE);
                        mRemarkTv.setText(mDetailOutData.buyerMessage);
                    }
                    mStatusNTv.setText(mDetailOutData.orderStatusDesc);
                    if (TextUtils.isEmpty(mDetailOutData.payTime)) {
                        mPayTimeView.setVisibility(View.GONE);
                    } else {
                        mPayTimeView.setVisibility(View.VISIBLE);
                        mPayTimeTv.setText(mDetailOutData.payTime);
                    }
                    if (TextUtils.isEmpty(mDetailOutData.createTime)) {
                        mCreateTimeView.setVisibility(View.GONE);
                    } else {
                        mCreateTimeView.setVisibility(View.VISIBLE);
                        mCreateTimeTv.setText(mDetailOutData.createTime);
                    }
                    if (TextUtils.isEmpty(mDetailOutData.receivedTime)) {
                        mReceiveTimeView.setVisibility(View.GONE);
                    } else {
                        mReceiveTimeView.setVisibility(View.VISIBLE);
                        mReceiverTimeTv.setText(mDetailOutData.receivedTime);
                    }
                    if (TextUtils.isEmpty(mDetailOutData.consignTime)) {
                        mConsignTimeView.setVisibility(View.GONE);
                    } else {
                        mConsignTimeView.setVisibility(View.VISIBLE);
                        mConsignTimeTv.setText(mDetailOutData.consignTime);
                    }
                    mTopDescTv.setText(mDetailOutData.orderStatusText);

                    // Rows in display order are the shop title, each non-null product, the total,
                    // any deductions, then the actual amount paid. For example, two products and
                    // one deduction give six rows, with the second product drawn with a divider.
                    List<IItemBean> dataList = new ArrayList<>();

                    OrderShopTitleItemBean orderTitleItemBean = new OrderShopTitleItemBean();
                    orderTitleItemBean.showDivider = false;
                    orderTitleItemBean.shopName = mDetailOutData.shopName;
                    orderTitleItemBean.statusDesc = "企业资质";
                    orderTitleItemBean.type = "TYPE_ORDER_DETAIL";
                    orderTitleItemBean.hasSale = mDetailOutData.hasSale;
                    orderTitleItemBean.shopId = mDetailOutData.shopId;
                    dataList.add(orderTitleItemBean);

                    // A null buyItems list gives no product rows and skips the loop.
                    int itemSize = mDetailOutData.buyItems != null?mDetailOutData.buyItems.size() : 0;
                    for (int i = 0; i < itemSize; i ++) {
                        // The beans are the detail's own objects, tagged in place, so
                        // mDetailOutData.buyItems carries these fields afterwards too.
                        OrderProductItemBean orderProductItemBean = mDetailOutData.buyItems.get(i);
                        if (orderProductItemBean != null) {
                            orderProductItemBean.type = "TYPE_ORDER_DETAIL";
                            // The divider depends on the index, so if the first entry is null, the
                            // first product drawn still gets a divider.
                            if (i == 0) {
                                orderProductItemBean.showDivider = false;
                            } else {
                                orderProductItemBean.showDivider = true;
                            }
                            orderProductItemBean.orderStatus = mDetailOutData.orderStatus;
                            orderProductItemBean.minStartMoney = mDetailOutData.minStartMoney;
                            orderProductItemBean.actualPayFee = mDetailOutData.actualPayFee;
                            // This is the list size, so null entries are counted too.
                            orderProductItemBean.itemsNum = mDetailOutData.buyItems.size();
                            orderProductItemBean.orderId = mDetailOutData.orderId;
                            orderProductItemBean.shopId = mDetailOutData.shopId;
                            dataList.add(orderProductItemBean);
                        }
                    }

                    OrderDetailTotalPriceInfoItemBean totalPriceInfoItemBean = new OrderDetailTotalPriceInfoItemBean();
                    totalPriceInfoItemBean.total = mDetailOutData.totalFee;
                    dataList.add(totalPriceInfoItemBean);

                    // Deduction beans are added unchanged, between the total and the actual amount
                    // paid.
                    if (mDetailOutData.deductFeeList != null && mDetailOutData.deductFeeList.size() > 0) {
                        dataList.addAll(mDetailOutData.deductFeeList);
                    }
                    OrderDetailActualPriceInfoItemBean actualPriceInfoItemBean = new OrderDetailActualPriceInfoItemBean();
                    actualPriceInfoItemBean.actualPayFee = mDetailOutData.actualPayFee;
                    dataList.add(actualPriceInfoItemBean);

                    // The whole row list is replaced on each load, and then the adapter is told to
                    // redraw.
                    mProviderAdapter.setItemBeanList(dataList);
                    mProviderAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void notifyRefresh() {
        // Starts a new detail load before calling the base implementation.
        requestData();
        super.notifyRefresh();
    }

    @Override
    public String getPageName() {
        return "Page_SelvodorB2b_OrderDetail";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads on every resume, so the detail is fetched on first show and again after returning
        // from another screen such as the invoice page.
        requestData();
    }

    @Override
    public void onDestroy() {
        // destroy is called before the listener is cleared and the reference dropped. The null
        // check covers the early finish in onCreate.
        if(mBusiness != null) {
            mBusiness.destroy();
            mBusiness.setRemoteBusinessRequestListener(null);
            mBusiness = null;
        }
        // Also null-checked for the early finish, since initView never ran in that case.
        if(mStatusBarView != null) {
            mStatusBarView.destroy();
        }
        EventManager.unregister(this);
        super.onDestroy();
    }
}
