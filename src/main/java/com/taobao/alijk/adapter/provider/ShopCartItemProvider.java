/*
 * Renders one shopping-cart product row and wires its actions: getItemView inflates the layout and
 * tags it with a ViewHolder only when no recycled view is given, and bindItemView then fills every
 * child from a ShopCartProductInfo. Selection and deletion are not applied here; they are posted
 * as ShopCartSelectEvent and ShopCartDeleteEvent on the default EventBus. Quantity changes write
 * mData.buyAmount, call ShopCart.updateOneProductCount and then post ShopCartUpdateCountEvent.
 * Every listener captures the item being bound, so each bind replaces or clears the listeners a
 * recycled row carried for its previous item.
 */
package com.taobao.alijk.adapter.provider;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.b2b.business.in.OrderInData;
import com.taobao.selvodor.b2b.model.ActiveInfo;
import com.taobao.selvodor.business.out.ShopCartProductInfo;
import com.taobao.selvodor.common.ShopCart;
import com.taobao.selvodor.event.ShopCartDeleteEvent;
import com.taobao.selvodor.event.ShopCartSelectEvent;
import com.taobao.selvodor.event.ShopCartUpdateCountEvent;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.util.AmountUtils;
import com.taobao.selvodor.utils.ShopCartUtils;
import com.taobao.selvodor.view.AmountControlView;
import com.taobao.selvodor.view.B2bConfirmDialog;
import com.taobao.selvodor.view.B2bDeleteButtonDialog;
import com.taobao.selvodor.view.BorderTextView;
import com.taobao.selvodor.view.ShopCartPickCountDialog;
import com.taobao.alijk.view.widget.JKUrlImageView;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

public class ShopCartItemProvider implements IViewProvider {
    @Override
    public View getItemView(final Context context, View convertView, LayoutInflater inflater, Object data, int position) {
        // Only a freshly inflated view gets a ViewHolder tag; a recycled convertView already
        // carries one, and bindItemView depends on that tag.
        if (convertView == null) {
            convertView = createItemView(context, inflater);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        bindItemView(context, convertView, data, position);
        return convertView;
    }

    public View createItemView(Context context, LayoutInflater inflater) {
        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // a parent here.
        return inflater.inflate(R.layout.selvodor_shop_cart_product_layout, null);
    }

    public void bindItemView(final Context context, View convertView, Object data, int position) {
        // data must be a ShopCartProductInfo and the view must have come through getItemView, or
        // these casts throw.
        final ShopCartProductInfo mData = (ShopCartProductInfo) data;
        final ViewHolder holder = (ViewHolder) convertView.getTag();

        // Only full-reduce items with itemType 1 get the tinted background; all other rows are
        // reset to white, because a recycled view keeps its previous color.
        if (mData.isJoinFullReduce()
                && mData.itemType == 1) {
            convertView.setBackgroundColor(0XFFEDFBFD);
        } else {
            convertView.setBackgroundColor(0XFFFFFFFF);
        }

        holder.mProductName.setText(mData.title);
        // A null or empty pictUrl clears the image so a recycled row doesn't keep the previous
        // product's picture.
        if (!TextUtils.isEmpty(mData.pictUrl)) {
            holder.mProductImg.setImageUrl(mData.pictUrl);
        } else {
            holder.mProductImg.setImageDrawable(null);
        }

        // itemType 3 rows hide the checkbox, prices, quantity control and date and show the two
        // invalid views; every other type takes the else branch.
        if (mData.itemType == 3) {
            holder.invalid.setVisibility(View.VISIBLE);
            holder.mProductSelectCheckBox.setVisibility(View.GONE);
            holder.invalidBuy.setVisibility(View.VISIBLE);
            holder.mCurPrice.setVisibility(View.GONE);
            holder.mOriginPrice.setVisibility(View.GONE);
            holder.mAddDeleteLayout.setVisibility(View.GONE);
            holder.date.setVisibility(View.GONE);
        } else {
            holder.invalid.setVisibility(View.GONE);
            holder.date.setVisibility(View.VISIBLE);
            // The date line is the resource text followed by latestPeriod inside full-width
            // parentheses.
            holder.date.setText(context.getString(R.string.selvodor_b2b_shop_cart_last_period) + "（" + mData.latestPeriod + "）");
            holder.mProductSelectCheckBox.setVisibility(View.VISIBLE);
            holder.invalidBuy.setVisibility(View.GONE);
            holder.mCurPrice.setVisibility(View.VISIBLE);
            holder.mAddDeleteLayout.setVisibility(View.VISIBLE);
            holder.mProductSelectCheckBox.setChecked(mData.selected);
            //选中
            holder.mProductSelectCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopCartSelectEvent selectEvent = new ShopCartSelectEvent();
                    selectEvent.isShopItem = false;
                    selectEvent.itemKey = mData.itemKey();
                    // A CheckBox toggles itself before onClick runs, so this reads the state the
                    // user just chose.
                    selectEvent.selected = holder.mProductSelectCheckBox.isChecked();
                    EventBus.getDefault().post(selectEvent);
                }
            });
            final long maxAmountToCheck;
            final long minAmountToCheck;
            final int stepAmountToCheck;
            //item 属于活动商品
            if (mData.acting && mData.matchSkuDTO != null && mData.matchSkuDTO.activeDTO != null) {

                ActiveInfo activeInfo = mData.matchSkuDTO.activeDTO;
                maxAmountToCheck = AmountUtils.getMinQuantity(activeInfo.ableQuantity, activeInfo.activityAbleQuantity, mData.matchSkuDTO.quantity);
                // If the upper bound is below minPurchaseAmount, the lower bound falls back to
                // purchaseTimes: max 5, minPurchaseAmount 10 and purchaseTimes 2 give min 2. The
                // step is purchaseTimes in both branches.
                minAmountToCheck = maxAmountToCheck < mData.minPurchaseAmount ? mData.purchaseTimes : mData.minPurchaseAmount;
                stepAmountToCheck = mData.purchaseTimes;

            } else {
                maxAmountToCheck = mData.quantity;
                minAmountToCheck = mData.minPurchaseAmount;
                stepAmountToCheck = mData.purchaseTimes;
            }
            holder.mAddDeleteLayout.setAmountConstraint(maxAmountToCheck, minAmountToCheck, stepAmountToCheck);

