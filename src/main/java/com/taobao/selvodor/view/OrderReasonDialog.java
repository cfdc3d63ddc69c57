/*
 * Builds a bottom dialog that lists order reasons and lets the user pick one of them. The Builder
 * inflates the layout and fills a ReasonListAdapter with the given reasons. It also registers
 * itself as the list's click listener, so each tap records the chosen Reason and rewrites every
 * item's isChecked flag. The close button, the confirm button and the Back key report to an
 * optional OrderReasonDialogListener. Confirm passes on the last tapped reason, and both buttons
 * then dismiss the dialog.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.adapter.ReasonListAdapter;
import com.taobao.selvodor.business.out.Reason;

import java.util.Iterator;
import java.util.List;

public class OrderReasonDialog extends BottomDialog {
    public OrderReasonDialog(Context context) {
        super(context);
    }

    /**
     * Acts both as the factory for the dialog and as the item-click listener of its list, so the
     * selection state lives on the Builder rather than on the dialog.
     */
    public static class Builder implements AdapterView.OnItemClickListener {

        public interface OrderReasonDialogListener {
            void onClose();
            void onDialogKeyBack();
            void onConfirm(Reason currentReason);
        }


        private OrderReasonDialog mDialog;
        private Context mContext;
        private String mTitle;
        private ListView mList;
        private List<Reason> mReasonList;
        private OrderReasonDialogListener mListener;

        /**
         * The listener may be set after create(): the button and key handlers read mListener when
         * they fire, not when they are wired.
         */
        public void setDialogListener(OrderReasonDialogListener listener) {
            mListener = listener;
        }

        private ImageView mCloseImg;
        private BorderTextView mConfirmButton;

        private TextView mReasonSummaryTv;

        /**
         * reasonList may be null; the adapter then gets no data, and onItemClick leaves the flags
         * alone.
         */
        public Builder(Context context, String title, List<Reason> reasonList) {
            mContext = context;
            mReasonList = reasonList;
            mTitle = title;
        }

        public Builder setCurrentReasonId(String currentReasonId) {
            mCurrentReasonId = currentReasonId;
            return this;
        }

        private String mCurrentReasonId;
        private ReasonListAdapter mReasonListAdapter;

        /**
         * Builds the view tree, the dialog and every handler, and returns the same instance it
         * keeps in mDialog; call it before show().
         */
        public OrderReasonDialog create() {
            View contentView = LayoutInflater.from(GlobalConfig.getApplication()).inflate(R.layout.selvodor_order_reason_dialog, null);

            mCloseImg = (ImageView) contentView.findViewById(R.id.selvodor_close_img);
            mConfirmButton = (BorderTextView) contentView.findViewById(R.id.selvodor_confirm_button);
            mReasonSummaryTv = (TextView) contentView.findViewById(R.id.selvodor_reason_summary);
            mList = (ListView) contentView.findViewById(R.id.reason_list);
            mReasonListAdapter = new ReasonListAdapter(mContext);
            if (null != mReasonList) {
                mReasonListAdapter.setDataList(mReasonList);
            }
            mList.setAdapter(mReasonListAdapter);
            mList.setOnItemClickListener(this);
            mDialog = new OrderReasonDialog(mContext);

            mDialog.initViewAutoHeight(contentView);
            // Touching outside or pressing Back cancels the dialog without calling onClose or
            // onConfirm; of the two, only Back reaches the listener, through onKeyListener below.
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);
            mReasonSummaryTv.setText(mTitle);

            mCloseImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (null != Builder.this.mListener) {
                        Builder.this.mListener.onClose();
                    }
                    Builder.this.mDialog.dismiss();
                }
            });

            mConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != Builder.this.mListener) {
                        // mThisCheckReason is null until a row has been tapped, so confirming
                        // without a choice hands null to the listener.
                        Builder.this.mListener.onConfirm(mThisCheckReason);
                    }
                    Builder.this.mDialog.dismiss();
                }
            });

            DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                    // Only the key-up half of a Back press is reported, so one press calls
                    // onDialogKeyBack once rather than for both the down and the up event.
                    if (keyCode == KeyEvent.KEYCODE_BACK && arg2.getAction() == KeyEvent.ACTION_UP) {
                        if (null != Builder.this.mListener) {
                            Builder.this.mListener.onDialogKeyBack();
                        }
                    }
                    // Returning false leaves the event unconsumed, so the dialog's own Back
                    // handling still cancels it after the listener runs.
                    return false;
                }
            };
            mDialog.setOnKeyListener(onKeyListener);

            return mDialog;
        }

        /**
         * The row tapped most recently; each tap replaces it, and confirm passes it on.
         */
        private Reason mThisCheckReason;

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
            // The position indexes the adapter's data, so the item comes from the adapter rather
            // than directly from mReasonList.
            mThisCheckReason = mReasonListAdapter.getItem(postion);

            if (null != mThisCheckReason && null != mReasonList) {
                //第一步先将其它选项不选中
                Iterator<Reason> it = mReasonList.iterator();
                while (it.hasNext()) {
                    Reason reason = it.next();
                    // Keeps a single choice: the item whose reasonId matches the tapped one is
                    // checked and every other item is cleared. The Reason objects belong to the
                    // caller's list, so these flags stay on them after the dialog closes.
                    if (mThisCheckReason.reasonId == reason.reasonId) {
                        reason.isChecked = true;
                    } else {
                        reason.isChecked = false;
                    }
                }
                // Redraws the rows so the new checked state becomes visible.
                mReasonListAdapter.notifyDataSetChanged();
            }
        }
    }
}
