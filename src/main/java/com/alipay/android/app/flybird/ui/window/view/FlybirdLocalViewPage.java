/*
 * Base class for local settings pages. initView inflates the layout that the subclass names, and
 * updateViewData reads the password-pay flag and auth action from the frame's "data" object.
 * saveChangeData turns a type code into a "/setting/save" action, with params read from the
 * BlockEditModeUtil singleton. processEvent passes that action on a background executor to the
 * window manager, but only while a trade for the page's business id is paying. Replies come back
 * through onSaveChangeDataBack, which subclasses extend.
 */
package com.alipay.android.app.flybird.ui.window.view;

import android.app.Activity;
import android.view.View;

import com.alipay.android.app.base.BaseWindowManager;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.flybird.ui.FlyBirdTradeUiManager;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.flybird.ui.event.FlybirdLocalViewOperation;
import com.alipay.android.app.framework.concurrent.GlobalExcutorUtil;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.ui.quickpay.util.BlockEditModeUtil;
import com.alipay.android.app.util.LogUtils;

public abstract class FlybirdLocalViewPage {
	protected Activity mContext;
	protected View mLocalView = null;
	protected int mBizId = 0;
	//UI界面的data
	public FlybirdWindowFrame mFrame;
	protected JSONObject mAuthAction = null;
	protected boolean mSPassWordPay = false;
	
	/**
	 * These codes select which singleton fields prepareSaveData copies. A code outside 1 to 5
	 * yields empty params.
	 */
	public static final int NOPWD_CHECK_DATA = 1;
	public static final int USE_JFB_DATA = 2;
	public static final int NOPWD_VALUE_DATA = 3;
	public static final int SETTING_CHANNEL_DATA = 4;
	public static final int SWITCH_AUTO_CHANNEL_DATA = 5;
	protected FlybirdLocalViewOperation mOperation;
	private String viewName;
	public void initView(Activity context, int bizId,
			FlybirdLocalViewOperation operation){
		mBizId = bizId;
		mOperation = operation;
		mContext = context;
		try {
			// An inflation failure is only logged, so mLocalView stays null and getContentView
			// returns null.
			mLocalView = View.inflate(context, getViewLayoutId(), null);
		} catch (Exception e) {
			LogUtils.printExceptionStackTrace(e);
		}

	}

	public void reShowSettingDialog() {
	}

	public View getContentView(){
		return mLocalView;
	}
	
	public abstract boolean onBack();
	
	public abstract int getViewLayoutId();

	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}
	public void onResume(){
		//预留给子类
	}
	public void onRestart() {
			//预留给子类
	}

	public void updateViewData(FlybirdWindowFrame frame) {
		   // Precondition: the frame has window data containing a "data" object. Neither is
		   // null-checked here.
		   JSONObject mData = frame.getmWindowData().optJSONObject("data");
		   if(mData.has("spasswordPay")){
			    //是否是密码支付
			    mSPassWordPay = mData.optBoolean("spasswordPay");
		   }
		   //authAction
		   if(mData.has("authAction")) {
				// A fresh object is built each time "authAction" is present, so a "fpProtocolType"
				// from an earlier frame does not carry over. When "authAction" is absent, the
				// previous mAuthAction is kept.
				mAuthAction = new JSONObject();
				mAuthAction.put("name", mData.optString("authAction"));
				if(mData.has("fpProtocolType")) { 
					mAuthAction.put("fpProtocolType", mData.optInt("fpProtocolType"));
				}  
		   } 
	}

	/**
	 * 准备save的参数
	 */
	protected JSONObject prepareSaveData(int type) {
		JSONObject saveContent = new JSONObject();
		// The checks are separate ifs, but the codes differ, so one branch runs. For example,
		// NOPWD_CHECK_DATA gives {"switch_nopwd":…,"nopwd_limit_default":…}, while
		// NOPWD_VALUE_DATA sends only the amount.
		if(type == NOPWD_CHECK_DATA){
			saveContent.put("switch_nopwd", BlockEditModeUtil.getInstance().ismNoPwdCheck());
			saveContent.put("nopwd_limit_default", (BlockEditModeUtil.getInstance().getNopwdSubmitValue()));
		}
		if(type == USE_JFB_DATA){
			saveContent.put("switch_jfb", BlockEditModeUtil.getInstance().getUseJfbCheck());
		}
		if(type == NOPWD_VALUE_DATA){
			saveContent.put("nopwd_limit_default", (BlockEditModeUtil.getInstance().getNopwdSubmitValue()));
		}if(type == SETTING_CHANNEL_DATA) {
			saveContent.put("channel", (BlockEditModeUtil.getInstance().getSubmitValue()));
			saveContent.put("switch_auto", (BlockEditModeUtil.getInstance().getAutoChannel()));
		}if(type == SWITCH_AUTO_CHANNEL_DATA) {
			saveContent.put("switch_auto", (BlockEditModeUtil.getInstance().getAutoChannel()));
		}
		return saveContent;
	}
	protected void saveChangeData(int type){
			JSONObject data = prepareSaveData(type);
			// The result has the shape {"action":{"name":"/setting/save"},"params":{…}} before
			// FlybirdActionType parses it.
			JSONObject jsonObject = new JSONObject("{\"action\":{\"name\":\"/setting/save\"}}");
			jsonObject.put("params", data);
			FlybirdActionType actionType = new FlybirdActionType();
			actionType.parseAction(jsonObject);
			processEvent(actionType);
	}

	public void onSaveChangeDataBack(String result) {
		// "exitAct" appearing anywhere in the reply sets the singleton's exit flag. Nothing is
		// ever reset here.
		if(result != null && result.contains("exitAct")){
			BlockEditModeUtil.getInstance().setmNeedExitAction(true);
		}
	}
	
	public void processEvent(final FlybirdActionType action) {
		GlobalExcutorUtil.excutor(new Runnable() {
			@Override
			public void run() {
				// This runs on the executor thread. If no trade is paying or no window manager
				// exists, the action is dropped without notice. Otherwise it is marked as a local
				// event and passed to onEvent.
				if(TradeManager.getInstance().isPaying(mBizId))	{
					BaseWindowManager mWindowManager = FlyBirdTradeUiManager
							.getInstance().getWindowManager(mBizId);
					if (mWindowManager != null) {
						action.setmIsFromLocalEvent(true);
						mWindowManager.onEvent(action);
					}
				}
				
			}
		});
	}
}