            // Prices are stored in hundredths and divided exactly, so price 1250 shows as 12.5 and
            // 1200 as 12.
            ShopCartUtils.setPriceNoRmbIcon(context, BigDecimal.valueOf(Long.valueOf(mData.price)).divide(new BigDecimal(100)).toString(), holder.mCurPrice);
            // The origin price is hidden when it is zero or less or equals the current price;
            // INVISIBLE keeps its space in the layout.
            if (mData.oriPrice <= 0 || mData.price == mData.oriPrice) {
                holder.mOriginPrice.setVisibility(View.INVISIBLE);
            } else {
                holder.mOriginPrice.setVisibility(View.VISIBLE);
                holder.mOriginPrice.setText("\u00a5" + BigDecimal.valueOf(Long.valueOf(mData.oriPrice)).divide(new BigDecimal(100)).toString());
            }
            //选择数量
            holder.mAddDeleteLayout.setEditTextOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog starts at the item's buyAmount with the same bounds as the inline
                    // control; the chosen amount is only written into the control, and nothing
                    // here touches mData or the cart directly.
                    final ShopCartPickCountDialog.Builder builder = new ShopCartPickCountDialog.Builder(context);
                    builder.setAmountConstraint(maxAmountToCheck, minAmountToCheck, stepAmountToCheck)
                            .setAmount(mData.buyAmount)
                            .setCallback(new ShopCartPickCountDialog.Callback() {
                                @Override
                                public void callback(long amount) {
                                    holder.mAddDeleteLayout.setAmount(amount);

                                }
                            })
                            .create().show();
                }
            });
            //update
            holder.mAddDeleteLayout.setOnAmountChangeListener(null);
            // The listener is cleared before setAmount so that, if the control reports
            // programmatic changes, restoring this item's amount cannot fire a listener left from
            // the row's previous item.
            holder.mAddDeleteLayout.setAmount(mData.buyAmount);
            holder.mAddDeleteLayout.setOnAmountChangeListener(new AmountControlView.OnAmountChangeListener() {
                @Override
                public void onAmountChange(View view, long amount) {
                    // The bound model is updated first, so a later rebind shows the new amount.
                    // storeInfo must be non-null to build the request.
                    mData.buyAmount = amount;
                    OrderInData inData = new OrderInData();
                    inData.buyAmount = amount;
                    inData.itemId = mData.itemId;
                    inData.skuId = mData.skuId;
                    inData.storeId = mData.storeInfo.shopId;
                    //更新
                    ShopCart.getInstance().updateOneProductCount(inData);
                    EventBus.getDefault().post(new ShopCartUpdateCountEvent());
                }
            });

        }

        // Click and long-press handlers exist only while submitState is true; otherwise both are
        // cleared so a recycled row cannot open or delete the previous item.
        if (mData.submitState) {
            //跳转到详情页
            holder.mShopCartProductLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.openSelvodor(context, "alihealthb2b://page.alihealthb2b/medicineDetail?itemId=" + mData.itemId, false);
                }
            });
            //长按删除对话框
            holder.mShopCartProductLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deletion takes two steps: the delete-button dialog, then a confirm dialog
                    // showing the delete message; only the second callback posts the event, keyed
                    // by itemKey.
                    B2bDeleteButtonDialog dialog = new B2bDeleteButtonDialog(context, new B2bDeleteButtonDialog.Callback() {
                        @Override
                        public void callback() {
                            final B2bConfirmDialog.Builder builder = new B2bConfirmDialog.Builder(context);
                            builder.setCallback(new B2bConfirmDialog.Callback() {
                                @Override
                                public void callback() {
                                    ShopCartDeleteEvent deleteEvent = new ShopCartDeleteEvent(ShopCartDeleteEvent.TYPE_DELETE_ID);
                                    deleteEvent.itemKey = mData.itemKey();
                                    EventBus.getDefault().post(deleteEvent);
                                }
                            }).create(context.getString(R.string.selvodor_b2b_shop_cart_delete_message)).show();
                        }
                    });
                    dialog.show();
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;
                }
            });
        } else {
            holder.mShopCartProductLayout.setOnClickListener(null);
            holder.mShopCartProductLayout.setOnLongClickListener(null);
        }

        // The flag follows acting alone, so it also shows on itemType 3 rows.
        if (mData.acting) {
            holder.limitedFlag.setVisibility(View.VISIBLE);
        } else {
            holder.limitedFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up each child view once per inflated row so that binding avoids repeated findViewById
     * calls.
     */
    public class ViewHolder {
        public RelativeLayout mShopCartProductLayout;
        public CheckBox mProductSelectCheckBox;
        public TextView invalid;
        public JKUrlImageView mProductImg;
        public TextView mProductName;
        public TextView invalidBuy;
        public TextView mCurPrice;
        public TextView mOriginPrice;
        public AmountControlView mAddDeleteLayout;
        public TextView date;
        public BorderTextView limitedFlag;

        ViewHolder(View view) {
            mShopCartProductLayout = (RelativeLayout) view.findViewById(R.id.selvodor_shop_cart_product_layout);
            mAddDeleteLayout = (AmountControlView) view.findViewById(R.id.selvodor_add_delete_view);
            mProductSelectCheckBox = (CheckBox) view.findViewById(R.id.selvodor_product_selected_icon);
            invalid = (TextView) view.findViewById(R.id.selvodor_product_invalid);
            mProductImg = (JKUrlImageView) view.findViewById(R.id.selvodor_product_img);
            mProductName = (TextView) view.findViewById(R.id.selvodor_product_name);
            invalidBuy = (TextView) view.findViewById(R.id.selvodor_product_invalid_buy);
            mCurPrice = (TextView) view.findViewById(R.id.selvodor_yuan_price);
            mOriginPrice = (TextView) view.findViewById(R.id.selvodor_origin_price);
            // setFlags replaces the whole flag set, so any other paint flags on this TextView are
            // dropped.
            mOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰
            date = (TextView) view.findViewById(R.id.selvodor_product_date);
            limitedFlag = (BorderTextView) view.findViewById(R.id.cart_limited_flag);
        }
    }
}
