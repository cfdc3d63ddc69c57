/*
 * Runs the order confirmation page: it loads settle data for the QueryData passed in the intent,
 * turns the reply into list rows, lets the user change the consignee and the refund type, then
 * submits the order and starts payment. Loading goes requestData → B2BOrderBusiness → onSuccess or
 * onError, which pick a branch by request type; the settle reply is stored in mOrderOutData and
 * rendered by setUpData. Submitting goes onClick → createOrder → the create branch of onSuccess,
 * which posts EventBus events and calls payOrder; the pay callbacks then run payAfter.
 * mOrderOutData is shared by all these steps: setUpData attaches a footer bean to each shop,
 * onClick reads it, and onActivityResult edits the buyer. A submit therefore needs setUpData to
 * have run on the current reply first.
 */
package com.taobao.selvodor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.adapter.ProviderAdapter;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.OrderSettleBriberyMoneyProvider;
import com.taobao.alijk.adapter.provider.OrderSettleConsigneeProvider;
import com.taobao.alijk.adapter.provider.OrderSettleDiscountProvider;
import com.taobao.alijk.adapter.provider.OrderSettleInvoiceProvider;
import com.taobao.alijk.adapter.provider.OrderSettleProductProvider;
import com.taobao.alijk.adapter.provider.OrderSettleShopFooterProvider;
import com.taobao.alijk.adapter.provider.OrderShopTitleProvider;
import com.taobao.selvodor.alipay.AlipayUtil;
import com.taobao.selvodor.b2b.business.in.OrderInData;
import com.taobao.selvodor.b2b.business.in.QueryData;
import com.taobao.selvodor.b2b.event.CreateOrderEvent;
import com.taobao.selvodor.b2b.event.ShopCartAddEvent;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.B2BOrderBusiness;
import com.taobao.selvodor.business.in.OrderSettleCreateInfo;
import com.taobao.selvodor.business.in.OrderSettleCreateItemInfo;
import com.taobao.selvodor.business.in.OrderSettleCreateShopInfo;
import com.taobao.selvodor.business.in.OrderSettleUserAssets;
import com.taobao.selvodor.business.out.BuyerDataInData;
import com.taobao.selvodor.business.out.OrderConfirmCheckResult;
import com.taobao.selvodor.business.out.OrderConfirmCheckResultInfo;
import com.taobao.selvodor.business.out.OrderSettleBriberyMoneyExpensesInfo;
import com.taobao.selvodor.business.out.OrderSettleConfirmOutData;
import com.taobao.selvodor.business.out.OrderSettleConfirmShopResult;
import com.taobao.selvodor.business.out.OrderSettleCreateOutData;
import com.taobao.selvodor.business.out.OrderSettleCreatePayInfo;
import com.taobao.selvodor.business.out.itembean.OrderSettleBriberyMoneyItemBean;
import com.taobao.selvodor.business.out.itembean.OrderSettleConsigneeItemBean;
import com.taobao.selvodor.business.out.itembean.OrderSettleInvoiceItemBean;
import com.taobao.selvodor.business.out.itembean.OrderSettleProductItemBean;
import com.taobao.selvodor.business.out.itembean.OrderSettleShopFooterItemBean;
import com.taobao.selvodor.business.out.itembean.OrderShopTitleItemBean;
import com.taobao.alijk.helper.B2BOrderOperatorHelper;
import com.taobao.selvodor.model.InvalidProductInfo;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.alijk.uihelper.PriceStringBuilder;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.util.OrderUtils;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.selvodor.view.AgreementDialogImpl;
import com.taobao.selvodor.view.CustomDialog;
import com.taobao.selvodor.view.OrderInvalidItemsCheckDialog;
import com.taobao.alijk.view.RefundSelectionDialog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 订单确认页
 * 
 */
public class OrderSettleActivity extends DdtBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener, AlipayUtil.AlipayCallback, RefundSelectionDialog.Builder.RefundSelectionDialogListener,IRemoteBusinessRequestListener  {

