/*
 * Password check page shown before no-password settings can be changed. updateViewData stores the
 * icon list and daily limit from the window data in BlockEditModeUtil. A frame named
 * setting-detail marks the check as passed and moves straight on; any other frame gets a freshly
 * built secure input. doSubmit reads that input and sends it, tagged as RSA, as a
 * /setting/pwdcheck action through processEvent. initView, called from the constructor, wires the
 * back button and the find-password link, and onBack returns to the previous view and clears the
 * bizId's edit-text state.
 */
package com.alipay.android.app.flybird.ui.window.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alipay.android.app.base.util.EditTextManager;
import com.alipay.android.app.birdnest.FlybirdRuntime;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.flybird.ui.event.FlybirdLocalViewOperation;
import com.alipay.android.app.framework.concurrent.GlobalExcutorUtil;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.pay.GlobalConstant;
import com.alipay.android.app.safepaybase.SafeInputContext;
import com.alipay.android.app.ui.keep.edit.EditTextUtil;
import com.alipay.android.app.ui.quickpay.util.BlockEditModeUtil;
import com.alipay.android.app.ui.quickpay.util.UIPropUtil;
import com.alipay.android.app.util.LogUtils;
import com.alipay.android.app.util.ResUtils;

public class FlybirdLocalViewNoPwdPasswordPage extends FlybirdLocalViewPage {

	private Activity mActivity;
	private EditText mEditText = null;

	private JSONObject paramJson = null;
	/**
	 * Obtained once per page; onBack clears its entries for this page's bizId.
	 */
	private EditTextUtil util = EditTextManager.getEditTextUtils();

	/**
	 * Rebuilt on every updateViewData that reaches initPwdInputView; doSubmit and clearText act on
	 * the current one.
	 */
	private SafeInputContext safeInputContext;
	
	public FlybirdLocalViewNoPwdPasswordPage(Activity context, int bizId,
			final FlybirdLocalViewOperation operation) {
		initView(context, bizId, operation);
		
	}

	@Override
	public int getViewLayoutId() {
		return ResUtils.getLayoutId("setting_activity_nopwd_pwdcheck");
	}

	@Override
	public void updateViewData(FlybirdWindowFrame frame) {

		if (frame != null) {
			super.updateViewData(frame);

			/**
			 * 处理data数据
			 */
			JSONObject object = frame.getmWindowData();
			// The extra data is only read when the frame has a name.
			if (object != null && object.has("name")) {
				JSONObject data = object.optJSONObject("data");
				if (data != null && data.has("nopwd_icons_url")) {
					BlockEditModeUtil.getInstance().setNoPwdDetailData(data.optJSONArray("nopwd_icons_url"));
				}

				if (data != null && data.has("dayLimit")) {
					String limitString = data.optString("dayLimit");
					// A dayLimit that is not a whole number is logged and leaves the stored limit
					// as it was.
					try{
						int limit = Integer.parseInt(limitString);
						BlockEditModeUtil.getInstance().updateNoPwdLimit(limit);
					}catch(Throwable t){
						LogUtils.printExceptionStackTrace(t);
					}
				}

				String name = object.optString("name");
				/**
				 * 如果是秘钥详情
				 */
				if (mOperation != null && "setting-detail".equals(name)) {
					BlockEditModeUtil.getInstance().setmCheckPwdBefore(true);
					mOperation.nextView("setting-detail");
					return;
				}

			}

			// Only frames carrying the limit list are kept as mFrame; other frames leave the
			// previous one in place.
			if(object != null && object.has("data") && object.optJSONObject("data").has("nopwd_limit")){
				mFrame = frame;
			}

			initPwdInputView();
		}
	}

