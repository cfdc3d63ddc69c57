/*
 * Shows the refund details of one sub-order and lets the user cancel the refund or file it again.
 * onCreate reads the product header and ids from the intent extras and fills the product row. It
 * then asks B2BOrderBusiness for the refund data. Results come back through onSuccess or onError,
 * because the activity registers itself as the request listener. onSuccess handles two action ids:
 * 10005 fills the status, reason, price and voucher grid, and 10007 ends the page after a cancel.
 * mRefundOutData, set by the 10005 result, decides what the bottom button does in onClick, and
 * mVouchersArray feeds the image viewer in onItemClick.
 */
package com.taobao.alijk.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.adapter.B2BUploadImageAdapter;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.bean.ImageBean;
import com.taobao.selvodor.business.B2BOrderBusiness;
import com.taobao.selvodor.business.out.BriberyRefundDetailInfo;
import com.taobao.selvodor.business.out.OrderGetRefundOutData;
import com.taobao.selvodor.manager.EventManager;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.util.AmountUtils;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.ecoupon.gallery.JKGalleryActivity;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.util.ArrayList;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * One object handles clicks on the cancel text and the bottom bar, item clicks in the voucher
 * grid, and the remote request callbacks, so all three flows share the fields below.
 */
public class OrderRefundInfoActivity extends DdtBaseActivity implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener, IRemoteBusinessRequestListener {
    private String mSubOrderId;
    /**
     * Read only when the refund status is 4, to choose between the texts for order status 2, order
     * status 6 and any other value.
     */
    private int mOrderStatus;
    private B2BOrderBusiness mBusiness;
    /**
     * Stays null until the first 10005 result arrives, so a click before then takes the cancel
     * path in onClick.
     */
    private OrderGetRefundOutData mRefundOutData;

    private String mRefundProductName;
    private String mRefundProductImageUrl;
    private int mRefundProductCount;
    /**
     * Raw amount that is passed through AmountUtils.changeF2Y before display, like the refund
     * amounts from the server.
     */
    private long mRefundProductPrice;

    /**
     * The adapter holds this same list, so adding beans and calling notifyDataSetChanged refreshes
     * the grid without making a new adapter.
     */
    private ArrayList<ImageBean> mImageBeans;
    private B2BUploadImageAdapter mAdapter;
    /**
     * Null until a result with non-empty vouchers arrives, and it is built in the same order as
     * mImageBeans, so a grid position indexes it directly.
     */
    private String[] mVouchersArray;

    //view
    private GridView mUploadGridView;
    private View mRefundBottomView;
    private TextView mRefundCreateTimeTv;
    private TextView mRefundCreateTimePrefixTv;
    private TextView mRefundCancelTv;
    private TextView mRefundStatusTipsTv;
    private TextView mRefundDescTv;
    private TextView mRefundItemPriceTv;
    private TextView mRefundTotalPriceTv;
    private TextView mRefundProductNameTv;
    private TextView mRefundProductCountTv;
    private JKUrlImageView mRefundProductImageIv;
    private TextView mRefundStatusDescTv;
    private TextView mRefundStatusTitleTv;
    private TextView mRefundReasonTv;
    private TextView mBriberyTipsTv;
    private View mRefundScrollView;
    private View mRefundDividerView;
    private View mRefundBriberyTipsDividerView;

