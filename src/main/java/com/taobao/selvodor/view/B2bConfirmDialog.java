/*
 * Builds a themed confirmation dialog through a fluent Builder whose setters only store the title,
 * message, button labels, callback and cancel-hiding flag, all of which create reads once. create
 * inflates the layout, hides the title or message view when its text is empty, and keeps the
 * layout's own button text when a label is empty. Confirm runs the callback, if one is set, and
 * then dismisses; cancel only dismisses. Set everything before calling create, because later
 * setter calls do not affect a dialog that already exists.
 */
package com.taobao.selvodor.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briretec.bbclient.android.R;

public class B2bConfirmDialog extends Dialog {
	public B2bConfirmDialog(Context context, int theme) {
		super(context, theme);
	}

	public B2bConfirmDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String mTitle;
		private String mMessage;
		private Callback callback;
		private String mSureBtnTv;
		private String mCancelBtnTv;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setCallback(Callback callback) {
			this.callback = callback;
			return this;
		}

		public Builder setSureButtonText(String content) {
			this.mSureBtnTv = content;
			return this;
		}

		public Builder setCancelButtonText(String content) {
			this.mCancelBtnTv = content;
			return this;
		}

		/**
		 * Read only in create, so hideCancelButton must come before create to take effect.
		 */
		private boolean mHideCancelBtn = false;

		/**
		 * 将取消按钮隐藏
		 */
		public Builder hideCancelButton() {
			this.mHideCancelBtn = true;
			return this;
		}

		public Builder setMessage(String message) {
			this.mMessage = message;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public B2bConfirmDialog create(final String title) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final B2bConfirmDialog dialog = new B2bConfirmDialog(context,
					R.style.Dialog);
			               View layout = inflater.inflate(R.layout.selvodor_b2b_confirm_dialog, null);

			// mTitle is written only here, so a null or empty argument keeps the title passed to
			// an earlier create call on the same builder.
			if (!TextUtils.isEmpty(title)){
				mTitle = title;
			}

			TextView mainMsg = (TextView) layout.findViewById(R.id.selvodor_main_message);
			if (!TextUtils.isEmpty(mTitle)){
				mainMsg.setText(mTitle);
			} else {
				mainMsg.setVisibility(View.GONE);
			}
			TextView subMsg = (TextView) layout.findViewById(R.id.selvodor_sub_message);
			if (!TextUtils.isEmpty(mMessage)) {
				subMsg.setText(mMessage);
			} else {
				subMsg.setVisibility(View.GONE);
			}
			TextView confirm = (TextView) layout.findViewById(R.id.selvodor_btn_confirm);
			if (!TextUtils.isEmpty(mSureBtnTv)) {
				confirm.setText(mSureBtnTv);
			}
			// The callback runs before dismiss, so it executes while the dialog is still showing;
			// with no callback set, the click only closes the dialog.
			confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (callback != null) {
						callback.callback();
					}
					dialog.dismiss();
				}
			});
			TextView cancel = (TextView) layout.findViewById(R.id.selvodor_btn_cancel);
			if(!TextUtils.isEmpty(mCancelBtnTv)) {
				cancel.setText(mCancelBtnTv);
			}
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// The cancel view keeps its click listener when hidden; GONE also frees its space so
			// the confirm button can fill the row.
			if (mHideCancelBtn) {
				cancel.setVisibility(View.GONE);
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}

	/**
	 * Invoked only from the confirm button, never on cancel or back-press dismissal.
	 */
	public interface Callback{
		void callback();
	}
}