    /**
     * Pull-to-refresh list of settle rows; initView allows pulling only from the top, which calls
     * onRefresh and re-requests the settle data.
     */
    public TMPullToRefreshListView mPullListView;

    /**
     * Along with the list and the refund row, made visible in onSuccess each time a settle reply
     * arrives.
     */
    private View mPayBottomView;

    /**
     * Tapping it runs the submit branch of onClick.
     */
    private View mSettleCommitView;

    /**
     * Tapping it opens the refund-type dialog through onClick.
     */
    private View mRefundSelectionLayout;

    /**
     * Shows the refund label chosen in onConfirm.
     */
    private TextView mRefundSelectionResult;

    /**
     * Sent with every settle request; requestData(int) overwrites its reduceType, while the other
     * reloads send it unchanged.
     */
    private QueryData mOrderQueryData;
    /**
     * Latest settle reply, replaced on each successful settle request and read by setUpData,
     * onClick and onActivityResult.
     */
    private OrderSettleConfirmOutData mOrderOutData;

    private ProviderAdapter mAdapter;

    /**
     * Rows rebuilt by setUpData in this order: consignee, then per shop a title, products,
     * optional full-reduce row and footer, then invoice and user assets.
     */
    private List<IItemBean> mDataList;

    private B2BOrderBusiness mBusiness;

    private AgreementDialogImpl mAgreementDialog;

    private B2BOrderOperatorHelper mOrderOperatorHelper;

    /**
     * Refund type sent with the create request; onConfirm shows the partial label for 1 and the
     * full label for any other value, and the dialog opens on the current value.
     */
    private int mRefundType = 1;

    /**
     * Last create reply; its payInfo becomes mPayInfo before payment starts.
     */
    private OrderSettleCreateOutData mCreateOutData;

    /**
     * Taken from the intent; when empty, a successful order also posts a cart-removal event.
     */
    private String mFrom;

    /**
     * Pay info of the created order; payAfter reads its bizOrderId to choose the page opened after
     * payment.
     */
    private OrderSettleCreatePayInfo mPayInfo;

    private TextView mRealPayPriceTv;

    /**
     * Reset and summed again in setUpData; only shops that have both fullReduce and promotionIds
     * add to it.
     */
    public long totalReduceMoney;//满减的总值

    private RefundSelectionDialog mBottomDialog;

    private RefundSelectionDialog.Builder mRefundTypeBuilder;

    /**
     * Set in setUpData from the selected flag of the first expense; when a reply has no expenses,
     * the earlier value stays.
     */
    public boolean isUserBriberyMoney=false;

