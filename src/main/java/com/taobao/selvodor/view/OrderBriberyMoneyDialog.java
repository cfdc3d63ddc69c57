/*
 * Builds a bottom dialog where the user decides whether to apply the order's bribery money.
 * Depending on how many entries the data holds, it shows either a list of entries or a single
 * entry's value and store. The Builder collects the title, subtitle, item bean and listener
 * through chained setters. create() then inflates the layout, sets both check buttons from the
 * settle activity's current flag, and fills the header and list from the first expenses entry.
 * Each choice dismisses the dialog and reports to the listener: onConfirm(true/false) for a
 * choice, onClose for the close button, onDialogKeyBack for BACK. onClick uses the dialog stored
 * by create(), so it only works after create() has run.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.activity.OrderSettleActivity;
import com.taobao.selvodor.adapter.BriberyMoneyListAdapter;
import com.taobao.selvodor.business.out.OrderSettleBriberyMoneyDetailInfo;
import com.taobao.selvodor.business.out.OrderSettleBriberyMoneyExpensesInfo;
import com.taobao.selvodor.business.out.itembean.OrderSettleBriberyMoneyItemBean;
import com.taobao.selvodor.util.AmountUtils;

import java.util.List;

/**
 * The dialog type only passes the context to BottomDialog; all content and wiring is set up by
 * Builder.
 */
public class OrderBriberyMoneyDialog extends BottomDialog {

    public OrderBriberyMoneyDialog(Context context) {
        super(context);
    }

    /**
     * Builder is also the click listener for the close, use, no-use and checkbox views, telling
     * them apart by view id in onClick.
     */
    public static class Builder implements View.OnClickListener {

        private OrderBriberyMoneyDialog mDialog;

        private Context mContext;
        private String mTitle;
        private String mSubTitle;
        private View mBriberyMoneyDialogView;

        public interface OrderBriberyMoneyDialogListener {
            public void onClose();
            /**
             * Receives true when the user picked a list row, the use row or the checkbox, and
             * false when the user picked the no-use row.
             */
            public void onConfirm(boolean isUseBriberyMoney);
            public void onDialogKeyBack();
        }

        private TextView mBriberyMoneyAllTv;
        private View mNoUseView;
        private View mUseView;
        private BorderTextView mCloseButton;
        public View mUseCheckBoxView;
        private ListView mListView;
        public Button mNoUseCheckButton;
        public Button mUseCheckButton;
        private TextView mTitleTv;
        private OrderBriberyMoneyDialogListener mBriberyMoneyListener;
        /**
         * Records the choice made in this dialog instance; it starts false and is set just before
         * onConfirm fires. The initial button state comes from the activity's flag, not from this
         * field.
         */
        private boolean isUserBriberyMoney;
        private OrderSettleBriberyMoneyItemBean mBriberyMoneyItemBean;
        /**
         * Non-null only when the builder's context is an OrderSettleActivity; otherwise the dialog
         * opens with "no use" shown as selected.
         */
        private OrderSettleActivity mSettleActivity;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setSubTitle(String title) {
            this.mSubTitle = title;
            return this;
        }

        public Builder setBriberyMoneyUserAssetsInfo(OrderSettleBriberyMoneyItemBean briberyMoneyItemBean) {
            this.mBriberyMoneyItemBean = briberyMoneyItemBean;
            return this;
        }

        public Builder setOnBriberyMoneyOnclickListener(OrderBriberyMoneyDialogListener briberyMoneyListener) {
            this.mBriberyMoneyListener = briberyMoneyListener;
            return this;
        }

