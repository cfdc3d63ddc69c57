/*
 * Bottom sheet that lets the user pick an amount of one medicine and either add it to the cart or
 * go straight to checkout. setMedicineItemId starts a detail request, and its reply (request type
 * 1) lands in onSuccess. onSuccess stores the item and calls loadData, which fills the views and
 * sets the amount limits from the matched SKU. A button tap validates the amount and sends a check
 * request tagged 7 (cart) or 8 (buy); a "success" reply then posts a cart event or opens the order
 * settle screen, and the dialog closes. The loading mask is shown before each request and hidden
 * by whichever of onSuccess or onError answers it.
 */
package com.taobao.alijk.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.b2b.business.MedicineBusinessNew;
import com.taobao.selvodor.b2b.business.in.OrderInData;
import com.taobao.selvodor.b2b.business.in.QueryData;
import com.taobao.selvodor.b2b.business.in.ShopInData;
import com.taobao.selvodor.b2b.business.out.CheckBuyItemOutData;
import com.taobao.selvodor.b2b.event.ShopCartAddEvent;
import com.taobao.selvodor.b2b.model.MedicineItem;
import com.taobao.selvodor.b2b.model.Sku;
import com.taobao.alijk.uihelper.PriceStringBuilder;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.util.AmountUtils;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.alijk.view.widget.JKUrlImageView;
import com.taobao.selvodor.view.AmountControlView;
import com.taobao.selvodor.view.B2bConfirmDialog;
import com.taobao.selvodor.view.BottomDialog;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 加入购物车和立即购买的Dialog
 */
public class PurchaseDialog extends BottomDialog implements View.OnClickListener, IRemoteBusinessRequestListener {

    /**
     * Values for setType: both buttons, add-to-cart only, or buy-now only.
     */
    public static final int TYPE_BOTH = 0;
    public static final int TYPE_CART = 1;
    public static final int TYPE_BUY = 2;


    private TextView mTitle; //商品标题
    private TextView mPrice; //商品价格
    private TextView mStorage; //商品库存
    private JKUrlImageView mPic; //商品图片
    /**
     * Shows the activity purchase cap; visible only for SKUs that carry activity data.
     */
    private TextView mLimitBuyHint;

    private Button mAddCartBtn; //加入购物车
    private Button mPurchaseBtn; //购买

    private View mLoadingView;

    /**
     * Holds the chosen amount; loadData sets its bounds and starting value, and checkPurchase
     * validates it before any request is sent.
     */
    private AmountControlView amountControlView;

    /**
     * Set only by a successful detail reply (type 1); mCurrentSku is its matchSkuDTO and stays
     * null when the item has no SKU for the user's area, which blocks both purchase paths.
     */
    private MedicineItem mMedicine;
    private Sku mCurrentSku;

    /**
     * Only changes which buttons are visible; the request that is sent depends on the button
     * tapped, not on this value.
     */
    private int mType = TYPE_BOTH; // default value

    public PurchaseDialog(Context context) {
        super(context);
        initView(context);
        mBusiness = new MedicineBusinessNew();
        mBusiness.setRemoteBusinessRequestListener(this);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.purchase_dialog_layout, null);
        super.initView(contentView);
        initViewAutoHeight(contentView);
        contentView.findViewById(R.id.dialog_close).setOnClickListener(this);

        // The top area may be absent from the layout, hence the null check; where present, tapping
        // it closes the dialog like the close button.
        View dialogTopView = contentView.findViewById(R.id.dialog_top);
        if (dialogTopView != null) {
            dialogTopView.setOnClickListener(this);
        }
        mAddCartBtn = (Button) contentView.findViewById(R.id.add_cart_btn);
        mPurchaseBtn = (Button) contentView.findViewById(R.id.purchase_btn);
        mAddCartBtn.setOnClickListener(this);
        mPurchaseBtn.setOnClickListener(this);