    /**
     * The full extras are kept so onClick can forward them to the refund request page.
     */
    public Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_act_refund_info);

        Intent intent = getIntent();
        // Without extras there is no sub-order id to query, so the page shows a toast and closes.
        // The return stops the rest of onCreate from running on a null bundle.
        if (intent == null || intent.getExtras() == null) {
            MessageUtils.showToast("参数错误");
            finish();
            return;
        }
        mBundle = intent.getExtras();
        // Missing price, count and order status fall back to 0, and missing strings stay null.
        mRefundProductPrice = mBundle.getLong("productPrice", 0);
        mRefundProductCount = mBundle.getInt("productCount", 0);
        mRefundProductImageUrl = mBundle.getString("productImageUrl");
        mRefundProductName = mBundle.getString("productName");
        mSubOrderId = mBundle.getString("subOrderId");
        mOrderStatus = mBundle.getInt("orderStatus");

        mBusiness = new B2BOrderBusiness();
        // The listener is registered before any request, so both the fetch result and the cancel
        // result come back to this activity.
        mBusiness.setRemoteBusinessRequestListener(this);

        showActionBar("退款详情");

        // initView has to run before setUpData, because setUpData writes into the views that
        // initView looks up. requestData calls showLoading again.
        initView();
        setUpData();
        showLoading();
        this.requestData();

    }

    private void initView() {
        mImageBeans = new ArrayList<ImageBean>();
        mUploadGridView = (GridView) findViewById(R.id.refund_pic_grid_view);
        mRefundBottomView = (View) findViewById(R.id.refund_bottom_view);
        mRefundCreateTimeTv = (TextView) findViewById(R.id.refund_create_time_tv);
        mRefundCreateTimePrefixTv = (TextView) findViewById(R.id.refund_create_time_prefix_tv);
        mRefundCancelTv = (TextView) findViewById(R.id.refund_cancel_tv);
        mRefundStatusTipsTv = (TextView) findViewById(R.id.refund_status_tv);
        mRefundDescTv = (TextView) findViewById(R.id.refund_desc_tv);
        mRefundItemPriceTv = (TextView) findViewById(R.id.product_item_price_tv);
        mRefundTotalPriceTv = (TextView) findViewById(R.id.refund_total_price_tv);
        mRefundItemPriceTv = (TextView) findViewById(R.id.product_item_price_tv);
        mRefundTotalPriceTv = (TextView) findViewById(R.id.refund_total_price_tv);
        mRefundProductNameTv = (TextView) findViewById(R.id.product_item_name_tv);
        mRefundProductCountTv = (TextView) findViewById(R.id.product_item_count_tv);
        mRefundProductImageIv = (JKUrlImageView) findViewById(R.id.product_item_image_iv);
        mRefundStatusDescTv = (TextView) findViewById(R.id.refund_status_top_desc_tv);
        mRefundStatusTitleTv = (TextView) findViewById(R.id.refund_status_top_title_tv);
        mRefundReasonTv = (TextView) findViewById(R.id.refund_reason_tv);
        mBriberyTipsTv = (TextView) findViewById(R.id.bribery_tips_view);
        mRefundScrollView = (View) findViewById(R.id.refund_scroll_view);
        mRefundDividerView = findViewById(R.id.refund_divider_view);
        mRefundBriberyTipsDividerView = findViewById(R.id.bribery_tips_divier_view);

        // The adapter and mImageBeans share one list, and the grid stays empty until vouchers
        // arrive.
        mAdapter = new B2BUploadImageAdapter(this, this.mImageBeans, false);
        mUploadGridView.setAdapter(mAdapter);
        // A transparent selector removes the highlight when a grid cell is touched.
        mUploadGridView.setSelector(new ColorDrawable(0x00000000));
        mUploadGridView.setOnItemClickListener(this);


        // Both views send their clicks to onClick, where they are treated as the same action.
        mRefundCancelTv.setOnClickListener(this);
        mRefundBottomView.setOnClickListener(this);
    }

    private void setUpData() {
        this.mRefundProductNameTv.setText(this.mRefundProductName);
        this.mRefundProductCountTv.setText("x" + this.mRefundProductCount);
        // The raw price goes through changeF2Y first. getDetailPrice then formats it using the
        // ddt_ts_6 text size read from the view's resources.
        this.mRefundItemPriceTv.setText(AmountUtils.getDetailPrice(AmountUtils.changeF2Y(this.mRefundProductPrice), mRefundItemPriceTv.getResources().getDimension(R.dimen.ddt_ts_6)));
        this.mRefundProductImageIv.setImageUrl(mRefundProductImageUrl);
    }

    private void requestData() {
        showLoading();
        // The call returns at once. The data arrives later in onSuccess with action id 10005, or
        // failure arrives in onError.
        this.mBusiness.getOrderRefund(this.mSubOrderId);
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object o, int i,
                        MtopResponse mtopResponse) {
        // On failure the page hides the content and shows the error view, plus the message from
        // the MTOP response.
        hideAllExceptionView();
        dismissLoading();
        showErrorView();
        showError(mtopResponse.getRetMsg());
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object o, int actionId, Object outData) {
        hideAllExceptionView();
        dismissLoading();

        // A null result only removes the loading state. The content stays as it was, since the
        // scroll view is made visible only below.
        if (outData != null) {
            // 10005: get refund info
            if (actionId == 10005) {
                this.mRefundScrollView.setVisibility(View.VISIBLE);
                this.mRefundOutData = (OrderGetRefundOutData) outData;

                if (!TextUtils.isEmpty(this.mRefundOutData.refundDesc)) {
                    this.mRefundDescTv.setText("退款理由：" + this.mRefundOutData.refundDesc);
                } else {
                    this.mRefundDescTv.setText("退款理由：无");
                }

                this.mRefundStatusTitleTv.setText(this.mRefundOutData.refundStatusDesc);
                // Title and tips both get the server's status text, and status 5 replaces the
                // title just after.
                this.mRefundStatusTipsTv.setText(this.mRefundOutData.refundStatusDesc);

                if (mRefundOutData.reason != null && !TextUtils.isEmpty(this.mRefundOutData.reason.reasonValue)) {
                    this.mRefundReasonTv.setText("退款原因：" + this.mRefundOutData.reason.reasonValue);
                } else {
                    this.mRefundReasonTv.setText("退款原因：无");
                }
                // Status 4 and 5 each have their own branch, and every other status falls through
                // to the in-progress text that uses timeoutDate.
                if (this.mRefundOutData.status == 4) {
                    // Only order status 2 keeps the bottom bar visible, with its label changed.
                    // onClick then sees refund status 4 and opens the request page instead of
                    // cancelling.
                    if (mOrderStatus == 2) {
                        this.mRefundStatusDescTv.setText("您已经撤销本次退款申请，如仍需退款，请重新发起申请。");
                        mRefundBottomView.setVisibility(View.VISIBLE);
                        mRefundCancelTv.setText("重新申请");
                    } else if (mOrderStatus == 6) {
                        this.mRefundStatusDescTv.setText("订单已被取消，交易关闭。");
                        mRefundBottomView.setVisibility(View.GONE);
                    } else {
                        this.mRefundStatusDescTv.setText("供应商已发货，退款申请被关闭，如有问题请联系供应商。");
                        mRefundBottomView.setVisibility(View.GONE);
                    }
                } else if (this.mRefundOutData.status == 5) {
                    this.mRefundStatusTitleTv.setText("退款成功");
                    // 显示红包提示
                    long briberyAmount = 0;
                    // Only the first detail whose type is "RedEnvelope" counts. For example,
                    // details of types A and RedEnvelope with amount 300 give briberyAmount 300,
                    // and any later match is ignored.
                    if (this.mRefundOutData.refundDetails != null && this.mRefundOutData.refundDetails.size() > 0) {
                        for (BriberyRefundDetailInfo info : this.mRefundOutData.refundDetails) {
                            if (info.type != null && info.type.equals("RedEnvelope")) {
                                briberyAmount = info.amount;
                                break;
                            }
                        }
                    }

                    // The tip and its divider show only for a positive amount, so a zero or
                    // missing amount hides both.
                    if (briberyAmount > 0) {
                        this.mBriberyTipsTv.setVisibility(View.VISIBLE);
                        this.mRefundBriberyTipsDividerView.setVisibility(View.VISIBLE);
                        // The converted amount fills the format resource, and Html.fromHtml lets
                        // the resource text carry markup.
                        String formatString = String.format(this.getResources().getString(R.string.order_refund_bribery_tips), AmountUtils.changeF2Y(briberyAmount));
                        this.mBriberyTipsTv.setText(Html.fromHtml(formatString));
                    } else {
                        this.mBriberyTipsTv.setVisibility(View.GONE);
                        this.mRefundBriberyTipsDividerView.setVisibility(View.GONE);
                    }
                    String formatString = String.format(this.getResources().getString(R.string.order_refund_desc_accept), AmountUtils.changeF2Y(this.mRefundOutData.refundPrice));
                    this.mRefundStatusDescTv.setText(Html.fromHtml(formatString));
                } else {
                    // For these statuses the bottom bar is shown, and a click on it goes to the
                    // cancel path because the status is not 4.
                    this.mRefundBottomView.setVisibility(View.VISIBLE);
                    String formatString = String.format(this.getResources().getString(R.string.order_refund_desc_ing), this.mRefundOutData.timeoutDate);
                    this.mRefundStatusDescTv.setText(Html.fromHtml(formatString));
                }
                this.mRefundCreateTimeTv.setText(this.mRefundOutData.createRefundTime);
                // The total uses the same conversion and text-size formatting as the item price,
                // but applied to refundPrice.
                this.mRefundTotalPriceTv.setText(AmountUtils.getDetailPrice(AmountUtils.changeF2Y(this.mRefundOutData.refundPrice), mRefundTotalPriceTv.getResources().getDimension(R.dimen.ddt_ts_6)));

                // An empty or null vouchers field leaves the grid empty and mVouchersArray null,
                // and onItemClick then does nothing.
                if (!TextUtils.isEmpty(mRefundOutData.vouchers)) {
                    // The vouchers field is a comma-separated list. An empty string means no
                    // images.
                    mVouchersArray = this.mRefundOutData.vouchers.split(",");

                    for (String imageUrl : mVouchersArray) {
                        this.mImageBeans.add(new ImageBean(imageUrl));
                    }
                    this.mAdapter.notifyDataSetChanged();
                }

                // This check runs after the status branches, so reasonId "46" overrides them. It
                // hides the count, price and bottom bar and replaces the description and the time
                // prefix.
                if (this.mRefundOutData.reason != null && "46".equals(this.mRefundOutData.reason.reasonId)) {
                    this.mRefundProductCountTv.setVisibility(View.INVISIBLE);
                    this.mRefundItemPriceTv.setVisibility(View.GONE);
                    this.mRefundBottomView.setVisibility(View.GONE);
                    this.mRefundCreateTimePrefixTv.setText("商家提交退款申请");
                    this.mRefundStatusDescTv.setText("商家已退款，请注意查收。");
                } else {
                    this.mRefundProductCountTv.setVisibility(View.VISIBLE);
                    this.mRefundItemPriceTv.setVisibility(View.VISIBLE);
                }
            } else if (actionId == 10007) {
                // 10007: cancel refund
                MessageUtils.showToast("退款已经撤销");
                // The order status event is posted before finishing, so other screens can react to
                // the cancel.
                EventManager.postOrderStatus();
                this.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (this.mBusiness != null) {
            // Besides destroying the business, this detaches the activity as listener and drops
            // the reference before the base class is torn down.
            this.mBusiness.destroy();
            this.mBusiness.setRemoteBusinessRequestListener(null);
            mBusiness = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refund_cancel_tv || v.getId() == R.id.refund_bottom_view) {
            // Status 4 opens OrderRefundRequestActivity with the original extras and closes this
            // page. Every other case, including data that has not loaded yet, asks the server to
            // cancel the refund.
            if (this.mRefundOutData != null && this.mRefundOutData.status == 4) {
                UTHelper.ctrlClicked("Page_SelvodorB2b_RefundDetail", "Refund_Again_Button");
                ActivityJumpUtil.getInstance().switchPanel(this,
                        "com.taobao.alijk.activity.OrderRefundRequestActivity", mBundle);

                finish();
            } else {
                showLoading();
                // The result comes back in onSuccess with action id 10007, which shows a toast and
                // closes the page.
                this.mBusiness.cancelRefund(this.mSubOrderId);
                UTHelper.ctrlClicked("Page_SelvodorB2b_RefundDetail", "CancelRefund_Button");
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored when no vouchers were parsed, which covers both the empty grid and data
        // that has not loaded.
        if (this.mVouchersArray == null || this.mVouchersArray.length == 0) {
            return;
        }
        // The tapped position is passed straight to the gallery as the start index into the
        // voucher URL array.
        JKGalleryActivity.start(this, this.mVouchersArray, position);
    }

    @Override
    public String getPageName() {
        // Returns the same page name that the UTHelper click events in onClick use.
        return "Page_SelvodorB2b_RefundDetail";
    }

}