	public void doSubmit() {
		// Runs through GlobalExcutorUtil rather than on the caller's thread; empty input ends the
		// task without sending anything.
		GlobalExcutorUtil.excutor(new Runnable() {

			@Override
			public void run() {
				JSONObject paramJson = new JSONObject();
				if (paramJson != null) {
					paramJson.put("encryptType", "RSA");
					// mSPassWordPay picks the parameter name: spwd when it is set, pwd otherwise.
					if (mSPassWordPay) {
						if(TextUtils.isEmpty(safeInputContext.getEditContent())){
							return;
						}
						paramJson.put("spwd", safeInputContext.getEditContent());
					} else {
						String value = safeInputContext.getEditContent();
						if(TextUtils.isEmpty(value)){
							return;
						}
						paramJson.put("pwd", safeInputContext.getEditContent());
					}
					// The fixed action name and the params merge into one action, for example
					// {"action":{"name":"/setting/pwdcheck"},"params":{"encryptType":"RSA","pwd":...}}.
					JSONObject actionJson = new JSONObject(
							"{\"action\":{\"name\":\"/setting/pwdcheck\"}}");
					actionJson.put("params", paramJson);
					FlybirdActionType type = new FlybirdActionType();
					type.parseAction(actionJson);
					processEvent(type);
				}
			}
		});
	}


	private void initPwdInputView(){
		LinearLayout safeInputLayout = (LinearLayout) mLocalView.findViewById(ResUtils.getId("safe_input_container"));
		// The old input's view is taken out first so that repeated updates do not stack inputs in
		// the container.
		if (safeInputContext != null) {
			safeInputLayout.removeView(safeInputContext.getContentView());
		}
		safeInputContext = new SafeInputContext(mActivity, mSPassWordPay);
		safeInputContext.setOnConfirmListener(new SafePayPwdConfirmListener(this));
		// Both focus and click swap the system keyboard for the runtime's own keyboard, using the
		// same edit text and the pay mode flag.
		safeInputContext.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					UIPropUtil.hideKeybroad(safeInputContext.getEditText());
					FlybirdRuntime.getInstance().showMspKeyBoard(
							safeInputContext.getEditText(), mSPassWordPay,
							mLocalView.findViewById(ResUtils
									.getId("setting_dialog_container")),
							mActivity.getWindow().getDecorView(), false);
				}
			}
		});
		safeInputContext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIPropUtil.hideKeybroad(safeInputContext.getEditText());
				FlybirdRuntime.getInstance().showMspKeyBoard(
						safeInputContext.getEditText(), mSPassWordPay,
						mLocalView.findViewById(ResUtils
								.getId("setting_dialog_container")),
						mActivity.getWindow().getDecorView(), false);
			}
		});
		safeInputContext.setRsaPublicKey(GlobalConstant.RSA_PUBLIC);
		safeInputLayout.addView(safeInputContext.getContentView());

		// Requesting focus fires the listener above, so the custom keyboard opens as soon as the
		// input appears.
		safeInputContext.getEditText().requestFocus();

	}
	
	@Override
	public void initView(Activity context, int bizId,
			final FlybirdLocalViewOperation operation) {
		super.initView(context, bizId, operation);

		mActivity = context;

		View backView = mLocalView.findViewById(ResUtils
				.getId("title_back_layout"));
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes the whole flow only if onBack reports that it did not handle back.
				boolean onBack = onBack();
				if(!onBack){
					mOperation.finish();
				}
			}
		});

		View pwdTextView = mLocalView.findViewById(ResUtils
				.getId("flybird_find_pwd"));
		pwdTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FlybirdActionType.Type currentType = FlybirdActionType.Type.OpenUrl;
				currentType
						.setParams(new String[] {
								"alipays://platformapi/startApp?appId=20000013&pwdType=ordinaryPassword",
								"0" });
				FlybirdActionType actionType = new FlybirdActionType(currentType);
				processEvent(actionType);

			}
		});
	}

	public void clearText(){
		if(safeInputContext != null){
			safeInputContext.clearText();
		}
	}

	@Override
	public boolean onBack() {
		if (mOperation != null) {
			mOperation.preView("");
		}
		util.clear(mBizId);
		return true;
	}
}