        mPic = (JKUrlImageView) contentView.findViewById(R.id.medicine_pic);
        mTitle = (TextView) contentView.findViewById(R.id.medicine_name);
        mPrice = (TextView) contentView.findViewById(R.id.price);
        mLimitBuyHint = (TextView) contentView.findViewById(R.id.limit_buy_hint);
        mStorage = (TextView) contentView.findViewById(R.id.storage_num);
        amountControlView = (AmountControlView) contentView.findViewById(R.id.amount_control_view);
    }



    /**
     * Sends the detail and check requests and reports back through onSuccess and onError with this
     * dialog as listener; it is destroyed and set to null on detach and recreated on the next
     * attach if null.
     */
    private MedicineBusinessNew mBusiness;

    public void setMedicineItemId(String itemId) {
        // The mask stays up until the detail reply arrives; a reply of type 1 fills the views,
        // while an error or an empty reply closes the dialog.
        showLoading();
        mBusiness.getMedicineDetail(itemId);
    }

    /**
     * TYPE_CART hides the buy button and TYPE_BUY hides the cart button; TYPE_BOTH or any other
     * value changes nothing, and a button hidden here is never shown again by a later call.
     */
    public void setType(int type) {
        mType = type;
        if (mType == TYPE_CART) {
            mPurchaseBtn.setVisibility(View.GONE);
        } else if (mType == TYPE_BUY) {
            mAddCartBtn.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // The codes passed to checkPurchase, 7 for cart and 8 for buy, come back as the request
        // type in onSuccess and onError and pick the follow-up action there.
        int i = v.getId();
        if (i == R.id.dialog_close) {
            dismiss();

        } else if (i == R.id.add_cart_btn) {
            //加入购物车
            UTHelper.ctrlClicked("","ItemDetail_SelectSkuOk_Button","actType=1");
            checkPurchase(7);

        } else if (i == R.id.purchase_btn) {
            //立即购买
            UTHelper.ctrlClicked("","ItemDetail_SelectSkuOk_Button","actType=2");
            checkPurchase(8);

        } else if (i == R.id.dialog_top) {
            dismiss();
        }
    }

    /**
     * Rejects the tap when no SKU matched or when the amount control returns an error string;
     * otherwise it shows the mask and sends the check for the amount, item, shop and SKU with the
     * given type. mMedicine is set whenever mCurrentSku is, since both are assigned around
     * loadData.
     */
    private void checkPurchase(int type) {
        if (mCurrentSku == null) {
            MessageUtils.showToast(R.string.product_not_in_area);
            return;
        }
        String errorStr = amountControlView.validate();
        if (errorStr != null) {
            MessageUtils.showToast(errorStr);
        } else {
            showLoading();
            mBusiness.checkBuyItem(amountControlView.getAmount(), mMedicine.itemId,
                    mMedicine.shopId, mCurrentSku.skuId, type);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the request helper only if a detach destroyed it; the instance made in the
        // constructor is kept on the first attach.
        if (mBusiness == null) {
            mBusiness = new MedicineBusinessNew();
            mBusiness.setRemoteBusinessRequestListener(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Releases the request helper when the dialog leaves the window; it is rebuilt on the next
        // attach.
        if (mBusiness != null) {
            mBusiness.destroy();
            mBusiness = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onError(RemoteBusiness remoteBusiness, Object o, final int i, MtopResponse mtopResponse) {
        dismissLoading();
        String msg = "";
        boolean isDismiss = false;
        boolean isShowDialog = false;
        // A return code starting with DIALOG_ is shown in a confirm dialog that has only the
        // confirm button and an empty callback; any other code becomes a toast.
        if (mtopResponse.getRetCode() != null && mtopResponse.getRetCode().startsWith("DIALOG_")) {
            isShowDialog = true;
        }
        // For types 1, 7 and 8 the message is the server's return message; other types leave it
        // empty. Only a failed detail load (type 1) closes the dialog, since there is nothing to
        // show, while failed checks keep it open so the amount can be changed.
        switch (i) {
            case 1:
                msg = mtopResponse.getRetMsg();
                isDismiss = true;
                break;
            case 7:
                msg = mtopResponse.getRetMsg();
                break;
            case 8:
                msg = mtopResponse.getRetMsg();
                break;
        }
        if (isShowDialog) {
            final B2bConfirmDialog.Builder builder = new B2bConfirmDialog.Builder(getContext());
            builder.setCallback(
                    new B2bConfirmDialog.Callback() {
                        @Override
                        public void callback() {

                        }
                    })
                    .hideCancelButton().create(msg).show();
        } else {
            MessageUtils.showToast(msg);
        }

        if (isDismiss) {
            dismiss();
        }
    }

    @Override
    public void onSuccess(RemoteBusiness remoteBusiness, Object o, final int i, Object o2) {
        dismissLoading();
        CheckBuyItemOutData resultData;

        // An empty reply closes the dialog whatever request it answers.
        if (o2 == null) {
            MessageUtils.showToast("无法获取商品信息，请稍后再试");
            dismiss();
        } else {
            switch (i) {
                case 1:
                    mMedicine = (MedicineItem)o2;
                    loadData();
                    break;
                case 7:
                    resultData = (CheckBuyItemOutData)o2;
                    // The check passes only when result equals "success", ignoring case; any other
                    // value is toasted and the dialog stays open. On success the cart event is
                    // built from the amount control before the dialog is dismissed.
                    if ("success".equalsIgnoreCase(resultData.result)) {
                        addToShopcart();
                        dismiss();
                    } else {
                        MessageUtils.showToast("无法添加该商品: " + resultData.result);
                    }
                    break;
                case 8:
                    resultData = (CheckBuyItemOutData)o2;
                    if ("success".equalsIgnoreCase(resultData.result)) {
                        goToBuy();
                        dismiss();
                    } else {
                        MessageUtils.showToast("无法购买该商品: " + resultData.result);
                    }
                    break;
            }
        }
    }

    /**
     * Builds the settle screen's input as one shop with one order line; only buyAmount, itemId and
     * skuId are set on the line and only shopId on the shop. The amount is narrowed from long to
     * int. The query goes in as a Serializable under CONFIRM_QUERY_DATA, along with a CONFIRM_FROM
     * marker naming this dialog.
     */
    private void goToBuy() {
        if (mMedicine == null) {
            return;
        }
        //构造confirm需要的query data
        QueryData query = new QueryData();
        List<ShopInData> shopList = new ArrayList<>();
        query.shopList = shopList;

        ShopInData shop = new ShopInData();
        shop.shopId = mMedicine.shopId;
        shopList.add(shop);

        List<OrderInData> items = new ArrayList<>();
        shop.items = items;

        OrderInData orderInData = new OrderInData();
        items.add(orderInData);
        //注意这里部分字段只填充了订单构造需要的字段
        orderInData.buyAmount = (int) amountControlView.getAmount();
        orderInData.itemId = mMedicine.itemId;
        orderInData.skuId = mCurrentSku.skuId;

        Bundle bundle = new Bundle();
        bundle.putSerializable("CONFIRM_QUERY_DATA", query);
        bundle.putString("CONFIRM_FROM", "confirm_from_purchase_dialog");
        ActivityJumpUtil.getInstance().switchPanel(getContext(),
                "com.taobao.selvodor.activity.OrderSettleActivity", bundle);
    }

    /**
     * Posts a ShopCartAddEvent of type ADD carrying one order line on the default EventBus; the
     * cart update itself is left to its subscribers. The SKU and item name are filled only when
     * present, and storeId takes the item's shopId.
     */
    private void addToShopcart() {
        ShopCartAddEvent event = new ShopCartAddEvent();
        event.type = ShopCartAddEvent.ADD;
        event.orderInData = new ArrayList<>();

        OrderInData orderInData = new OrderInData();
        orderInData.buyAmount = (int) amountControlView.getAmount();
        orderInData.itemId = mMedicine.itemId;
        if (mCurrentSku != null) {
            orderInData.skuId = mCurrentSku.skuId;
        }
        orderInData.storeId = mMedicine.shopId;
        if (mMedicine.spuDTO != null) {
            orderInData.itemName = mMedicine.spuDTO.name;
        }
        event.orderInData.add(orderInData);

        EventBus.getDefault().post(event);
    }

    /**
     * Fills the views from mMedicine and sets up the amount control from the matched SKU; with no
     * matched SKU it toasts and closes instead.
     */
    private void loadData() {
        mPic.setImageUrl(mMedicine.pictUrl);
        mTitle.setText(mMedicine.title);

        long storage = mMedicine.quantity;
        mCurrentSku = mMedicine.matchSkuDTO;
        if (mCurrentSku == null) {
            MessageUtils.showToast(R.string.product_not_in_area);
            dismiss();
        } else {
            // The price is converted by AmountUtils.changeF2Y and drawn with separate text sizes
            // for the integer part, the decimals and the currency sign.
            PriceStringBuilder pb = new PriceStringBuilder(AmountUtils.changeF2Y(mCurrentSku.price));
            pb.setDecimalTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.ddt_ts_4));
            pb.setIntTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.ddt_ts_2));
            pb.setMoneySize(getContext().getResources().getDimensionPixelSize(R.dimen.ddt_ts_4));
            mPrice.setText(pb.build());
            mStorage.setText("库存" + mCurrentSku.quantity + "件");

            long activityAbleQuantity;
            // For an activity SKU the cap is AmountUtils.getMinQuantity of the activity's two
            // quantities and the SKU stock. The initial amount is purchaseTimes, or 1 when that is
            // zero or less. The second constraint argument is minPurchaseAmount unless the cap is
            // below it, in which case it is purchaseTimes: a cap of 3 with minPurchaseAmount 5 and
            // purchaseTimes 2 passes 2.
            if (mCurrentSku.activeDTO != null) {
                //活动sku
                activityAbleQuantity = AmountUtils.getMinQuantity(mCurrentSku.activeDTO.ableQuantity,
                        mCurrentSku.activeDTO.activityAbleQuantity, mCurrentSku.quantity);
                long defaultV = mMedicine.minPurchaseAmount;
                if (activityAbleQuantity < defaultV) {
                    defaultV = mMedicine.purchaseTimes;
                }
                amountControlView.setAmountConstraint(activityAbleQuantity, defaultV, mMedicine.purchaseTimes);
                if(mMedicine.purchaseTimes <=0){
                    amountControlView.setAmount(1L);
                }else {
                    amountControlView.setAmount(mMedicine.purchaseTimes);
                }
            } else {

                // Without activity data the cap is the SKU stock and minPurchaseAmount is passed
                // as is. The initial amount is minPurchaseAmount, or 1 when that is zero or less.
                activityAbleQuantity = mCurrentSku.quantity;
                amountControlView.setAmountConstraint(activityAbleQuantity, mMedicine.minPurchaseAmount, mMedicine.purchaseTimes);
                if(mMedicine.minPurchaseAmount <=0){
                    amountControlView.setAmount(1L);
                }else {
                    amountControlView.setAmount(mMedicine.minPurchaseAmount);
                }
            }
            // The same limit text is shown as the hint and set as the control's beyond-max
            // message; for normal SKUs the message is cleared with null.
            if (mCurrentSku.activeDTO != null) {
                mLimitBuyHint.setVisibility(View.VISIBLE);
                mLimitBuyHint.setText(getContext().getResources().getString(R.string.limit_buy_desc, String.valueOf(activityAbleQuantity)));
                amountControlView.setBeyondMaxStr(getContext().getResources().getString(R.string.limit_buy_desc, String.valueOf(activityAbleQuantity)));

            } else {
                mLimitBuyHint.setVisibility(View.GONE);
                amountControlView.setBeyondMaxStr(null);
            }
        }
    }

    /**
     * show loading view
     */
    public void showLoading() {
        // Inflated once per dialog. With a non-null root, inflate attaches the mask to
        // content_loading_layout and returns that root, so later calls reuse it.
        if (mLoadingView == null) {
            mLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.ddt_loading_mask_layout,
                    (ViewGroup) findViewById(R.id.content_loading_layout));
        }
        ImageView localLoadingView = (ImageView) mLoadingView.findViewById(R.id.loadingView_heart);
        // The heart image's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable frameAnimation = (AnimationDrawable) localLoadingView.getDrawable();
        frameAnimation.start();
        mLoadingView.setVisibility(View.VISIBLE);
        // Brought to the front so the mask covers the content while a request runs.
        mLoadingView.bringToFront();
    }

    public void dismissLoading() {
        // Does nothing if showLoading never ran; otherwise it stops the frame animation and hides
        // the mask.
        if (mLoadingView != null) {
            ImageView localLoadingView = (ImageView) mLoadingView.findViewById(R.id.loadingView_heart);
            AnimationDrawable frameAnimation = (AnimationDrawable) localLoadingView.getDrawable();
            frameAnimation.stop();
            mLoadingView.setVisibility(View.GONE);
        }
    }

}
