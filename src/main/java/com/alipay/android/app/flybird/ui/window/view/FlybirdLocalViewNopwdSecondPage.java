/*
 * Runs the settings page for paying without a password. It shows a checkbox, an amount row and a
 * label, filled from the frame's "data" object. Edits still pending in the BlockEditModeUtil
 * singleton take priority over the server values. Toggling the checkbox records the new state in
 * that singleton and sends a save action through the base class. The save reply comes back to
 * onSaveChangeDataBack, which redraws from the frame kept by the last updateViewData call.
 */
package com.alipay.android.app.flybird.ui.window.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.event.FlybirdLocalViewOperation;
import com.alipay.android.app.flybird.ui.window.widget.NoPwdAppGridAdapter;
import com.alipay.android.app.json.JSONArray;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.ui.quickpay.util.BlockEditModeUtil;
import com.alipay.android.app.util.ResUtils;

public class FlybirdLocalViewNopwdSecondPage extends FlybirdLocalViewPage {
	private View mNoPwdCheckItem = null;
	private CheckBox mNoPwdCheck;
	private TextView mNoPwdValueText;
	private TextView mNoPwdLabelText;
	private String mNoPwdValueString = "";
	private String mNoPwdLimitString = "";
	private boolean mSwitchNoPwd;
	private String mNoPwdUnCheckLabelString = "";
	/**
	 * Used as the limit text whenever the singleton reports no limit change; updateViewData turns
	 * it into the string "5000".
	 */
	private static final int DEFAULT_NOPWD_DAY_LIMIT = 5000;
	private FlybirdWindowFrame mFlybirdWindowFrame;
	/**
	 * Amount written to the singleton as the pending value when the box is unchecked. It starts at
	 * 200 and is replaced by the first entry of the "nopwd_limit" array.
	 */
	private int unCheckNoPwdDefault = 200;

	public FlybirdLocalViewNopwdSecondPage(Activity context, int bizId,
			FlybirdLocalViewOperation operation) {
		initView(context, bizId, operation);
	}

