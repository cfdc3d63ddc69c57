/*
 * Builds the footer row for one shop in the order settlement list: a remark editor plus the shop's
 * paid total and total quantity from an OrderSettleShopFooterItemBean. Typed remark text is copied
 * into the bean by a text watcher stored on the bean itself, added when the editor gains focus and
 * removed when it loses focus. The index field records which row's editor was last touched so
 * that, when that row is rebound, the cursor moves to the end of its remark. The lifecycle
 * callbacks only log or do nothing.
 */
package com.taobao.alijk.adapter.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.business.out.itembean.OrderSettleShopFooterItemBean;
import com.taobao.alijk.uihelper.PriceStringBuilder;
import com.taobao.diandian.util.TaoLog;

public class OrderSettleShopFooterProvider implements IViewProvider, LifeCycleListener
{
    private static final String TAG = "OrderDetailPriceInfoProvider";
    /**
     * -1 means no row is pending; any other value is the position whose editor got the last
     * touch-up.
     */
    private int index = -1;

    @Override
    public View getItemView(final Context context, View convertView, LayoutInflater layoutInflater, Object Itembean, final int position)
    {

        // Comes from the tag for recycled rows; the holder keeps the editor and both text views.
        ViewHolder holder;
        //step1 get View
        if (convertView == null)
        {
            // build a new layout
            convertView = layoutInflater.inflate(R.layout.order_settle_item_shop_footer, null, false);
            // initialize ViewHolder
            holder = new ViewHolder();
            // Lookups run once per inflated row; recycled rows reuse them through the tag.
            holder.remarkEditTv = (EditText)convertView.findViewById(R.id.settle_remark_edit);
            holder.realPriceTv = (TextView)convertView.findViewById(R.id.order_settle_total_price);
            holder.totalAmountTv = (TextView)convertView.findViewById(R.id.order_settle_total_count);
            convertView.setTag(holder);
        }
        else
        {
            // otherwise , load cached ViewHolder from the convetView's tag
            holder = (ViewHolder)convertView.getTag();
        }

        // step2 set view info
        if (Itembean != null && Itembean instanceof OrderSettleShopFooterItemBean && holder != null)
        {
            // Final so the touch, focus and text listeners below can capture it.
            final OrderSettleShopFooterItemBean orderSettleShopFooterInfo = (OrderSettleShopFooterItemBean)Itembean;
            /**
            1 Considering the design at edit-text,after focus the material, before removing the focus,by set the touch event to
            get  the node position,after the next focus auto set cursor at the end
            */
             holder.remarkEditTv.setOnTouchListener( new View.OnTouchListener() {
                    // Records this row's position on finger-up and returns false so the editor
                    // still handles the touch itself, taking focus and placing the cursor.
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction() == MotionEvent.ACTION_UP) {
                            index = position;
                        }
                        return false;
                    }
             });
            // Clearing focus before the new focus listener is attached lets the listener from the
            // previous bind, which may hold another row's bean, see focus loss and remove its
            // watcher before this row's text is set.
            holder.remarkEditTv.clearFocus();
            // For example, touching position 4's editor sets index to 4; when row 4 is rebound its
            // cursor moves to the end of the text and index resets to -1, while binds of other
            // rows leave index untouched.
            if (index != -1)
            {
                if (index == position)
                {
                    // Places the cursor after the last character of the current text.
                    holder.remarkEditTv.setSelection(holder.remarkEditTv.getText().length());
                    index = -1;
                }
            }

            /** 2.by edit-text to get remark
             * 3.by textwatcher 's afterTextChanged method when inputing the text
             */
            holder.remarkEditTv.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    EditText et = (EditText)v;
                    // The watcher is created once per bean and kept on it, so removal finds the
                    // same instance that was added.
                    if (orderSettleShopFooterInfo.textWatch == null)
                    {
                        orderSettleShopFooterInfo.textWatch = new TextWatcher()
                        {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after)
                            {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count)
                            {

                            }
                            @Override
                            public void afterTextChanged(Editable s)
                            {
                                if (orderSettleShopFooterInfo != null)
                                {
                                    if (s != null)
                                    {
                                        // Each edit overwrites the bean's remark with the full
                                        // current text.
                                        orderSettleShopFooterInfo.remark = s.toString();
                                    }
                                }
                            }
                        };
                    }

                    // Watching only while focused means the setText calls made during a bind are
                    // not copied back into any bean.
                    if (hasFocus)
                    {
                        et.addTextChangedListener(orderSettleShopFooterInfo.textWatch);
                    }
                    else
                    {
                        et.removeTextChangedListener(orderSettleShopFooterInfo.textWatch);
                    }
                }
            });
            // A null or empty remark sets null, clearing text left behind by a recycled row.
            if (!TextUtils.isEmpty(orderSettleShopFooterInfo.remark))
            {
                holder.remarkEditTv.setText(orderSettleShopFooterInfo.remark);
            }
            else
            {
                holder.remarkEditTv.setText(null);
            }
            //4 display price of all product in the shop
            PriceStringBuilder pb = new PriceStringBuilder();
            // The total is drawn with a 30-size integer part and 20-size decimal part and currency
            // sign.
            pb.setDecimalTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20))
                    .setIntTextSize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_30))
                    .setMoneySize(context.getResources().getDimensionPixelSize(R.dimen.selvodor_font_20))
                    .setPrice(orderSettleShopFooterInfo.realPrice);
            holder.realPriceTv.setText(pb.create());
            //5 display total product counts of the shop
            String countFormatStr = context.getResources().getString(R.string.selvodor_product_total_count);
            // The quantity is turned into a string and inserted into the count format string as
            // its single argument.
            holder.totalAmountTv.setText(String.format(countFormatStr , ("" + orderSettleShopFooterInfo.totalBuyAmount)));
        }
        return convertView;
    }

    /**
     * Nothing is released; index keeps its value.
     */
    @Override
    public void onDestroy()
    {
    }

    @Override
    public void onResume()
    {
        // Only logs on resume.
        TaoLog.Logd(TAG, "onResume()");
    }

    @Override
    public void onPause()
    {
        // Only logs on pause.
        TaoLog.Logd(TAG, "onStop()");
    }

    /**
     * Holds the three views bound per row; stored as the row's tag.
     */
    private class ViewHolder
    {
        TextView realPriceTv;
        TextView totalAmountTv;
        EditText remarkEditTv;
    }

}
