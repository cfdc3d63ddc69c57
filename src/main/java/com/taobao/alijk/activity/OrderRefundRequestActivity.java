/*
 * Lets a user request a refund for one sub-order. It reads the product details from the launching
 * intent's extras, asks the server for the maximum refundable amount, lets the user pick a reason
 * and attach photos, and then submits the refund. Replies to all three request types arrive in
 * onSuccess or onError and are told apart by request type. Each photo chosen in the album screen
 * is appended to mImageBeans and mFileUrls and uploaded at once. Its upload listener updates that
 * image's state and, on success, inserts the returned URL into mUrls, which is the only photo data
 * sent on submit.
 */
package com.taobao.alijk.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.alijk.adapter.B2BUploadImageAdapter;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.bean.ImageBean;
import com.taobao.selvodor.business.B2BOrderBusiness;
import com.taobao.selvodor.business.out.OrderMaxRefundOutData;
import com.taobao.selvodor.business.out.Reason;
import com.taobao.selvodor.business.out.ReasonListOutData;
import com.taobao.selvodor.business.out.ResultOutData;
import com.taobao.selvodor.manager.EventManager;
import com.taobao.selvodor.upload.DdtFileUploadChain;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.util.AmountUtils;
import com.taobao.selvodor.util.OrderUtils;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.selvodor.view.B2bConfirmDialog;
import com.taobao.selvodor.view.MenuItem;
import com.taobao.selvodor.view.OrderReasonDialog;
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.diandian.util.SafeHandler;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class OrderRefundRequestActivity extends DdtBaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, B2BUploadImageAdapter.OnUploadListener, OrderReasonDialog.Builder.OrderReasonDialogListener, IRemoteBusinessRequestListener {
    private View mContentView;
    private JKUrlImageView mRefundProductImageIv;
    private TextView mRefundProductNameTv, mRefundProductCountTv, mRefundItemPriceTv, mRefundStatusTipsTv, mRefundTotalPriceTv;
    /**
     * mReasonId stays null until a reason is confirmed in the dialog, and submit is refused while
     * it is empty.
     */
    private String mRefundProductImageUrl, mRefundProductName, mSubOrderId, mReasonId;
    private long mRefundProductPrice;
    private int mRefundProductCount;
    private EditText mRefundDescEdit;
    private GridView mUploadGridView;
    private TextView mRefundSelectValueTv;
    private View mRefundReasonSelectView;
    /**
     * Cached reasons from the first successful reason-list reply. While null, a click on the
     * reason row fetches the list again instead of opening the dialog.
     */
    public List<Reason> mReasonList;
    private MenuItem mMenuItem;

    /**
     * Maximum refundable amount from the max refund fee reply. It is 0 until that reply arrives
     * and is sent as the refund amount on submit.
     */
    public long mTotalPrice;

    /**
     * One bean per attached photo, in grid order. A bean's state goes to 1 when its upload starts,
     * 2 when it succeeds and 3 when it fails.
     */
    private ArrayList<ImageBean> mImageBeans;
    private B2BUploadImageAdapter mAdapter;
    private B2BOrderBusiness mBusiness;
    /**
     * The launching extras, kept so they can be forwarded unchanged to the refund info screen
     * after a successful submit.
     */
    public Bundle mBundle;
    //上传的文件地址
    private List<String> mUrls;
    //图片地址
    private ArrayList<String> mFileUrls = new ArrayList<>();

    private static SafeHandler mHandler = new SafeHandler();

    /**
     * Extra keys shared with the album screen: DATA carries the target image index there and back,
     * FOR_RESULT asks it to return a result, and FILE_URL carries the chosen local file path back.
     */
    public static final String CHOOSE_PHOTO_EXTRA_DATA = "extra_data";
    public static final String CHOOSE_PHOTO_EXTRA_FOR_RESULT = "forResult";
    public static final String CHOOSE_PHOTO_EXTRA_FILE_URL = "AlbumLaiwangActivity.path.str";
    /**
     * Index of the image whose upload is running. Each upload's callbacks keep the value it had
     * when that upload started, so it must be set before uploadPhoto starts a new upload.
     */
    private int mCurrentPos;

    public String mFileType;
    public DdtFileUploadChain mDdtFileUploadChain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_act_refund_request);
        Intent intent = getIntent();
        // Without extras there is no sub-order id to query, so the screen closes before any view
        // or request is set up.
        if (intent == null || intent.getExtras() == null) {
            MessageUtils.showToast("参数错误");
            finish();
            return;
        }
        mBundle = intent.getExtras();
        // Missing price or count default to 0, so the item row then shows a zero price and "x0"
        // rather than failing.
        mRefundProductPrice = mBundle.getLong("productPrice", 0L);
        mRefundProductCount = mBundle.getInt("productCount", 0);
        mRefundProductImageUrl = mBundle.getString("productImageUrl");
        mRefundProductName = mBundle.getString("productName");
        mSubOrderId = mBundle.getString("subOrderId");

        mImageBeans= new ArrayList<>();
        mUrls = new ArrayList<>();
        mBusiness = new B2BOrderBusiness();
        mBusiness.setRemoteBusinessRequestListener(this);
        showActionBar(R.string.order_refund_request);
        initView();
        // The loading indicator stays until the max refund fee reply, or its error, reaches
        // onSuccess or onError. Both call dismissLoading.
        showLoading();
        mBusiness.queryMaxRefundFee(mSubOrderId);
        setUpData();
    }

    private void initView() {
        mContentView = findViewById(R.id.content_view);
        mUploadGridView = (GridView) findViewById(R.id.refund_pic_grid_view);
        mUploadGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new B2BUploadImageAdapter(this, mImageBeans);
        mUploadGridView.setAdapter(mAdapter);
        mUploadGridView.setOnItemClickListener(this);
        mAdapter.setOnDeleteListener(this);
        mRefundReasonSelectView = findViewById(R.id.refund_reason_select_view);
        mRefundStatusTipsTv = (TextView) findViewById(R.id.refund_status_tv);
        mRefundItemPriceTv = (TextView) findViewById(R.id.product_item_price_tv);
        mRefundTotalPriceTv = (TextView) findViewById(R.id.refund_total_price_tv);

        mRefundProductNameTv = (TextView) findViewById(R.id.product_item_name_tv);
        mRefundProductCountTv = (TextView) findViewById(R.id.product_item_count_tv);
        mRefundProductImageIv = (JKUrlImageView) findViewById(R.id.product_item_image_iv);
        mRefundDescEdit = (EditText) findViewById(R.id.refund_desc_edit);

        mRefundSelectValueTv = (TextView) findViewById(R.id.refund_reason_select_value);

        mRefundReasonSelectView.setOnClickListener(this);

        mMenuItem = new MenuItem(R.id.submit_btn, getResources().getString(R.string.order_submit), Color.parseColor("#FFFFFFFF"));
        mRefundStatusTipsTv.setText("请在发货前提交");
        setOptionMenus(mMenuItem);

    }

    private void setUpData() {
        mRefundProductNameTv.setText(mRefundProductName);
        mRefundProductCountTv.setText("x" + mRefundProductCount);
        mRefundProductImageIv.setImageUrl(mRefundProductImageUrl);
        mRefundItemPriceTv.setText(AmountUtils.getDetailPrice(AmountUtils.changeF2Y(mRefundProductPrice), mRefundItemPriceTv.getResources().getDimension(R.dimen.ddt_ts_6)));

    }

    @Override
    public void onOptionItemSelected(int itemId) {
        if (itemId == R.id.submit_btn) {
            // The reason id is the only required input. The description and photos may be empty.
            if(TextUtils.isEmpty(mReasonId)){
                MessageUtils.showToast("请选择退款原因");
                return;
            }
            UTHelper.ctrlClicked("Page_SelvodorB2b_Refund", "Refund_Ok_Button");
            B2bConfirmDialog.Builder builder = new B2bConfirmDialog.Builder(OrderRefundRequestActivity.this);
            builder.setCallback(new B2bConfirmDialog.Callback() {
                @Override
                public void callback() {
                    // The description is read when the user confirms, not when submit is tapped,
                    // so edits made while the dialog is open are included.
                    String comment = mRefundDescEdit.getText().toString();
                    showLoading();
                    // Only finished uploads are in mUrls, so photos still uploading or whose
                    // upload failed are left out of the request.
                    mBusiness.createOrderRefund(mSubOrderId,comment,mTotalPrice, mReasonId, OrderUtils.listToString(mUrls));
                }
            }).create("确定要提交这个退款吗？").show();

        }
    }

    private void choosePhoto(int position) {
        Intent intent = new Intent();
        intent.setClassName(this,
                "com.taobao.selvodor.activity.AlbumHandleActivity");
        intent.putExtra(CHOOSE_PHOTO_EXTRA_FOR_RESULT, true);
        // The position sent here comes back in the result under the same key and becomes
        // mCurrentPos for the upload.
        intent.putExtra(CHOOSE_PHOTO_EXTRA_DATA, position);
        intent.putExtra("need_beautify", false);
        startActivityForResult(intent, 0);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object extra, int requestType, MtopResponse response) {
        hideAllExceptionView();
        dismissLoading();
        // 10008: reason list, 10004: create refund
        if (requestType == 10008) {
            showError(response.getRetMsg());
        }else if(requestType == 10004){
            showError(response.getRetMsg());
        }else{
            showErrorView();
            showError(response.getRetMsg());
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object extra, int requestType, Object data) {
        hideAllExceptionView();
        dismissLoading();
        // A null payload still dismisses loading but changes nothing else. mContentView is then
        // not made visible.
        if (data != null) {
            // 10004: create refund, 10008: reason list, 10013: max refund fee
            if (requestType == 10004) {
                mContentView.setVisibility(View.VISIBLE);
                ResultOutData outData = (ResultOutData) data;
                if(outData.result){
                    MessageUtils.showToast("创建退款申请成功");
                    // On success the same extras go to the refund info screen, and an order status
                    // event with -1 is posted before this screen finishes.
                    ActivityJumpUtil.getInstance().switchPanel(this, "com.taobao.alijk.activity.OrderRefundInfoActivity", mBundle);
                    EventManager.postOrderStatus(-1);
                    finish();
                }else{
                    MessageUtils.showToast("创建退款失败");
                }
            } else if (requestType == 10008) {
                ReasonListOutData reasonListOutData = (ReasonListOutData) data;
                mReasonList = reasonListOutData.result;
                // The list is cached before the dialog opens, so later clicks reuse it. If the
                // reply holds no reasons, showDialog returns without a dialog.
                showDialog();
            }else if(requestType == 10013){
                mContentView.setVisibility(View.VISIBLE);
                OrderMaxRefundOutData maxRefundOutData = (OrderMaxRefundOutData) data;
                mTotalPrice = maxRefundOutData.result;
                mRefundTotalPriceTv.setText(AmountUtils.getDetailPrice(AmountUtils.changeF2Y(mTotalPrice), mRefundTotalPriceTv.getResources().getDimension(R.dimen.ddt_ts_6)));
            }
        }
    }

    @Override
    public void onDestroy() {
        // The listener is cleared and the business object dropped, so no reply is delivered to
        // this activity after it is destroyed.
        if (mBusiness != null) {
            mBusiness.destroy();
            mBusiness.setRemoteBusinessRequestListener(null);
            mBusiness = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a click at the index equal to the image count, one past the last image, opens the
        // photo picker. Clicks on existing images do nothing here.
        if (position == mImageBeans.size()) {
            choosePhoto(mImageBeans.size());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TaoLog.Logv(TAG, TAG + " -- onActivityResult(), requestCode = " + requestCode + ", resultCode = " + resultCode);
        if (resultCode == Activity.RESULT_OK && null != data) {
            String mUploadPicPath = data.getStringExtra(CHOOSE_PHOTO_EXTRA_FILE_URL);
            int position = data.getIntExtra(CHOOSE_PHOTO_EXTRA_DATA, 0);
            if (mUploadPicPath != null) {
                if (mFileUrls == null) {
                    mFileUrls = new ArrayList<String>();
                }
                // mFileUrls and mImageBeans are appended together, so they share indexes.
                mFileUrls.add(mUploadPicPath);
                // mCurrentPos must be set before uploadPhoto, because the listener created there
                // captures its value.
                mCurrentPos = position;
                mImageBeans.add(new ImageBean(mUploadPicPath));
                mAdapter.notifyDataSetChanged();
                uploadPhoto(mUploadPicPath);
                TaoLog.Logd(TAG, "onActivityResult(), mUploadPicPath = " + mUploadPicPath);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadPhoto(String path) {
        if (!TextUtils.isEmpty(path)) {

            TaoLog.Logv(TAG, "uploadPhoto(), path = " + path);
            File file = new File(path);
            // An empty path or a path that is not a regular file starts no upload, and the bean
            // keeps whatever state it already had.
            if (file.isFile()) {
                mDdtFileUploadChain = new DdtFileUploadChain(path,mHandler);
                // Each upload gets a new chain and a key taken from the current time in
                // milliseconds. The listener is bound to the image index current at this moment.
                mDdtFileUploadChain.startUpload(createUploadListener(mCurrentPos), String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    private FileUploadBaseListener createUploadListener(final int pos) {
        return new FileUploadBaseListener() {
        // Index of the image this upload belongs to, taken when the upload starts.
        private final int mCurrentPos = pos;

        @Override
        public void onFinish(UploadFileInfo uploadFileInfo, String data) {
            // An empty result is ignored completely: no URL is stored and the bean is not marked
            // as finished.
            if (!TextUtils.isEmpty(data)) {
                // Inserted after the URLs of the uploaded images before this one, so that mUrls
                // keeps the order of mImageBeans.
                mUrls.add(Math.min(getUrlIndex(mCurrentPos), mUrls.size()), data);
                ImageBean imageBean = mAdapter.getItem(mCurrentPos);
                if(mCurrentPos < mImageBeans.size() && imageBean!=null){
                    // upload succeeded
                    imageBean.state = 2;
                }
                // Upload callbacks may arrive off the main thread, so the adapter refresh is
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public void onFinish(String data) {

        }

        @Override
        public void onError(String fileName, String code, String desp) {
            // Marking the bean as failed lets the user trigger onRetry for this index.
            ImageBean imageBean = mAdapter.getItem(mCurrentPos);
            if(mCurrentPos < mImageBeans.size() && imageBean!=null){
                // upload failed
                imageBean.state = 3;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onProgress(int i) {
            TaoLog.Logd(TAG, "progress:" + i);
        }

        @Override
        public void onStart() {
            TaoLog.Logd(TAG, "start upload:");
            ImageBean imageBean = mAdapter.getItem(mCurrentPos);
            if(mCurrentPos < mImageBeans.size() && imageBean!=null){
                // upload in progress
                imageBean.state = 1;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onError(String code, String desp) {
        }
        };
    }

    /**
     * Index in mUrls of the image at pos. mUrls holds only finished uploads, in the order of
     * mImageBeans.
     */
    private int getUrlIndex(int pos) {
        int index = 0;
        // Only state 2 counts, because only successful uploads add to mUrls. Example: states [2,
        // 1, 2, 3] and pos 3 give 2. The size bound keeps a pos past the end from reading out of
        // range.
        for (int i = 0; i < pos && i < mImageBeans.size(); i++) {
            if (mImageBeans.get(i).state == 2) {
                index++;
            }
        }
        return index;
    }

    @Override
    public void onDelete(final int position) {
        MessageUtils.showDialog(this, "图片信息", "是否确认删除？",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mFileUrls and mImageBeans are removed at the same index. mUrls holds
                        // only finished uploads, so its entry is found by getUrlIndex.
                        ImageBean bean = mImageBeans.get(position);
                        int urlIndex = getUrlIndex(position);
                        // A bean that never finished has no entry in mUrls, so nothing is removed
                        // from it.
                        if (bean.state == 2 && urlIndex < mUrls.size()) {
                            mUrls.remove(urlIndex);
                        }
                        if (mFileUrls != null && mFileUrls.size() > position) {
                            mFileUrls.remove(position);
                        }
                        mImageBeans.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }

                }, true);
    }

    @Override
    public void onRetry(int position) {
        // Retry uploads the same local path again. mCurrentPos is set first so the new listener
        // reports to this image.
        String path = mImageBeans.get(position).getUrl();
        mCurrentPos = position;
        uploadPhoto(path);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refund_reason_select_view) {
            // The first click fetches reasons and the dialog opens from onSuccess. After that the
            // cached list is shown directly.
            if (mReasonList == null) {
                showLoading();
                mBusiness.getReasonList(mSubOrderId);
            } else {
                showDialog();
            }
        }
    }

    @Override
    public void showDialog() {
        if (mReasonList == null || mReasonList.size() == 0) {
            return;
        }
        // Every reason is reset on each opening, so only the one matching the confirmed mReasonId
        // shows as checked. Before any choice, none is checked.
        for(Reason reason: mReasonList){
            if(mReasonId!=null && reason.reasonId.equals(mReasonId)){
                reason.isChecked = true;
            }else{
                reason.isChecked = false;
            }
        }
        OrderReasonDialog.Builder orderReasonDialogBuilder = new OrderReasonDialog.Builder(this, "申请退款", mReasonList);
        OrderReasonDialog orderReasonDialog = orderReasonDialogBuilder.create();
        orderReasonDialogBuilder.setDialogListener(this);
        orderReasonDialog.show();
    }

    @Override
    public void onDialogKeyBack() {

    }

    @Override
    public void onConfirm(Reason reason) {
        // A null reason leaves the previous choice and its label unchanged.
        if(reason!=null){
            mReasonId = reason.reasonId;
            mRefundSelectValueTv.setText(reason.reasonValue);
        }
    }

    @Override
    public void onClose() {

    }

    @Override
    public String getPageName() {
        // The same page name is used in the submit click event logged through UTHelper.
        return "Page_SelvodorB2b_Refund";
    }

}
