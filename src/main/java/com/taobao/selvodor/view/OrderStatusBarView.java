/*
 * Shows the action buttons for one order and carries out what each one does. A caller sets the
 * order fields through the chained setters and then calls build(), which asks OrderConstants for
 * the button list and reuses, adds or removes OrderStatusTextView children to match it. onClick
 * dispatches on the title stored in each button. Some actions run locally or through
 * B2BOrderOperatorHelper; others send a B2BOrderBusiness request whose reply comes back through
 * onSuccess or onError, keyed by result code. Cancelling passes through OrderReasonDialog, whose
 * confirm lands in onConfirm here, and successful changes post an order-status event naming the
 * other screen type.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.alipay.AlipayUtil;
import com.taobao.selvodor.b2b.business.in.OrderInData;
import com.taobao.selvodor.b2b.event.ShopCartAddEvent;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.business.B2BOrderBusiness;
import com.taobao.selvodor.business.out.DelayReceiveOutData;
import com.taobao.selvodor.business.out.OrderAssociateOutData;
import com.taobao.selvodor.business.out.Reason;
import com.taobao.selvodor.business.out.ReasonListOutData;
import com.taobao.selvodor.business.out.ResultOutData;
import com.taobao.selvodor.business.out.itembean.OrderProductItemBean;
import com.taobao.alijk.helper.B2BOrderOperatorHelper;
import com.taobao.selvodor.manager.EventManager;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.util.OrderConstants;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class OrderStatusBarView extends LinearLayout implements View.OnClickListener, OrderReasonDialog.Builder.OrderReasonDialogListener, IRemoteBusinessRequestListener {
    /**
     * Also cast to DdtBaseActivity whenever a B2BOrderOperatorHelper is created, so paying and
     * confirming receipt need a context of that type.
     */
    private Context mContext;

    /**
     * Created by the one-argument constructor or lazily in onClick and onConfirm, and nulled by
     * destroy; it reports its results to this view.
     */
    private B2BOrderBusiness mBusiness;
    private List<Reason> mReasonList;
    private String mOrderId;
    private int mStatus;
    /**
     * When this is 3, cancelling and paying first fetch the associated orders instead of acting at
     * once.
     */
    private int mOgType;
    /**
     * Passed to getStatusBarList and compared with ORDER_DETAIL_TYPE and ORDER_LIST_TYPE to choose
     * the analytics page name and the screen type that status events name.
     */
    private int mType = 0;
    private boolean mDelayReceive = false;
    private B2BOrderOperatorHelper mOrderOperatorHelper;
    private String mArriveCode;
    private List<OrderProductItemBean> mBuyItems;
    /**
     * Null when the context is not a DdtBaseActivity; the null-checked calls to it (loading and
     * refresh) then do nothing.
     */
    private DdtBaseActivity mActivity;

    /**
     * This constructor creates mBusiness with this view as its result listener. The XML constructor creates
     * none, and onClick makes one on first use.
     */
    public OrderStatusBarView(Context context) {
        super(context);
        if (context instanceof DdtBaseActivity) {
            mActivity = (DdtBaseActivity) context;
        }

        mContext = context;
        mBusiness = new B2BOrderBusiness();
        mBusiness.setRemoteBusinessRequestListener(this);
        // Inflated with this view as the root and attached, so the returned view is this view
        // itself and the button row is looked up inside it.
        mContentView = LayoutInflater.from(context).inflate(R.layout.order_status_bar_layout, this, true);
        mParentLayout = (LinearLayout) mContentView.findViewById(R.id.status_bar_linearLayout);

    }

    public OrderStatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof DdtBaseActivity) {
            mActivity = (DdtBaseActivity) context;
        }

        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.order_status_bar_layout, this, true);
        mParentLayout = (LinearLayout) mContentView.findViewById(R.id.status_bar_linearLayout);

    }

    /**
     * The setters only store values; build() reads mStatus, mType and mDelayReceive, so they must
     * be set before it runs.
     */
    public OrderStatusBarView setStatus(int status) {
        this.mStatus = status;
        return this;
    }

    public OrderStatusBarView setOgType(int ogType) {
        this.mOgType = ogType;
        return this;
    }

    public OrderStatusBarView setDelayReceive(boolean delayReceive) {
        this.mDelayReceive = delayReceive;
        return this;
    }

    public OrderStatusBarView setOrderId(String id) {
        this.mOrderId = id;
        return this;
    }

    public OrderStatusBarView setBarType(int barType) {
        this.mType = barType;
        return this;
    }

    /**
     * The items used by the repeat-purchase button; a null or empty list makes that button do
     * nothing.
     */
    public OrderStatusBarView setBuyItems(List<OrderProductItemBean> items) {
        this.mBuyItems = items;
        return this;
    }

    public OrderStatusBarView setArriveCode(String code) {
        this.mArriveCode = code;
        return this;
    }

    private View mContentView;

    private LinearLayout mParentLayout;

    /**
     * Matches the children to the button list slot by slot, so calling it again on the same view
     * does not pile up buttons. Example: with 3 children and 2 buttons, children 0 and 1 are
     * relabelled and child 2 is removed; with 1 child and 2 buttons, child 0 is relabelled and one
     * new view is added. A null list leaves the row unchanged.
     */
    public void build() {
        List<OrderConstants.StatusButton> buttonList = OrderConstants.getStatusBarList(mStatus, mType, mDelayReceive);

        if (null != mParentLayout && null != buttonList) {
            int count = mParentLayout.getChildCount();
            int buttonCount = buttonList.size();

            OrderStatusTextView tempTextView;

            for (int i = 0; i < buttonCount; i++) {

                OrderConstants.StatusButton statusButton = buttonList.get(i);
                View child = mParentLayout.getChildAt(i);

                // Reset on each pass, so a slot that holds some other kind of view is skipped
                // instead of reusing the previous button's view.
                tempTextView = null;

                if (null == child) {
                    tempTextView = new OrderStatusTextView(mContext);
                    mParentLayout.addView(tempTextView);
                } else {
                    if (child instanceof OrderStatusTextView) {
                        tempTextView = (OrderStatusTextView) child;
                    }
                }

                if (null != tempTextView) {
                    tempTextView.setTextValue(statusButton.title);
                    // Every button shares this view's onClick, which tells them apart by the title
                    // stored through setTextValue.
                    tempTextView.setOnClickListener(this);
                    tempTextView.setBackgroundResource(statusButton.resId);
                    tempTextView.setTextColor(statusButton.titleColorId);
                }

            }

            //多余的应该移除
            if (count > buttonCount) {
                int removeCount = count - buttonCount;
                // Removes from the end. For count 4 and 2 buttons it removes index 3 and then
                // index 2, so no removal shifts an index that is still to be removed.
                for (int i = 1; i <= removeCount; i++) {
                    View view = mParentLayout.getChildAt(count - i);
                    if (null != view) {
                        mParentLayout.removeView(view);
                    }
                }
            }


        }

    }

    public void build(String orderId, int status, int ogType) {
        this.mOrderId = orderId;
    }

    @Override
    public void onError(RemoteBusiness mtopBusiness, Object requestCaller, int requestType, MtopResponse mtopResponse) {
        // The message shown comes from the server response; loading is dismissed first.
        dismissLoading();
        mActivity.showError(mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object requestCaller, int resultCode, Object baseOutDo) {
        dismissLoading();
        if (null != baseOutDo) {
            // The result code selects the reply type that baseOutDo is cast to; any other code is
            // ignored after loading is dismissed.
            if (resultCode == 10006) {
                ResultOutData resultOutData = (ResultOutData) baseOutDo;
                if (resultOutData.result) {
                    MessageUtils.showToast("取消订单成功");
                    if (null != mActivity) {
                        mActivity.notifyRefresh();
                    }

                    //修改上一个页面的状态
                    if (mType == OrderConstants.ORDER_DETAIL_TYPE) {
                        // A detail screen names the list type and a list screen names the detail
                        // type; any other mType posts nothing.
                        EventManager.postOrderStatus(OrderConstants.ORDER_LIST_TYPE);
                    } else if (mType == OrderConstants.ORDER_LIST_TYPE) {
                        EventManager.postOrderStatus(OrderConstants.ORDER_DETAIL_TYPE);
                    }

                } else {
                    MessageUtils.showToast("取消订单失败");
                }
            } else if (resultCode == 10008) {
                ReasonListOutData reasonListOutData = (ReasonListOutData) baseOutDo;
                // Stored in mReasonList, so the dialog's single-choice taps set isChecked on these
                // same objects.
                mReasonList = reasonListOutData.result;

                if (null != mReasonList) {
                    OrderReasonDialog.Builder builder = new OrderReasonDialog.Builder(mContext, "取消订单", mReasonList);
                    OrderReasonDialog dialog = builder.create();
                    // Setting the listener after create() is enough, because the dialog reads it
                    // only when a button is pressed.
                    builder.setDialogListener(this);
                    dialog.show();
                }

            } else if (resultCode == 10011) {
                OrderAssociateOutData orderAssociateOutData = (OrderAssociateOutData) baseOutDo;
                if (null != orderAssociateOutData.orders && null != requestCaller) {
                    // requestCaller is unboxed as the pay flag. True labels the confirm button for
                    // merged payment and pays this order; false labels it for cancelling all and
                    // opens the cancel-reason dialog.
                    final boolean pay = (boolean) requestCaller;
                    String cancelOrder = "合并付款";
                    if (!pay) {
                        cancelOrder = "全部取消";
                    }

                    OrderAssociateDialog.Builder orderAssociateBuilder = new OrderAssociateDialog.Builder(mContext);
                    orderAssociateBuilder.setTitle(orderAssociateOutData.title).setData(orderAssociateOutData.orders).setConfirmButtonTv(cancelOrder).setDialogListener(new OrderAssociateDialog.Builder.OrderAssociateDialogListener() {
                        @Override
                        public void onConfirm() {
                            if (pay) {
                                operatePayOrder(OrderStatusBarView.this.mOrderId);
                            } else {
                                showCancelDialog();
                            }
                        }

                        @Override
                        public void onClose() {

                        }

                        @Override
                        public void onDialogKeyBack() {

                        }
                    });
                    OrderAssociateDialog associateDialog = orderAssociateBuilder.create();
                    associateDialog.show();
                }

            } else if (resultCode == 10012) {
                DelayReceiveOutData delayReceiveOutData = (DelayReceiveOutData) baseOutDo;

                // Follows the same steps as the cancel reply: a toast, a refresh of the host
                // activity, then a status event for the other screen type.
                if (delayReceiveOutData.result) {
                    MessageUtils.showToast("延长收货成功");
                    if (null != mActivity) {
                        mActivity.notifyRefresh();
                    }

                    //修改上一个页面的状态
                    if (mType == OrderConstants.ORDER_DETAIL_TYPE) {
                        EventManager.postOrderStatus(OrderConstants.ORDER_LIST_TYPE);
                    } else if (mType == OrderConstants.ORDER_LIST_TYPE) {
                        EventManager.postOrderStatus(OrderConstants.ORDER_DETAIL_TYPE);
                    }

                } else {
                    MessageUtils.showToast("延长收货失败");
                }
            }
        }
    }

    public void showLoading() {
        if (null != mActivity) {
            mActivity.showLoading();
        }
    }

    public void dismissLoading() {
        if (null != mActivity) {
            mActivity.dismissLoading();
        }
    }

    /**
     * Releases the buttons, the business object and the helper. onClick and onConfirm recreate
     * mBusiness when it is null, and build() can add the buttons again.
     */
    public void destroy() {
        if (null != mParentLayout && mParentLayout.getChildCount() > 0) {
            mParentLayout.removeAllViews();
        }

        if (null != mBusiness) {
            mBusiness.destroy();
            mBusiness.setRemoteBusinessRequestListener(null);
            mBusiness = null;
        }

        if (null != mOrderOperatorHelper) {
            mOrderOperatorHelper.destroy();
            mOrderOperatorHelper = null;
        }
    }

    /**
     * Only OrderStatusTextView children act on a tap, and the title set by build must equal one of
     * the literals below exactly, or the tap does nothing. mBusiness is recreated first because
     * destroy() or the XML constructor can leave it null.
     */
    @Override
    public void onClick(View view) {
        if (view instanceof OrderStatusTextView) {
            if (null == mBusiness) {
                mBusiness = new B2BOrderBusiness();
                mBusiness.setRemoteBusinessRequestListener(this);
            }
            final OrderStatusTextView textView = (OrderStatusTextView) view;
            if ("取消订单".equals(textView.getTextValue())) {
                if (mType == OrderConstants.ORDER_DETAIL_TYPE) {
                    UTHelper.ctrlClicked("Page_SelvodorB2b_OrderDetail",
                            "OrderDetail_Concel_Button");
                }
                // With mOgType 3 the associated orders are fetched with the pay flag false, and
                // the 10011 reply decides the next step; otherwise the reason dialog opens at
                // once.
                if (mOgType == 3) {
                    showLoading();
                    mBusiness.getAssociate(mOrderId, false);
                } else {
                    showCancelDialog();
                }

            } else if ("立即付款".equals(textView.getTextValue())) {
                // An empty order id stops payment before any analytics event or request is sent.
                if (TextUtils.isEmpty(mOrderId)) {
                    MessageUtils.showToast("无法支付");
                } else {

                    if (mType == OrderConstants.ORDER_DETAIL_TYPE) {
                        UTHelper.ctrlClicked("Page_SelvodorB2b_OrderDetail",
                                "OrderDetail_ToPay_Button");
                    } else if (mType == OrderConstants.ORDER_LIST_TYPE) {
                        UTHelper.ctrlClicked("Page_SelvodorB2b_OrderList",
                                "OrderList_ToPay_Button");
                    }
                    // As with cancel, mOgType 3 first fetches the associated orders, this time
                    // with the pay flag true.
                    if (mOgType == 3) {
                        showLoading();
                        mBusiness.getAssociate(mOrderId, true);
                    } else {
                        operatePayOrder(mOrderId);
                    }
                }
            } else if ("确认收货".equals(textView.getTextValue())) {
                if (TextUtils.isEmpty(mOrderId)) {
                    MessageUtils.showToast("无法确认收货");
                } else {
                    if (null == mOrderOperatorHelper) {
                        // Created once and then shared with operatePayOrder; the cast requires
                        // mContext to be a DdtBaseActivity.
                        mOrderOperatorHelper = new B2BOrderOperatorHelper((DdtBaseActivity) mContext);
                    }

                    if (mType == OrderConstants.ORDER_DETAIL_TYPE) {
                        UTHelper.ctrlClicked("Page_SelvodorB2b_OrderDetail",
                                "OrderDetail_ConfirmReceipt_Button");
                    } else if (mType == OrderConstants.ORDER_LIST_TYPE) {
                        UTHelper.ctrlClicked("Page_SelvodorB2b_OrderList",
                                "OrderList_ConfirmReceipt_Button");
                    }

                    // Only success is handled; onPayFail leaves everything unchanged.
                    mOrderOperatorHelper.confirmOrder(mOrderId, new AlipayUtil.AlipayCallback() {
                        @Override
                        public void onPaySuccess(String resultStatus) {
                            //修改上一个页面的状态
                            if (mType == OrderConstants.ORDER_DETAIL_TYPE) {
                                EventManager.postOrderStatus(OrderConstants.ORDER_LIST_TYPE);
                            } else if (mType == OrderConstants.ORDER_LIST_TYPE) {
                                EventManager.postOrderStatus(OrderConstants.ORDER_DETAIL_TYPE);
                            }
                        }

                        @Override
                        public void onPayFail(String resultStatus, String memo) {

                        }
                    });
                }
            } else if ("送达码".equals(textView.getTextValue())) {
                if (TextUtils.isEmpty(mArriveCode)) {
                    MessageUtils.showToast("无法获取送达码");
                } else {
                    if (mType == OrderConstants.ORDER_DETAIL_TYPE) {
                        UTHelper.ctrlClicked("Page_SelvodorB2b_OrderDetail",
                                "OrderDetail_DeliveryCode_Button");
                    } else if (mType == OrderConstants.ORDER_LIST_TYPE) {
                        UTHelper.ctrlClicked("Page_SelvodorB2b_OrderList",
                                "OrderList_DeliveryCode_Button");
                    }

                    // Shows the stored arrive code together with the order id; nothing is fetched.
                    OrderArriveCodeDialog.Builder codeBuilder = new OrderArriveCodeDialog.Builder(mActivity).setArriveCode(mArriveCode).setOrderId(mOrderId);
                    OrderArriveCodeDialog dialog = codeBuilder.create();
                    dialog.show();
                }

            } else if ("再次采购".equals(textView.getTextValue())) {
                if (null == mBuyItems || mBuyItems.size() == 0) {

                } else {
                    // Copies each bought item into a selected cart entry that carries the same
                    // item, sku, quantity and shop values.
                    List<OrderInData> orderInDataList = new ArrayList<OrderInData>();
                    for (OrderProductItemBean itemBean:mBuyItems) {
                        OrderInData orderInData = new OrderInData();
                        orderInData.itemId = itemBean.itemId;
                        orderInData.selected = true;
                        orderInData.skuId = itemBean.skuId;
                        orderInData.buyAmount = itemBean.quantity;
                        orderInData.storeId = itemBean.shopId;
                        orderInDataList.add(orderInData);
                    }

                    ShopCartAddEvent shopCartAddEvent = new ShopCartAddEvent();
                    shopCartAddEvent.type = ShopCartAddEvent.ADD;
                    shopCartAddEvent.unSelectAllBefore = true;
                    shopCartAddEvent.orderInData = orderInDataList;
                    // The event is posted before the cart page is opened.
                    EventBus.getDefault().post(shopCartAddEvent);
                    Util.openSelvodor(mContext,"alihealthb2b://page.alihealthb2b/shopCart",false);
                }
            } else if ("延长收货".equals(textView.getTextValue())) {
                // The reply is read in onSuccess as DelayReceiveOutData.
                showLoading();
                mBusiness.delayReceive(mOrderId);
            }
        }
    }

    /**
     * Called by the pay button and by the associated-order dialog's confirm. The helper is created
     * lazily, and only a successful payment posts a status event.
     */
    public void operatePayOrder(String id) {
        if (null == mOrderOperatorHelper) {
            mOrderOperatorHelper = new B2BOrderOperatorHelper((DdtBaseActivity) mContext);
        }
        mOrderOperatorHelper.payOrder(id, new AlipayUtil.AlipayCallback() {
            @Override
            public void onPaySuccess(String resultStatus) {
                //修改上一个页面的状态
                if (mType == OrderConstants.ORDER_DETAIL_TYPE) {
                    EventManager.postOrderStatus(OrderConstants.ORDER_LIST_TYPE);
                } else if (mType == OrderConstants.ORDER_LIST_TYPE) {
                    EventManager.postOrderStatus(OrderConstants.ORDER_DETAIL_TYPE);
                }
            }

            @Override
            public void onPayFail(String resultStatus, String memo) {

            }
        });
    }

    /**
     * Uses the fixed reasons from OrderConstants, whereas the 10008 reply shows reasons sent by
     * the server; both dialogs call back into onConfirm here.
     */
    public void showCancelDialog() {
        OrderReasonDialog.Builder builder = new OrderReasonDialog.Builder(mContext, getResources().getString(R.string.order_cancel_reason), OrderConstants.getCancelReasonList());
        OrderReasonDialog dialog = builder.create();
        builder.setDialogListener(this);
        dialog.show();
    }

    /**
     * The reason dialog dismisses itself, so closing it or pressing Back needs no work here.
     */
    @Override
    public void onClose() {

    }

    @Override
    public void onDialogKeyBack() {

    }

    /**
     * Receives the last tapped reason from the reason dialog's confirm. Null means none was
     * picked; only a toast is shown, and the dialog is already dismissed.
     */
    @Override
    public void onConfirm(final Reason reason) {
        if (null == reason) {
            MessageUtils.showToast("对不起请选择取消订单原因");
        } else {
            //调取取消订单操作

            if (null == mBusiness) {
                mBusiness = new B2BOrderBusiness();
                mBusiness.setRemoteBusinessRequestListener(this);
            }

            // A second confirmation comes before the request. Only its callback shows loading and
            // calls cancelOrder, with the reason's value and the Reason object itself.
            B2bConfirmDialog.Builder b2bConfrimBuilder = new B2bConfirmDialog.Builder(mContext);

            b2bConfrimBuilder.setCallback(new B2bConfirmDialog.Callback() {
                @Override
                public void callback() {
                    showLoading();
                    mBusiness.cancelOrder(mOrderId, reason.reasonValue, reason);
                }
            }).create("确认要取消订单么？").show();

        }
    }
}
