/*
 * Builds an alert dialog in two steps: Builder setters only store values, and create() turns them
 * into a CoAlertDialog, so setters may come in any order and the last call for a field wins.
 * create() applies the title, message, each button and the item list only when set, while the
 * cancelable flag is always applied. Items become a ListView placed with setView, and a tap on a
 * row closes the dialog before passing the row index to the items listener.
 */
package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taobao.qui.component.CoAlertDialog;

/**
 * IM的提示对话框：Builder 收集标题、内容、按钮或列表项，create() 生成 CoAlertDialog。
 */
public class WxAlertDialog {

    public static class Builder {
        private final Context mContext;
        private final int mId;
        private CharSequence mTitle;
        private CharSequence mMessage;
        /**
         * Dialogs can be cancelled unless setCancelable(false) is called before create().
         */
        private boolean mCancelable = true;
        private CharSequence mPositive;
        private DialogInterface.OnClickListener mPositiveListener;
        private CharSequence mNegative;
        private DialogInterface.OnClickListener mNegativeListener;
        private CharSequence[] mItems;
        private DialogInterface.OnClickListener mItemsListener;

        public Builder(Context context) {
            // The short form passes id 0 and no page name or extra.
            this(context, 0, null, null);
        }

        /**
         * id 标识对话框的用途（埋点用），pageName、extra 为所在页面与附加信息。
         */
        public Builder(Context context, int id, String pageName, String extra) {
            mContext = context;
            mId = id;
        }

        public Builder setTitle(int resId) {
            // The resource is resolved now with the builder's context, so the stored text is fixed
            // here; an unknown id throws Resources.NotFoundException.
            mTitle = mContext.getString(resId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(int resId) {
            mMessage = mContext.getString(resId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            // Delegates to the text overload, so both forms fill the same two fields.
            return setPositiveButton(mContext.getString(resId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            // A button is added in create() only when this text is non-null; a listener given with
            // null text is never used.
            mPositive = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getString(resId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegative = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            // A null array means no list; otherwise create() puts the items in a ListView set as
            // the dialog's view.
            mItems = items;
            mItemsListener = listener;
            return this;
        }

        public CoAlertDialog create() {
            // Final because the row click listener below closes over this dialog.
            final CoAlertDialog dialog = new CoAlertDialog(mContext);
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            // Unlike the optional parts, cancelable is always set, defaulting to true.
            dialog.setCancelable(mCancelable);
            if (mPositive != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositive, mPositiveListener);
            }
            if (mNegative != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegative, mNegativeListener);
            }
            if (mItems != null) {
                ListView list = new ListView(mContext);
                // Each row shows one item's text through the platform single-line list layout.
                list.setAdapter(new ArrayAdapter<CharSequence>(mContext, android.R.layout.simple_list_item_1, mItems));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                        // Dismissing first means the callback runs with the dialog already closed;
                        // position is the index into mItems, so a tap on the third row passes 2.
                        dialog.dismiss();
                        // With a null listener a tap still closes the dialog.
                        if (mItemsListener != null) {
                            mItemsListener.onClick(dialog, position);
                        }
                    }
                });
                dialog.setView(list);
            }
            return dialog;
        }
    }
}
