/*
 * Shows a bottom dialog with three JkPickerView columns for province, city and area plus cancel
 * and submit buttons, and reports the outcome to an OnAddressPickListener. Each picker's select
 * listener stores its latest JkAddressInfo in a field; the province and city listeners also call
 * an update hook. showDialog creates the dialog and inflates its content once. On every call it
 * then looks the views up again, rewires the listeners and shows the dialog.
 */
package com.taobao.selvodor.view.selvodorAddressPicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.briretec.bbclient.android.R;
import com.taobao.ecoupon.view.BottomDialog;

public class JkAddressPickerDialogUtil implements View.OnClickListener {
	private Context mContext;
	private OnAddressPickListener mListener;
	private BottomDialog mPickDialog;
	private JkPickerView provincePicker;
	private JkPickerView cityPicker;
	private JkPickerView areaPicker;
	private View cancelBtn;
	private View submitBtn;
	private View mContentView;
	/**
	 * Most recent selection from each picker; null until that picker reports one.
	 */
	private JkAddressInfo provinceInfo;
	private JkAddressInfo cityInfo;
	private JkAddressInfo areaInfo;

	public JkAddressPickerDialogUtil(Context context, OnAddressPickListener listener) {
		this.mContext = context;
		this.mListener = listener;
	}

	private JkPickerView.onSelectListener provincePickListener = new JkPickerView.onSelectListener() {
		@Override
		public void onSelect(JkAddressInfo data) {
			provinceInfo = data;
			updateFromProvince(data);
		}
	};

	private JkPickerView.onSelectListener cityPickListener = new JkPickerView.onSelectListener() {
		@Override
		public void onSelect(JkAddressInfo data) {
			cityInfo = data;
			updateFromCity(data);
		}
	};

	private JkPickerView.onSelectListener areaPickListener = new JkPickerView.onSelectListener() {
		@Override
		public void onSelect(JkAddressInfo data) {
			areaInfo = data;
		}
	};

	private void initPickerData() {
	}

	private void updateFromProvince(JkAddressInfo data) {

	}

	private void updateFromCity(JkAddressInfo data) {

	}

	/**
	 * The dialog and content view are created only on the first call and reused afterwards. The
	 * stored selections in provinceInfo, cityInfo and areaInfo are not reset between showings.
	 */
	public void showDialog() {
		if (mPickDialog == null) {
			mPickDialog = new BottomDialog(mContext);
			if (mContentView == null) {
				LayoutInflater inflater = LayoutInflater.from(mContext);
				mContentView = inflater.inflate(R.layout.selvodor_address_dialog, null);
			} else {
				ViewParent parent = mContentView.getParent();
				if (parent != null) {
					((ViewGroup) parent).removeView(mContentView);
				}
			}
			mPickDialog.initViewAutoHeight(mContentView);
		}
		// These run on every call after the content view exists, and in this order, because
		// initDialogListeners dereferences the views that initDialogView finds.
		initDialogView();
		initDialogListeners();
		initPickerData();
		mPickDialog.show();
	}

	private void initDialogView() {
		cancelBtn = mContentView.findViewById(R.id.cancel_btn);
		submitBtn = mContentView.findViewById(R.id.submit_btn);
		provincePicker = (JkPickerView) mContentView.findViewById(R.id.province_picker);
		cityPicker = (JkPickerView) mContentView.findViewById(R.id.city_picker);
		areaPicker = (JkPickerView) mContentView.findViewById(R.id.area_picker);
	}

	private void initDialogListeners() {
		cancelBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		provincePicker.setOnSelectListener(provincePickListener);
		cityPicker.setOnSelectListener(cityPickListener);
		areaPicker.setOnSelectListener(areaPickListener);
		// Tags each picker with the JkAddressInfo type it selects, the same types the assembler
		// places into the province, city and area slots.
		provincePicker.setType(JkAddressInfo.TYPE_PROVINCE);
		cityPicker.setType(JkAddressInfo.TYPE_CITY);
		areaPicker.setType(JkAddressInfo.TYPE_AREA);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == cancelBtn.getId()) {
			if (mListener != null) {
				mListener.onCancel();
				if (mPickDialog != null) {
					mPickDialog.dismiss();
				}
			}
		} else if (view.getId() == submitBtn.getId()) {
			if (mListener != null) {
				mListener.onSubmit(null);
			}
			if (mPickDialog != null) {
				mPickDialog.dismiss();
			}
		}
	}

	public static interface OnAddressPickListener {
		/**
		 * 取消回调
		 */
		void onCancel();

		/**
		 * 提交回调
		 */
		void onSubmit(JkAddressInfo pickAddressInfo);
	}
}