        /**
         * Reads every setter value once, so all setters must be called before this; later setter
         * calls do not reach the views built here.
         */
        public OrderBriberyMoneyDialog create() {

            if (mContext != null && mContext instanceof OrderSettleActivity) {
                mSettleActivity = (OrderSettleActivity) mContext;
            }

            LayoutInflater inflater = LayoutInflater.from(GlobalConfig.getApplication());
            final View vContentView = inflater.inflate(R.layout.selvodor_order_bribery_money_dialog,null);
            mCloseButton = ((BorderTextView)vContentView.findViewById(R.id.close_button));

            mBriberyMoneyDialogView = vContentView.findViewById(R.id.dialog_view);
            mBriberyMoneyAllTv = ((TextView)vContentView.findViewById(R.id.bribery_money_all_tv));
            mNoUseView = vContentView.findViewById(R.id.selvodor_no_use_view);
            mUseView = vContentView.findViewById(R.id.selvodor_use_view);

            mUseCheckBoxView = vContentView.findViewById(R.id.use_checkbox_view);

            mListView = (ListView)vContentView.findViewById(R.id.use_list);
            mNoUseCheckButton = ((Button)vContentView.findViewById(R.id.no_use_checkbox_btn));
            mUseCheckButton = ((Button)vContentView.findViewById(R.id.use_checkbox_btn));

            // A tap on the checkbox view counts as choosing "use", the same as a tap on the use
            // row (see onClick).
            mUseCheckBoxView.setOnClickListener(this);

            mDialog = new OrderBriberyMoneyDialog(mContext);
            mDialog.initViewAutoHeight(vContentView);
            mDialog.setCanceledOnTouchOutside(true);
            // A tap on the outer dialog_view only dismisses and calls no listener, whereas the
            // close button also fires onClose.
            mBriberyMoneyDialogView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                }
            });
            mDialog.setCancelable(true);

            // "Use" starts selected only when a bean was given, the context is the settle
            // activity, and that activity's isUserBriberyMoney is true. If any of these is
            // missing, "no use" starts selected.
            if (mBriberyMoneyItemBean != null && mSettleActivity != null && mSettleActivity.isUserBriberyMoney) {
                mUseCheckButton.setBackgroundResource(R.drawable.selvodor_button_select_img);
                mNoUseCheckButton.setBackgroundResource(R.drawable.selvodor_button_unselect_img);
            } else {
                mUseCheckButton.setBackgroundResource(R.drawable.selvodor_button_unselect_img);
                mNoUseCheckButton.setBackgroundResource(R.drawable.selvodor_button_select_img);
            }

            // Only the first expenses entry is read. A null or empty list at any level hides the
            // ListView.
            if (mBriberyMoneyItemBean != null && mBriberyMoneyItemBean.expenses != null && mBriberyMoneyItemBean.expenses.size() > 0) {
                OrderSettleBriberyMoneyExpensesInfo briberyMoneyExpensesInfo = mBriberyMoneyItemBean.expenses.get(0);
                if (briberyMoneyExpensesInfo != null) {
                    List<OrderSettleBriberyMoneyDetailInfo> detailList = briberyMoneyExpensesInfo.details;
                    if (detailList != null) {
                        int briberyTotal = detailList.size();
                        // With two or more details, the header shows the amount formatted through
                        // AmountUtils.changeF2Y, a separator, the count and a fixed suffix. For
                        // example, 3 details put "3" before the suffix.
                        if (briberyTotal > 1) {
                            BriberyMoneyListAdapter adapter = new BriberyMoneyListAdapter(mContext);
                            String value = String.format(mContext.getResources().getString(R.string.order_bribery_money), AmountUtils.changeF2Y(briberyMoneyExpensesInfo.amount));
                            mBriberyMoneyAllTv.setText(value + "\uff1a" + briberyTotal + "\u4e2a\u7ea2\u5305");
                            mListView.setVisibility(View.VISIBLE);
                            adapter.setDataList(detailList);
                            mListView.setAdapter(adapter);
                            // Any row counts as choosing "use"; the tapped position is not passed
                            // on, so onConfirm only learns true.
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    isUserBriberyMoney = true;
                                    mUseCheckButton.setBackgroundResource(R.drawable.selvodor_button_select_img);
                                    mNoUseCheckButton.setBackgroundResource(R.drawable.selvodor_button_unselect_img);
                                    if (mDialog != null) {
                                        mDialog.dismiss();
                                    }

                                    if (mBriberyMoneyListener != null) {
                                        mBriberyMoneyListener.onConfirm(isUserBriberyMoney);
                                    }
                                }
                            });
                        } else if (briberyTotal == 1) {
                            mListView.setVisibility(View.GONE);
                            if (detailList.get(0) != null) {
                                String value = detailList.get(0).value + "\uff1a" + detailList.get(0).storeName;
                                mBriberyMoneyAllTv.setText(value);
                            }

                        }
                    } else {
                        mListView.setVisibility(View.GONE);
                    }
                } else {
                    mListView.setVisibility(View.GONE);
                }
            } else {
                mListView.setVisibility(View.GONE);
            }

            // Both views are routed to onClick, which tells them apart by id.
            mCloseButton.setOnClickListener(this);
            mUseView.setOnClickListener(this);


            mTitleTv = (TextView)vContentView.findViewById(R.id.title);
            if (!TextUtils.isEmpty(mTitle)) {
                mTitleTv.setText(mTitle);
            }

            // The subtitle view keeps its layout-defined visibility unless a non-empty subtitle
            // was set.
            if (!TextUtils.isEmpty(mSubTitle)) {
                TextView subTitle = (TextView)vContentView.findViewById(R.id.sub_title);
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setText(mSubTitle);
            }

            mNoUseView.setOnClickListener(this);

            DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    // Fires only on the BACK key-up event, so onDialogKeyBack runs once per press.
                    // Returning false lets the dialog still handle BACK and
                    // cancel.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (mBriberyMoneyListener != null) {
                            mBriberyMoneyListener.onDialogKeyBack();
                        }
                    }
                    return false;
                }
            };

            mDialog.setOnKeyListener(onKeyListener);
            return mDialog;
        }

        @Override
        public void onClick(View v){
            // Every branch dismisses the dialog before notifying the listener, so the callback
            // runs with the dialog already closing.
            int viewId = v.getId();

            if (R.id.close_button == viewId) {
                mDialog.dismiss();
                if (mBriberyMoneyListener != null) {
                    mBriberyMoneyListener.onClose();
                }
            } else if (R.id.close_img == viewId) {
                mDialog.dismiss();
                if (mBriberyMoneyListener != null) {
                    mBriberyMoneyListener.onClose();
                }
            } else if (R.id.selvodor_no_use_view == viewId) {
                // Choosing "no use" records false and reports it through onConfirm.
                mDialog.dismiss();
                isUserBriberyMoney = false;

                mUseCheckButton.setBackgroundResource(R.drawable.selvodor_button_unselect_img);
                mNoUseCheckButton.setBackgroundResource(R.drawable.selvodor_button_select_img);
                if (mBriberyMoneyListener != null) {
                    mBriberyMoneyListener.onConfirm(isUserBriberyMoney);
                }

            } else if (R.id.selvodor_use_view == viewId || R.id.use_checkbox_view == viewId) {
                mDialog.dismiss();
                isUserBriberyMoney = true;
                mUseCheckButton.setBackgroundResource(R.drawable.selvodor_button_select_img);
                mNoUseCheckButton.setBackgroundResource(R.drawable.selvodor_button_unselect_img);
                if (mBriberyMoneyListener != null) {
                    mBriberyMoneyListener.onConfirm(isUserBriberyMoney);
                }
            }
        }
    }
}
