/*
 * Builds a bottom dialog whose list rows are rendered by ProviderAdapter from a list of
 * view-provider classes and item beans. create() returns null when no providers were set, so
 * callers must check the result. The close image and confirm button share one listener that only
 * dismisses. Row clicks go to the Builder's onItemClick, which forwards them unchanged to an
 * optional listener and leaves the dialog open.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.adapter.ProviderAdapter;
import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;

import java.util.List;

public class OrderProviderDialog extends BottomDialog {

    public OrderProviderDialog(Context context) {
        super(context);
    }

    public static class Builder implements AdapterView.OnItemClickListener {
        private OrderProviderDialog mDialog;

        private Context mContext;
        private String mTitle;
        private ImageView mCloseImg;
        private BorderTextView mConfirmButton;
        private TextView mTitleTv;
        private ListView mList;
        private ProviderAdapter mAdapter;
        /**
         * Required by create(); without it no dialog is built.
         */
        private List<Class<? extends IViewProvider>> mProviders;
        private List<IItemBean> mItemBeanList;
        private AdapterView.OnItemClickListener mItemClickListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setData(List<IItemBean> itemBeanList) {
            this.mItemBeanList = itemBeanList;
            return this;
        }

        public Builder setProviders(List<Class<? extends IViewProvider>> providers) {
            mProviders = providers;
            return this;
        }

        /**
         * Can also be set after create(), because onItemClick reads the field at click time.
         */
        public Builder setOnItemOnclickListener(AdapterView.OnItemClickListener itemClickListener) {
            this.mItemClickListener = itemClickListener;
            return this;
        }

        public OrderProviderDialog create() {
            LayoutInflater inflater = LayoutInflater.from(GlobalConfig.getApplication());
            final View vContentView = inflater.inflate(R.layout.selvodor_order_provider_dialog,null);

            mCloseImg = ((ImageView)vContentView.findViewById(R.id.close_img));
            mConfirmButton = ((BorderTextView)vContentView.findViewById(R.id.confirm_button));
            mTitleTv = (TextView)vContentView.findViewById(R.id.title);
            mList = (ListView)vContentView.findViewById(R.id.list);
            // Returns before any dialog is created; the inflated layout is simply discarded.
            if (mProviders == null) {
                return null;
            }
            mAdapter = new ProviderAdapter(mContext, mProviders);
            // Without item beans, the adapter is built with providers only.
            if (mItemBeanList != null) {
                mAdapter.setItemBeanList(mItemBeanList);
            }

            mList.setAdapter(mAdapter);
            // The builder itself handles row clicks so that it can forward them to the optional
            // listener.
            mList.setOnItemClickListener(this);

            mDialog = new OrderProviderDialog(mContext);
            mDialog.initViewAutoHeight(vContentView);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);
            // Final local captured by the shared listener so both buttons dismiss this exact
            // instance.
            final OrderProviderDialog dialog = mDialog;
            View.OnClickListener dismissListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            };
            mCloseImg.setOnClickListener(dismissListener);
            mConfirmButton.setOnClickListener(dismissListener);

            if (!TextUtils.isEmpty(mTitle)) {
                mTitleTv.setText(mTitle);
            }
            return mDialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Forwards position and id unchanged and does not dismiss; closing the dialog on a
            // pick is left to the listener.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(parent, view, position, id);
            }
        }
    }
}