    /**
     * Reduce-type codes that requestData(int) writes into mOrderQueryData.reduceType; onCreate and
     * the agreement event use the default 0.
     */
    public int USE_REDUCE_DEFAULT = 0;
    public int USE_REDUCE_DISCOUNT = 1;
    public int USE_REDUCE_BRIBERY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_act_order_settle);
        Intent intent = getIntent();
        // The activity finishes if the query data is missing, so every later method can assume
        // mOrderQueryData is set.
        if (null != intent && null != intent.getExtras()) {
            mOrderQueryData = (QueryData) intent.getExtras().getSerializable("CONFIRM_QUERY_DATA");
            mFrom = intent.getExtras().getString("CONFIRM_FROM");
        }
        if (mOrderQueryData == null) {// 拿不到数据
            finish();
            return;
        }

        mBusiness = new B2BOrderBusiness();
        // The listener is set before the first request so that both the settle reply and the
        // create reply arrive at onSuccess or onError here.
        mBusiness.setRemoteBusinessRequestListener(this);
        mDataList = new ArrayList<IItemBean>();
        
        showActionBar(R.string.order_settle);

        initView();
        requestData(USE_REDUCE_DEFAULT);
        // Registered for SignAgreementEvent and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mPullListView = (TMPullToRefreshListView) this.findViewById(R.id.list);
        mPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullListView.getRefreshableView().disablePreLoadOnScroll(false);
        mPullListView.setOnRefreshListener(this);

        mRealPayPriceTv = (TextView) this.findViewById(R.id.settle_pay_price_tv);
        mPayBottomView = this.findViewById(R.id.settle_pay_bottom_view);
        mSettleCommitView = this.findViewById(R.id.settle_commit_view);
        mSettleCommitView.setOnClickListener(this);

        // Provider classes handed to ProviderAdapter for the row beans that setUpData puts in
        // mDataList.
        List<Class<? extends IViewProvider>> providers = new ArrayList<Class<? extends IViewProvider>>();
        providers.add(OrderSettleConsigneeProvider.class);
        providers.add(OrderSettleShopFooterProvider.class);
        providers.add(OrderShopTitleProvider.class);
        providers.add(OrderSettleProductProvider.class);
        providers.add(OrderSettleInvoiceProvider.class);
        providers.add(OrderSettleBriberyMoneyProvider.class);
        providers.add(OrderSettleDiscountProvider.class);

        mAdapter = new ProviderAdapter(this, providers);

        mPullListView.setAdapter(mAdapter);
        mPullListView.setOnItemClickListener(this);
        mRefundSelectionLayout = findViewById(R.id.selvodor_settle_refund_selection_layout);
        mRefundSelectionLayout.setOnClickListener(this);

        mRefundSelectionResult = (TextView) findViewById(R.id.selvodor_refund_selection_result);
    }

    /**
     * Reloads with whatever reduceType the query already holds; it is used after the refresh-tips
     * dialog.
     */
    private void requestData() {
        showLoading();
        mBusiness.getOrderSettleInfo(mOrderQueryData);
    }

    /**
     * Shows the loading view, stores the reduce type in the query, then requests settle data; the
     * reply comes back through onSuccess or onError.
     */
    public void requestData(int type) {
        showLoading();
        mOrderQueryData.reduceType = type;
        mBusiness.getOrderSettleInfo(mOrderQueryData);
    }

    public ProviderAdapter getAdapter(){
        return mAdapter;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();

        if (vid == R.id.settle_commit_view) {

            UTHelper.ctrlClicked("Page_SelvodorB2b_Buy", "Buy_Ok_Button");
            // With no settle data loaded, the tap does nothing.
            if (mOrderOutData != null) {
                // Submitting is blocked while the last reply carries check failures; the dialog
                // that showCheckError shows closes the page from either button.
                if (mOrderOutData.shopCheckResult != null || !OrderUtils.isEmpty(mOrderOutData.invalidItems)) {
                    showCheckError(mOrderOutData.shopCheckResult, mOrderOutData.invalidItems);
                    return;
                }

                showLoading();
                List<OrderSettleConfirmShopResult> shopList = mOrderOutData.shopList;
                OrderSettleCreateInfo createInfo = new OrderSettleCreateInfo();
                List<OrderSettleCreateShopInfo> shopInfoList = new ArrayList<OrderSettleCreateShopInfo>();
                // Item and SKU pairs of every submitted product, passed with the create request so
                // the cart can drop them once the order exists.
                List<OrderInData> removeAfterCreateList = new ArrayList<OrderInData>();
                if (null != shopList) {
                    for (OrderSettleConfirmShopResult shopData : shopList) {
                        if (null != shopData) {
                            OrderSettleCreateShopInfo shopInfo = new OrderSettleCreateShopInfo();
                            List<OrderSettleCreateItemInfo> items = new ArrayList<OrderSettleCreateItemInfo>();
                            // A shop with a null or empty item list is still submitted, with an
                            // empty items list.
                            if (null != shopData.items && shopData.items.size() > 0) {
                                for (OrderSettleProductItemBean itemBean : shopData.items) {
                                    OrderSettleCreateItemInfo item = new OrderSettleCreateItemInfo();
                                    item.buyAmount = itemBean.buyAmount;
                                    item.itemId = itemBean.itemId;
                                    item.skuId = itemBean.skuId;
                                    item.hasSale = itemBean.hasSale;
                                    item.promotionIds = itemBean.promotionIds;

                                    items.add(item);

                                    //用于下单成功后删除购物车中的部分商品
                                    OrderInData orderInData = new OrderInData();
                                    orderInData.itemId = String.valueOf(itemBean.itemId);
                                    orderInData.skuId = String.valueOf(itemBean.skuId);
                                    removeAfterCreateList.add(orderInData);
                                }
                            }
                            if (null != shopData.promotionIds) {
                                shopInfo.promotionIds = shopData.promotionIds;
                            }
                            shopInfo.items = items;
                            // footerItemBean is assigned by setUpData for every non-null shop, so
                            // this read depends on setUpData having run on the current
                            // mOrderOutData; the remark is taken from that bean.
                            shopInfo.remark = shopData.footerItemBean.remark;
                            if (null != shopData.shopInfo) {
                                shopInfo.shopId = shopData.shopInfo.shopId;
                            }

                            shopInfoList.add(shopInfo);
                        }
                    }
                }

                createInfo.shopList = shopInfoList;
                // The request carries the current time in milliseconds as t.
                createInfo.t = System.currentTimeMillis();
                // A buyer is required; without one the loading view is closed, a toast is shown
                // and no request is made.
                if (null != mOrderOutData && null != mOrderOutData.buyer) {
                    BuyerDataInData buyer = new BuyerDataInData();
                    buyer.nick = mOrderOutData.buyer.nick;
                    buyer.phone = mOrderOutData.buyer.phone;
                    createInfo.buyer = buyer;
                    OrderSettleBriberyMoneyItemBean outAssets = mOrderOutData.userAssets;
                    if(outAssets!=null){
                        OrderSettleUserAssets userAssets = new OrderSettleUserAssets();
                        // Expenses are copied only when present, so a null list leaves the
                        // userAssets default in place.
                        if(outAssets.expenses!=null) userAssets.expenses = outAssets.expenses;
                        userAssets.agreePaidCouponProtocol = outAssets.agreePaidCouponProtocol;
                        createInfo.userAssets = userAssets;
                    }
                    // The refund type chosen in the dialog, or 1 if it was never changed.
                    createInfo.refundType = mRefundType;
                    // onSuccess reads the object argument back as this removal list when it is a
                    // List.
                    mBusiness.createOrder(createInfo, removeAfterCreateList);
                } else {
                    dismissLoading();
                    MessageUtils.showToast("数据有误不能提交订单");
                    return;
                }
            }
        } else if (vid == R.id.selvodor_settle_refund_selection_layout){
            showRefundSelectionDialog();
        }
    }

    private void showRefundSelectionDialog() {

        // The dialog and its builder are built once and reused; setState refreshes the preselected
        // type on every open.
        if(mBottomDialog==null){
            mRefundTypeBuilder = new RefundSelectionDialog.Builder(this);
            mBottomDialog = mRefundTypeBuilder.create();
            mRefundTypeBuilder.setDialogListener(this);
        }
        mRefundTypeBuilder.setState(mRefundType);
        mBottomDialog.show();
    }

    @Override
    public void onConfirm(int type) {
        if (type == 1) {
            mRefundSelectionResult.setText(getString(R.string.selvodor_settle_refund_type_part));
        } else {
            mRefundSelectionResult.setText(getString(R.string.selvodor_settle_refund_type_all));
        }
        // Stored only when confirmed, so closing the dialog with the back key keeps the earlier
        // type.
        mRefundType = type;
    }

    @Override
    public void onDialogKeyBack(int type) {

    }

    @Override
    public void onRefreshBtnClicked(View v) {
        // Reloads without showing the loading view and with the current reduce type.
        mBusiness.getOrderSettleInfo(mOrderQueryData);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Same reload as the refresh button; onSuccess and onError both end the pull spinner.
        mBusiness.getOrderSettleInfo(mOrderQueryData);
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object arg1, int requestType, MtopResponse response) {
        // Exception views, loading view and refresh spinner are reset on every failure, whatever
        // the request type.
        hideAllExceptionView();
        dismissLoading();
        mPullListView.onRefreshComplete();
        // 10009 is the same type that onSuccess handles as a create reply; a failed create posts
        // CreateOrderEvent with success false so listeners learn the order was not placed.
        if (requestType == 10009) {
            showError(response.getRetMsg());
            CreateOrderEvent event = new CreateOrderEvent();
            event.success = false;
            EventBus.getDefault().post(event);
        } else {
            // Agreement error codes open a fresh agreement dialog; signing it triggers
            // onEventMainThread, which reloads.
            if (AgreementDialogImpl.isAgreementError(response.getRetCode())) {
                showAgreementDialog();
                showErrorView(response.getRetMsg());
            } else {
                showErrorView();
            }
            showError(response.getRetMsg());
        }
    }

    public void setUpData() {
        if (null == mOrderOutData) {
            return;
        }
        // The list is rebuilt from scratch on every reply, so rows from an earlier reply never
        // remain.
        mDataList.clear();
        // The full-reduce total is summed again from this response, so a refresh or a new reduce
        // type does not add to the previous total.
        totalReduceMoney = 0;
        PriceStringBuilder pb = new PriceStringBuilder();
        pb.setDecimalTextSize(getResources().getDimensionPixelSize(R.dimen.selvodor_font_20))
                .setIntTextSize(getResources().getDimensionPixelSize(R.dimen.selvodor_font_30))
                .setMoneySize(getResources().getDimensionPixelSize(R.dimen.selvodor_font_20));
        // The real price is drawn with separate text sizes for the integer part, the decimals and
        // the money sign.
        mRealPayPriceTv.setText(pb.setPrice(mOrderOutData.realPrice).create());


        // The consignee row is added first, and onActivityResult relies on it being at index 0.
        if (null != mOrderOutData.buyer) {
            OrderSettleConsigneeItemBean consigneeItemBean = new OrderSettleConsigneeItemBean();
            consigneeItemBean.receiverName = mOrderOutData.buyer.nick;
            consigneeItemBean.receiverAddress = mOrderOutData.buyer.address;
            consigneeItemBean.receiverPhone = mOrderOutData.buyer.phone;
            mDataList.add(consigneeItemBean);
        }
        
        if (null != mOrderOutData.shopList) {
            for (OrderSettleConfirmShopResult shopResult : mOrderOutData.shopList) {
                if (null == shopResult) {
                    continue;
                }
                OrderShopTitleItemBean shopTitleItem = new OrderShopTitleItemBean();
                shopTitleItem.showDivider = false;
                if (null != shopResult.shopInfo) {
                    shopTitleItem.shopName = shopResult.shopInfo.shopName;
                }
                shopTitleItem.type = "TYPE_ORDER_SETTLE";
                mDataList.add(shopTitleItem);
                // Products are counted per shop; for items with buyAmount 2, 1 and 5, only the
                // first has no divider and the footer shows a total of 8.
                int productAmount = 0, totalProductAmount = 0;
                if (null != shopResult.items) {
                    productAmount = shopResult.items.size();
                }
                for (int i = 0; i < productAmount; i++) {
                    OrderSettleProductItemBean product = shopResult.items.get(i);
                    if (i == 0) {
                        product.showDivider = false;
                    } else {
                        product.showDivider = true;
                    }
                    product.hasSale = true;
                    totalProductAmount += product.buyAmount;
                    mDataList.add(product);
                }
                // Two qualifying shops with discountRealAmount 500 and 300 leave totalReduceMoney
                // at 800.
                if (null != shopResult.fullReduce && null != shopResult.promotionIds) {
                    totalReduceMoney += shopResult.fullReduce.discountRealAmount;
                    mDataList.add(shopResult.fullReduce);
                }

                OrderSettleShopFooterItemBean shopFooterItem = new OrderSettleShopFooterItemBean();
                shopFooterItem.realPrice = shopResult.realPrice;
                shopFooterItem.totalBuyAmount = totalProductAmount;
                if (null != shopResult.shopInfo) {
                    shopFooterItem.shopId = shopResult.shopInfo.shopId;
                }
                // This footer bean is attached to the shop result so that onClick can read its
                // remark on submit.
                shopResult.footerItemBean = shopFooterItem;
                mDataList.add(shopFooterItem);
            }
        }

        if (null != mOrderOutData.invoiceInfo) {
            OrderSettleInvoiceItemBean orderSettleInvoiceItemBean = new OrderSettleInvoiceItemBean();
            orderSettleInvoiceItemBean.invoiceInfo = mOrderOutData.invoiceInfo;
            mDataList.add(orderSettleInvoiceItemBean);
        }

        // The assets row is added only when there is at least one expense.
        if (null != mOrderOutData.userAssets && null != mOrderOutData.userAssets.expenses
                && mOrderOutData.userAssets.expenses.size() > 0) {
            //更新红包状态
            OrderSettleBriberyMoneyExpensesInfo info = mOrderOutData.userAssets.expenses.get(0);
            if(info!=null){
                isUserBriberyMoney = info.selected;
            }
            mDataList.add(mOrderOutData.userAssets);
        }

        // The adapter is updated only when rows exist; an empty result leaves the earlier rows on
        // screen.
        if (null != mDataList && mDataList.size() > 0) {
            mAdapter.setItemBeanList(mDataList);
            mAdapter.notifyDataSetChanged();
        }

        // The warning dialog appears every time setUpData runs on a reply that carries a warning,
        // refreshes included.
        if (!TextUtils.isEmpty(mOrderOutData.warning)) {
            CustomDialog.Builder b = new CustomDialog.Builder(this);
            b.setRightButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setMessage(mOrderOutData.warning).create().show();
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object object, int requestType, Object response) {
        hideAllExceptionView();
        dismissLoading();
        mPullListView.onRefreshComplete();

        // A null response ends here, after the spinners are cleared, and changes no data.
        if (response == null) {
            return;
        }
        // 10002 is the settle-info branch, and its response is treated as
        // OrderSettleConfirmOutData.
        if (requestType == 10002) {
            mPullListView.setVisibility(View.VISIBLE);
            mPayBottomView.setVisibility(View.VISIBLE);
            mRefundSelectionLayout.setVisibility(View.VISIBLE);

            mDataList.clear();
            mOrderOutData = (OrderSettleConfirmOutData) response;
            setUpData();

            // Only nulls are tested here; showCheckError itself ignores an empty invalid list and
            // an empty shop-check list.
            if (mOrderOutData.shopCheckResult != null || mOrderOutData.invalidItems != null) {
                showCheckError(mOrderOutData.shopCheckResult, mOrderOutData.invalidItems);
            }

        } else if (requestType == 10009) {

            mCreateOutData = (OrderSettleCreateOutData) response;
            // Check failures on create stop the flow before any events or payment.
            if (null != mCreateOutData.shopCheckResult || !OrderUtils.isEmpty(mCreateOutData.invalidItems)) {
                showCheckError(mCreateOutData.shopCheckResult, mCreateOutData.invalidItems);
                return;
            }

            // Refresh tips end the create flow: dismissing the dialog reloads the settle data with
            // the current reduce type, and no payment starts.
            if ( mCreateOutData.refreshTips != null){
                CustomDialog.Builder b = new CustomDialog.Builder(this);
                b.setRightButton("我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestData();
                    }
                }).setMessage(mCreateOutData.refreshTips).create().show();
                return;
            }

            if (mCreateOutData.payInfo == null) {
                MessageUtils.showToast("无法提交订单");
                return;
            }

            mPayInfo = mCreateOutData.payInfo;

            List<OrderInData> removeAfterCreateList = null;
            // The object argument is used as the removal list only when it is a List; otherwise
            // the events below carry null.
            if(object instanceof List){
                removeAfterCreateList = (ArrayList)object;
            }

            if ( removeAfterCreateList != null && removeAfterCreateList.size() > 0) {
                // Cart removal is posted only when no CONFIRM_FROM value was passed in.
                if (TextUtils.isEmpty(mFrom)) {
                    ShopCartAddEvent addEvent = new ShopCartAddEvent();
                    addEvent.type = ShopCartAddEvent.REMOVE;
                    addEvent.orderInData = removeAfterCreateList;
                    EventBus.getDefault().post(addEvent);
                }
            } 

            // Success is posted for every created order that has pay info, even when the removal
            // list is null.
            CreateOrderEvent event = new CreateOrderEvent();
            event.success = true;
            event.orderInData = removeAfterCreateList;
            EventBus.getDefault().post(event);

            //pay
            if(mOrderOperatorHelper == null){
                mOrderOperatorHelper= new B2BOrderOperatorHelper(this);
            }

            mPayInfo.signStr = null;

            if(TextUtils.isEmpty(mPayInfo.signStr)){
                mOrderOperatorHelper.payOrder(mPayInfo.bizOrderId, this);
            } else {
                mOrderOperatorHelper.payOrder(mPayInfo.bizOrderId,mPayInfo.signStr, this);
            }
        }

    }

    /**
     * Delivered on the main thread by EventBus; only retCode 1 reloads, and it uses the default
     * reduce type.
     */
    public void onEventMainThread(AgreementDialogImpl.SignAgreementEvent event) {
        if (event != null) {
            if (event.retCode == 1) {
                requestData(OrderSettleActivity.this.USE_REDUCE_DEFAULT);
            }
        }
    }

    private void showAgreementDialog() {
        if (mAgreementDialog != null) {
            // The previous dialog is destroyed before a new one replaces it, so only one agreement
            // dialog is live.
            mAgreementDialog.destroy();
        }
        mAgreementDialog = new AgreementDialogImpl(getActivity());
        mAgreementDialog.start(true);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops agreement events from reaching an activity that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        if (null != mAgreementDialog) {
            mAgreementDialog.destroy();
            mAgreementDialog = null;
        }

        if (null != mBusiness) {
            // The listener is cleared after destroy so no late reply calls back into this
            // activity.
            mBusiness.destroy();
            mBusiness.setRemoteBusinessRequestListener(null);
            mBusiness = null;
        }

        if(mBottomDialog!=null){
            mBottomDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the consignee row reacts; taps on other rows are ignored.
        IItemBean data = mAdapter.getItem(position);
        if (data instanceof OrderSettleConsigneeItemBean) {
            OrderSettleConsigneeItemBean consigneeItemBean = (OrderSettleConsigneeItemBean) data;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("receiverAddress", consigneeItemBean.receiverAddress);
            bundle.putString("receiverPhone", consigneeItemBean.receiverPhone);
            bundle.putString("receiverName", consigneeItemBean.receiverName);
            intent.setClass(this, ConsigneeActivity.class);
            intent.putExtras(bundle);
            // The current receiver fields are sent to ConsigneeActivity; its answer is matched by
            // result code in onActivityResult, not by request code 100.
            startActivityForResult(intent, 100);

        }
    }

    public void showCheckError(OrderConfirmCheckResult shopCheckResult,List<InvalidProductInfo> invalidItems) {
        if ( invalidItems!= null && invalidItems.size() > 0) {
            showInvalidItemsDialog(invalidItems);
            return;
        }

        if (null != shopCheckResult) {
            if (null == shopCheckResult.shopCheckInfos || shopCheckResult.shopCheckInfos.size() <= 0) {
                return;
            }
            showFailCheckDialog(shopCheckResult.failReasonSummary, shopCheckResult.shopCheckInfos);
        }
    }

    @Override
    public String getPageName() {
        return "Page_SelvodorB2b_Buy";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The consignee branch compares the result code with ConsigneeActivity.resultCode whatever
        // the request code was.
        if (ConsigneeActivity.resultCode == resultCode) {
            String receiverName = data.getStringExtra("receiverName").toString();
            String receiverPhone = data.getStringExtra("receiverPhone").toString();
            // Only row 0 is updated, and only when it is the consignee row; the address is not
            // returned, so it stays unchanged.
            IItemBean itemBean = mAdapter.getItem(0);
            if (null != itemBean && itemBean instanceof OrderSettleConsigneeItemBean) {
                OrderSettleConsigneeItemBean testBean = (OrderSettleConsigneeItemBean) itemBean;
                if (!TextUtils.isEmpty(receiverPhone)) {
                    testBean.receiverPhone = receiverPhone;
                }
                if (!TextUtils.isEmpty(receiverName)) {
                    testBean.receiverName = receiverName;
                }
                // Non-empty values also replace the buyer fields in mOrderOutData below, so the
                // next submit sends the edited name and phone.
                mAdapter.notifyDataSetChanged();

                if (null == mOrderOutData || null == mOrderOutData.buyer) {
                    return;
                }
                // 提交订单时使用
                if (!TextUtils.isEmpty(receiverName)) {
                    mOrderOutData.buyer.nick = receiverName;
                }
                if (!TextUtils.isEmpty(receiverPhone)) {
                    mOrderOutData.buyer.phone = receiverPhone;
                }
            }

        } else if (requestCode == 10000) {
            // Request code 10000 is forwarded to AlipayUtil so that the pending payment can
            // receive its result.
            AlipayUtil.callBackstartActivityForResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onPaySuccess(String result) {
        // Success and failure take the same path: open the order page if pay info exists, then
        // close.
        payAfter();
        finish();
    }

    @Override
    public void onPayFail(String errorCode, String result) {
        payAfter();
        finish();
    }

    public void showInvalidItemsDialog(List<InvalidProductInfo>invalidItems) {
        if (invalidItems != null) {
            // Both the button and the close icon finish the page, so confirming invalid items
            // always leaves the settle page.
            OrderInvalidItemsCheckDialog.Builder builder = new OrderInvalidItemsCheckDialog.Builder(this);
            builder.setData(invalidItems);
            builder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            builder.setCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            builder.create().show();
        }
    }

    public void showFailCheckDialog(String failReasonSummary, List<OrderConfirmCheckResultInfo> shopCheckResult) {
        if (shopCheckResult != null) {

            // Each shop check is turned into an InvalidProductInfo, with the shop name as title
            // and the shop fail info as item text, so the invalid-items dialog can show it under
            // the summary title.
            List<InvalidProductInfo> invalidItems = new ArrayList<InvalidProductInfo>();

            for (OrderConfirmCheckResultInfo checkResult : shopCheckResult) {
               InvalidProductInfo info = new InvalidProductInfo();
                info.title = checkResult.shopName;
                info.itemFailInfo = checkResult.shopFailInfo;
                invalidItems.add(info);
            }

            OrderInvalidItemsCheckDialog.Builder builder = new OrderInvalidItemsCheckDialog.Builder(this);
            builder.setMainTitle(failReasonSummary);
            builder.setData(invalidItems);
            builder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            builder.setCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            builder.create().show();
        }
    }


    public void payAfter(){
        // An id of "123" opens the detail page with orderId "123", while "123,456" splits into two
        // ids and opens the order list; a missing or empty id opens nothing.
        if(mPayInfo != null && !TextUtils.isEmpty(mPayInfo.bizOrderId)) {
            String[] split = mPayInfo.bizOrderId.split(",");
            if (split.length == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", mPayInfo.bizOrderId);
                Util.openSelvodor(OrderSettleActivity.this, "alihealthb2b://page.alihealthb2b/orderDetail", false, bundle);
            } else {
                Util.openSelvodor(OrderSettleActivity.this, "alihealthb2b://page.alihealthb2b/orderList", false);
            }
            finish();
        }
    }
}