	@Override
	public void initView(Activity context, int bizId,
			FlybirdLocalViewOperation operation) {
		super.initView(context, bizId, operation);
		// These lookups need mLocalView, which the base initView inflates just above. If that
		// inflation failed and was only logged, mLocalView is null and these calls throw.
		mNoPwdCheckItem = mLocalView.findViewById(ResUtils.getId("nopwd_value_item"));
		mNoPwdValueText = (TextView) mLocalView.findViewById(ResUtils.getId("nopwd_value_text"));
		mNoPwdLabelText = (TextView) mLocalView.findViewById(ResUtils.getId("nopwd_label"));
		mNoPwdCheck = (CheckBox) mLocalView.findViewById(ResUtils.getId("no_pwd_check"));
		mNoPwdUnCheckLabelString = context.getString(ResUtils.getStringId("flybird_setting_nopwduncheck_label"));
		mNoPwdCheckItem.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				if(mOperation != null)
				{
					mOperation.nextView("setting-nopwd");
				}
			}
		});
		View backView = mLocalView.findViewById(ResUtils.getId("title_back_layout"));
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!onBack()){
				    mOperation.finish();
				}
			}
		});
		GridView noPwdAppGrid = (GridView) mLocalView.findViewById(ResUtils.getId("nopwd_app_grid"));
		// Screens with density above 2.0 get seven columns. Other screens keep the layout's column
		// count and instead get a vertical spacing of 10 pixels.
		if(GlobalContext.getInstance().getDensity() > 2.0f)
		{
			noPwdAppGrid.setNumColumns(7);
		}else
		{
			noPwdAppGrid.setVerticalSpacing(10);
		}
		
    	NoPwdAppGridAdapter adapter = new NoPwdAppGridAdapter(mContext);
    	noPwdAppGrid.setAdapter(adapter);
	}

	@Override
	public int getViewLayoutId() {
		return ResUtils.getLayoutId("setting_activity_nopwd_first");
	}
	/**
	 * With show true, the amount is wrapped by the "flybird_yuan_bi" format and then combined with
	 * the limit string into the checked label. With show false, the unchecked label is used, but
	 * only when it loaded non-empty.
	 */
	private void updateNoPwdItemValue(boolean show)
	{
		if(show)
		{
			String displayStr = mNoPwdValueString;
			displayStr = mContext
					.getString(ResUtils.getStringId("flybird_yuan_bi"),displayStr);
			mNoPwdLabelText.setText(mContext
								.getString(
										ResUtils.getStringId("flybird_setting_nopwdcheck_label"),
										displayStr, mNoPwdLimitString));
		}else
		{
			if (!TextUtils.isEmpty(mNoPwdUnCheckLabelString)) {
				mNoPwdLabelText.setText(mNoPwdUnCheckLabelString);
			}
		}
	}

	@Override
	public boolean onBack() {
		if (mOperation != null) {
			// 跳转到前一界面.
			mOperation.preView("");
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see com.alipay.android.app.flybird.ui.window.view.FlybirdLocalViewPage#onResume()
	 */
	@Override
	public void onResume() {
		refleshView();
	}

	/* (non-Javadoc)
	 * @see com.alipay.android.app.flybird.ui.window.view.FlybirdLocalViewPage#onSaveChangeDataBack(java.lang.String)
	 */
	@Override
	public void onSaveChangeDataBack(String result) {
		super.onSaveChangeDataBack(result);
		// A null reply, or one without "status=0101", undoes the pending edit. The amount is set
		// to -1 and the check state goes back to the singleton's stored default before the page
		// redraws.
		if(result == null || !result.contains("status=0101")) {
			BlockEditModeUtil.getInstance().updateNoPwdValue(-1);
			BlockEditModeUtil.getInstance().setNopwdCheck(BlockEditModeUtil.getInstance().getNoPwdCHeckDefault());
			//更新ui, 注意要移除监听的事件啊
			mContext.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The listener is removed first so that setChecked inside updateViewData does
					// not call onCheckedChanged and send another save. updateViewData attaches a
					// fresh listener at its end.
					mNoPwdCheck.setOnCheckedChangeListener(null);
					updateViewData(mFlybirdWindowFrame);
				}
			});
		}
	}
	private void refleshView()
	{
		// Prefers the pending submit value over the loaded one. Unlike updateViewData, it updates
		// only texts and never changes visibility.
		String displayStr = mNoPwdValueString;
		if(BlockEditModeUtil.getInstance().isNoPwdValueChange()){
			displayStr = BlockEditModeUtil.getInstance().getNopwdSubmitValue();
		}
		if (mNoPwdCheck.isChecked()) {
			displayStr = mContext.getString(
					ResUtils.getStringId("flybird_yuan_bi"), displayStr);
			mNoPwdLabelText.setText(mContext
				.getString(
						ResUtils.getStringId("flybird_setting_nopwdcheck_label"),
						displayStr, mNoPwdLimitString));
			mNoPwdValueText.setText(displayStr);
		} else {
			if (!TextUtils.isEmpty(mNoPwdUnCheckLabelString)) {
				mNoPwdLabelText.setText(mNoPwdUnCheckLabelString);
			}
		}
	}

	@Override
	public void updateViewData(FlybirdWindowFrame frame) {
		// Without window data nothing is touched. A frame with window data but no "data" object
		// would make mData null, and the has() calls below would throw.
		if (frame.getmWindowData() != null) {
			mFlybirdWindowFrame = frame;
			JSONObject mData = frame.getmWindowData().optJSONObject("data");
			super.updateViewData(frame);
			mFrame = frame;
			// Amount, limit and switch each follow the same order: a pending change in the
			// singleton wins, otherwise the server field is used. When the server field is absent,
			// the previous value is kept.
			if(BlockEditModeUtil.getInstance().isNoPwdValueChange()){
				mNoPwdValueString = BlockEditModeUtil.getInstance().getNopwdSubmitValue();
			}else{
				if (mData.has("nopwd_limit_default")) {
					// 解析免密限额数量
					mNoPwdValueString = mData.optString("nopwd_limit_default");
				}
			}
			
			if(BlockEditModeUtil.getInstance().isNoPwdLimitChange()) {
				mNoPwdLimitString =  BlockEditModeUtil.getInstance().getNopwdLimit();
			}else{
				mNoPwdLimitString = DEFAULT_NOPWD_DAY_LIMIT + "";
			}
			
			if(BlockEditModeUtil.getInstance().isNopwdCheckChange()){
				mSwitchNoPwd = BlockEditModeUtil.getInstance().ismNoPwdCheck();
			}else{
				if (mData.has("switch_nopwd")) {
					mSwitchNoPwd = mData.optBoolean("switch_nopwd");
					// The server's switch value is stored in the singleton as its default, which
					// lets a failed save put the check back.
					BlockEditModeUtil.getInstance().setmNopwdCheckcDefault(mSwitchNoPwd);
				}
			}
			// Example: a switch of true with amount "200" sets the box, shows the amount row, puts
			// the formatted amount in the value text, and builds the label from it and the limit,
			// such as "5000".
			if (mSwitchNoPwd) {
				mNoPwdCheck.setChecked(true);
				mNoPwdCheckItem.setVisibility(View.VISIBLE);
				String displayStr = mNoPwdValueString;
				displayStr = mContext
						.getString(ResUtils.getStringId("flybird_yuan_bi"),displayStr);
				mNoPwdValueText.setText(displayStr);
				mNoPwdLabelText.setText(mContext
									.getString(
											ResUtils.getStringId("flybird_setting_nopwdcheck_label"),
											displayStr, mNoPwdLimitString));
			} else {
				mNoPwdCheck.setChecked(false);
				mNoPwdCheckItem.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(mNoPwdUnCheckLabelString)) {
					mNoPwdLabelText.setText(mNoPwdUnCheckLabelString);
				}
			}
			// "nopwd_show" set to false hides the amount row, the check item and the label,
			// whatever the switch says. A true or missing value leaves the state set above.
			if (mData.has("nopwd_show")) {
				// 解析是否显示免密
				boolean showNoPwd = mData.optBoolean("nopwd_show");
				if(!showNoPwd)	{
					mNoPwdCheckItem.setVisibility(View.GONE);
					mLocalView.findViewById(ResUtils.getId("nopwd_check_item")).setVisibility(View.GONE);
					mNoPwdLabelText.setVisibility(View.GONE);
				}
			}
			if (mData.has("nopwd_limit")) {
				// 解析默认选中限额
				JSONArray array = mData.optJSONArray("nopwd_limit");
				int len = array.length();
				if (len > 0) {
					// Only the first entry is used, so ["200","500"] gives 200. A non-numeric
					// entry makes parseInt throw NumberFormatException.
					unCheckNoPwdDefault = Integer.parseInt(array.getString(0));
				}
			}
			// The listener is attached after the setChecked calls above, so filling the state from
			// data does not trigger a save.
			mNoPwdCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	            public void onCheckedChanged(CompoundButton cb , boolean checked ){
                View noPwdValueItem = mLocalView.findViewById(ResUtils.getId("nopwd_value_item"));
                updateNoPwdItemValue(checked);
                if(checked)
                {
        			//免密输入框选中了
               		noPwdValueItem.setVisibility(View.VISIBLE);
                    //更新ui,免密的限额...
        			refleshView();
                }else
                {
                	//去掉选中的标记，去掉下面的显示
                	noPwdValueItem.setVisibility(View.GONE);
                	// Unchecking writes unCheckNoPwdDefault as the pending amount, so the save
                	// below sends that amount together with switch false.
                	BlockEditModeUtil.getInstance().updateNoPwdValue(unCheckNoPwdDefault);
                }
                // Both singleton updates must come before saveChangeData, because prepareSaveData
                // reads the switch and the submit value back from the singleton.
                BlockEditModeUtil.getInstance().setNopwdCheck(checked);
				saveChangeData(NOPWD_CHECK_DATA);
	            }
			});
		}
	}
}
