/*
 * Wraps a single BorderTextView add icon in a FrameLayout and handles its clicks using the item
 * set through setProductData.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.b2b.model.MedicineItem;

public class B2bAddProductIcon extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    private BorderTextView mAddIcon;
    private MedicineItem mProductData;

    public B2bAddProductIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public B2bAddProductIcon(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating without attaching returns the BorderTextView itself, which makes the cast
        // valid; it is then added by hand.
        mAddIcon = (BorderTextView) LayoutInflater.from(mContext).inflate(R.layout.selvodor_b2b_add_product_icon, this, false);
        addView(mAddIcon);
        mAddIcon.setOnClickListener(this);
    }

    public void setProductData(MedicineItem productData) {
        mProductData = productData;
    }

    @Override
    public void onClick(View v) {
        // Clicks before product data is set do nothing.
        if(mProductData != null) {

        }
    }
}
