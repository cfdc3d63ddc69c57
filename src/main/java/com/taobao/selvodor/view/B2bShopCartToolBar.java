/*
 * Shopping-cart bottom bar with a select-all checkbox, a total price, a discount line and one
 * action button that switches between a submit state and a delete state. Every click is forwarded
 * to the Callback set through setOnCallback, and the current state decides whether the button
 * reports onSubmit or onDelete. setSubmitCount stores the selected count so that returning to
 * submit state restores the "(n)" suffix on the label. Prices arrive in cents and are shown
 * divided by 100.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.utils.ShopCartUtils;

import java.math.BigDecimal;

public class B2bShopCartToolBar extends RelativeLayout {
    private Callback callback;
    private TextView mSubmit;
    private TextView mPrice;
    private CheckBox   mCheckAll;
    private TextView   mDiscountPrice;
    private View mPriceLayout;
    /**
     * Last count passed to setSubmitCount, kept even in delete state so changeToSubmitState can
     * rebuild the label.
     */
    private int selectProductCount;

    public B2bShopCartToolBar(Context context) {
        this(context, null);
    }

    public B2bShopCartToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public B2bShopCartToolBar(Context context,
                              AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private static final int SUBMIT_STATE = 0;
    private static final int DELETE_STATE = 1;
    /**
     * Decides both the button's look and which callback method a click reaches.
     */
    private int state = SUBMIT_STATE;
    public boolean isSubmitState() {
        return state == SUBMIT_STATE;
    }
    public void changeToSubmitState() {
        state = SUBMIT_STATE;
        // Rebuilds the label from the stored count; for example, a count of 3 gives the submit
        // text followed by "(3)".
        mSubmit.setText(getContext().getText(R.string.selvodor_b2b_shop_cart_submit) +
                "(" + selectProductCount + ")");
        mSubmit.setBackgroundColor(Color.parseColor("#2AA7DC"));
        mPriceLayout.setVisibility(View.VISIBLE);
    }
    public void changeToDeleteState() {
        state = DELETE_STATE;
        mSubmit.setText(R.string.selvodor_b2b_shop_cart_delete);
        mSubmit.setBackgroundColor(Color.parseColor("#FF3B30"));
        // INVISIBLE, unlike GONE, keeps the price area's space in the RelativeLayout, so the other
        // views do not shift while deleting.
        mPriceLayout.setVisibility(View.INVISIBLE);
    }

    private void init() {
        inflate(getContext(), R.layout.selvodor_b2b_shopcart_toolbar, this);
        mSubmit = (TextView)findViewById(R.id.shopcart_toolbar_submit);
        mSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    if (state == SUBMIT_STATE){
                        callback.onSubmit();
                    } else {
                        callback.onDelete();
                    }
                }
            }
        });
        mCheckAll = (CheckBox)findViewById(R.id.shopcart_toolbar_checkall);
        mCheckAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // isChecked already reflects the toggle made by this click, so the callback
                    // receives the new state.
                    callback.selectAll(mCheckAll.isChecked());
                }
            }
        });
        mPrice = (TextView) findViewById(R.id.shopcart_toolbar_totalprice);
        // setPrice hands ShopCartUtils the cents divided by 100 as a string; for example, 1999
        // becomes "19.99" and 0 becomes "0".
        setPrice(0);
        mDiscountPrice = (TextView) findViewById(R.id.shopcart_toolbar_discount_price);
        setDiscountPrice(0);
        // Looked up last, but init runs inside the constructor, so the state-change methods can
        // always use it.
        mPriceLayout = findViewById(R.id.price_layout);
    }

    /**
     * 单位是分
     */
    public void setPrice(long price) {
        //价格展示
        ShopCartUtils.setPriceNoRmbIcon(getContext(), BigDecimal.valueOf(Long.valueOf(price)).divide(new BigDecimal(100)).toString(), mPrice);
    }

    /**
     * 设置店铺优惠，单位是分
     */
    public void setDiscountPrice(long discountPrice) {
        // Dividing by exactly 100 always gives a finite decimal, so divide never throws here; 150
        // prints as "1.5" and 100 prints as "1".
        mDiscountPrice.setText(getContext().getString(R.string.selvodor_b2b_shop_cart_discount) +
            " " + BigDecimal.valueOf(Long.valueOf(discountPrice)).divide(new BigDecimal(100))
            + " " + getContext().getString(R.string.selvodor_b2b_shop_cart_currency));
    }

    public void setSubmitCount(int count) {
        // In delete state only the count is stored, and the label shows it on the next
        // changeToSubmitState.
        if (state == SUBMIT_STATE) {
            mSubmit.setText(getContext().getString(R.string.selvodor_b2b_shop_cart_submit) + "(" + count + ")");
        }
        selectProductCount = count;
    }

    public void setCheckAll(boolean isCheckAll) {
        mCheckAll.setChecked(isCheckAll);
    }

    /**
     * With a null callback, button and checkbox clicks are ignored, although the checkbox still
     * toggles visually.
     */
    public void setOnCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void selectAll(boolean isChecked);
        void onSubmit();
        void onDelete();
    }
}
