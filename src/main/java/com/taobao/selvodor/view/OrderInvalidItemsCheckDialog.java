/*
 * Builds a full-screen themed dialog listing invalid products, each row showing a title and its
 * failure text. The dialog has a "know" button and a close image; each dismisses the dialog and
 * then calls its own optional listener. The Builder also stores arriveCode and orderId, which in
 * this code are only set and read back through getters. create() inflates the layout, wires the
 * clicks and attaches an anonymous BaseAdapter. That adapter reads the builder's invalidItems
 * field on every call rather than keeping its own list.
 */
package com.taobao.selvodor.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.model.InvalidProductInfo;

import java.util.List;

public class OrderInvalidItemsCheckDialog extends Dialog {
    public OrderInvalidItemsCheckDialog(Context context) {
        super(context);
    }

    public OrderInvalidItemsCheckDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        /**
         * Backing data for the list; a null value shows an empty list.
         */
        private List<InvalidProductInfo> invalidItems;

        private String arriveCode;
        private String orderId;

        private View.OnClickListener mListener;
        private BorderTextView mKnowTv;
        private ListView mListView;
        private ImageView mArriveCloseImage;

        private Context context;
        private String mMainTitle;
        private TextView mMainTitleTv;
        private View.OnClickListener mCloseListener;

        /**
         * Stored for callers only; create() does not use it.
         */
        public String getOrderId() {
            return orderId;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder(Context context){
            this.context = context;
        }

        public String getArriveCode() {
            return arriveCode;
        }

        public Builder setArriveCode(String arriveCode) {
            this.arriveCode = arriveCode;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener){
            this.mListener = listener;
            return this;
        }

        public Builder setCloseClickListener(View.OnClickListener listener){
            this.mCloseListener = listener;
            return this;
        }

        public Builder setData(List<InvalidProductInfo> invalidItems) {
            this.invalidItems = invalidItems;
            return this;
        }

        public Builder setMainTitle(String mainTitle) {
            this.mMainTitle = mainTitle;
            return this;
        }

        public OrderInvalidItemsCheckDialog create(){
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Uses the R.style.Dialog theme instead of the default dialog style.
            final OrderInvalidItemsCheckDialog dialog = new OrderInvalidItemsCheckDialog(context, R.style.Dialog);

            View layout = inflater.inflate(R.layout.selvodor_order_confirm_check_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            mListView = (ListView)layout.findViewById(R.id.list);
            mMainTitleTv = (TextView)layout.findViewById(R.id.main_title);

            if (!TextUtils.isEmpty(mMainTitle)) {
                mMainTitleTv.setText(mMainTitle);
            }

            mKnowTv = ((BorderTextView)layout.findViewById(R.id.know_tv));
            // Dismisses first, then passes the tapped view to the optional listener.
            mKnowTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onClick(v);
                    }
                }
            });
            // Must run after mListView is found above, because the adapter is attached to that
            // field.
            populateList(context);
            mArriveCloseImage = (ImageView)layout.findViewById(R.id.arrive_close_img);
            // Same order as the know button, but it calls the separate close listener.
            mArriveCloseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (mCloseListener != null) {
                        mCloseListener.onClick(v);
                    }
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }

        private void populateList(final Context context) {
            mListView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    // A null list yields zero rows instead of failing.
                    return invalidItems == null ? 0 : invalidItems.size();
                }

                @Override
                public InvalidProductInfo getItem(int position) {
                    // Returns null for a null list or an out-of-range position. getView then skips
                    // binding, leaving whatever text the reused row already had.
                    if (invalidItems == null || position >= invalidItems.size() || position < 0) {
                        return null;
                    }
                    return invalidItems.get(position);
                }

                @Override
                public long getItemId(int position) {
                    // Row ids are simply positions, so they change if the list order changes.
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ViewHolder holder;
                    // Inflates and caches child views only for a new row; reused rows get their
                    // holder from the tag.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(R.layout.order_settle_check_item,
                                parent, false);
                        holder = new ViewHolder();
                        holder.name = (TextView) convertView.findViewById(R.id.name);
                        holder.desc = (TextView) convertView.findViewById(R.id.desc);
                        holder.divider = convertView.findViewById(R.id.divider);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    InvalidProductInfo item = getItem(position);
                    if (item != null) {
                        holder.name.setText(item.title);
                        holder.desc.setText(item.itemFailInfo);
                        // The divider is hidden on the first row, so dividers appear only between
                        // rows. For example, with 3 items, rows 1 and 2 show one and row 0 does
                        // not.
                        if (position == 0) {
                            holder.divider.setVisibility(View.GONE);
                        } else {
                            holder.divider.setVisibility(View.VISIBLE);
                        }
                    }
                    return convertView;
                }
            });
        }


        /**
         * Caches a row's three child views so reused rows skip findViewById.
         */
        private class ViewHolder {
            public TextView name;
            public View divider;
            public TextView desc;
        }
    }
}
