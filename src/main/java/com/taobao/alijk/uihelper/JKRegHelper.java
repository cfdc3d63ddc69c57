/*
 * Opens a trust-login web page for registration once the user has a valid session. The request
 * goes out through RemoteBusiness, and this object receives the result as its listener. Each
 * callback turns the result into a SUCCESS or ERROR Message and posts it to a Handler. The default
 * Handler routes the message back into handleMessage, which starts an activity for the returned
 * URL or shows a toast, and then hides the loading dialog. The static URL must be set first, or
 * the entry call does nothing past logging.
 */
package com.taobao.alijk.uihelper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.taobao.selvodor.network.GetClientTrustLoginUrlInData;
import com.taobao.selvodor.network.GetClientTrustLoginUrlResponse;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.alijk.utils.MessageUtils;
import com.taobao.alijk.view.widget.JKLoadingDialog;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.Login;
import com.taobao.statistic.TBS;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.tmall.wireless.config.BaseConfig;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class JKRegHelper implements Handler.Callback,IRemoteBaseListener{
	/**
	 * The request in flight, kept so destroy can detach this listener from it.
	 */
	private RemoteBusiness mBusiness;
	/**
	 * Receives the result messages; each getClientTrustLoginUrl call replaces it with the handler
	 * passed in.
	 */
	private Handler mHandle;
	private JKLoadingDialog mLoading;
	/**
	 * Redirect URL shared by every instance; while null or empty, toAliPayRegisterPage stops after
	 * logging the event.
	 */
	public static String URL=null;
	/**
	 * Values for Message.what, matched in handleMessage.
	 */
	public static final int SUCCESS = 1770;
	public static final int ERROR = 1771;
	private Context mContext;
	
	public JKRegHelper(Context context){
		mContext = context;
	}
	
	public void toAliPayRegisterPage(String spmb){

		// The event is committed before the URL and login checks, so it is recorded even when no
		// request follows.
		TBS.Ext.commitEvent(spmb, 2101, "GuaHao_Button",null);
		TaoLog.Logd("JKRegHelper", "toAliPayRegisterPage url="+URL);
		

		if(TextUtils.isEmpty(URL))
			return;
		// Without a session, only the login flow is started and no request is sent.
		if(!isLogin()){
			Login.login(true);
		}else{
			// Handler(Callback) binds to the calling thread's looper, so results come back to
			// handleMessage on that thread.
			if(null == mHandle)
				mHandle = new Handler(this);
			if(mLoading == null)
				mLoading  = new JKLoadingDialog(mContext);
			getClientTrustLoginUrl(mHandle, URL);
			showLoading();
		}
	}
	
	private boolean isLogin(){
		return (Login.checkSessionValid() && !TextUtils.isEmpty(Login.getSid()));
	}
	/**
	 * Any caller can pass its own handler here. An empty redirect sends ERROR with a null text at
	 * once and makes no request.
	 */
	public void getClientTrustLoginUrl(Handler handler,String from){
		mHandle = handler;

		if(TextUtils.isEmpty(from)){

			sendError(null);
			return;
		}

		GetClientTrustLoginUrlInData indata = new GetClientTrustLoginUrlInData();
		indata.setRedirectUrl(from);
		indata.setTo("alipay");
		indata.setNEED_SESSION(true);
		indata.setNEED_ECODE(true);
		indata.setVERSION("1.0");

		// Request type 1001 is handed back to the callbacks, which ignore it.
		mBusiness = RemoteBusiness.build(indata, BaseConfig.ttid).registeListener(this);
		mBusiness.startRequest(1001, GetClientTrustLoginUrlResponse.class);
	}

	@Override
	public void onSystemError(int requestType, MtopResponse response,
			Object data) {
		sendError(response.getRetMsg());
		destroy();
	}

	@Override
	public void onSuccess(int requestType, MtopResponse response,
			BaseOutDo outputObj, Object data) {
		BaseOutDo object = outputObj;
		if (object != null) {
			// The data is read as JSON and only "trustLoginUrl" is used. A missing or empty field,
			// or a parse failure, falls through to sendError(null), so the handler shows its
			// default text.
			if (object.getData()!=null&&!TextUtils.isEmpty(object.getData().toString())) {
				try {
					JSONObject jsonObject = new JSONObject(object.getData()
							.toString());
					String loginUrl = jsonObject.optString("trustLoginUrl");

					if (!TextUtils.isEmpty(loginUrl)) {

						// Returns without destroy, so the dialog is dismissed later by
						// handleMessage.
						sendSuccess(loginUrl);
						return;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		sendError(null);
		destroy();
	}


	@Override
	public void onError(int requestType, MtopResponse response, Object data) {
		// One specific server code gets a fixed message; every other error passes the server's own
		// text on.
		if ("BIZ_ERROR_NO_BIND_TAOBAO_ACCOUNT".equals(response.getRetCode())) {
			sendError("亲，绑定支付宝账号才能挂号哦~");
		} else {
			sendError(response.getRetMsg());
		}
		destroy();

	}
	/**
	 * Clearing mLoading makes the next toAliPayRegisterPage create a fresh dialog.
	 */
	public void destroy() {
		if(mBusiness!=null){
			mBusiness.registeListener(null);
			mBusiness = null;
		}
		if(mLoading != null){
			mLoading.dismiss();
			mLoading = null;
		}
	}
	
	private void sendSuccess(String loginUrl){
		if(mHandle!=null){
			Message msg = mHandle.obtainMessage();
			msg.what = SUCCESS;
			msg.obj = loginUrl;
			mHandle.sendMessage(msg);
		}
	}
	/**
	 * Like sendSuccess, it does nothing while no handler has been set.
	 */
	private void sendError(String errorMsg){
		if(mHandle!=null){
			Message msg = mHandle.obtainMessage();
			msg.what = ERROR;
			msg.obj = errorMsg;
			mHandle.sendMessage(msg);
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case SUCCESS:
			// obj here is always the non-empty URL posted by onSuccess.
			String url = msg.obj.toString();
			Intent intent = Util.getIntent(mContext, url, false);
			intent.putExtra("custom_page_name", "Page_Selvodor_Register");
			mContext.startActivity(intent);
			break;

		case ERROR:
			// Fallback text for an ERROR with no message, such as after a JSON failure or an empty
			// redirect.
			String errorMsg = "登录支付宝错误";
			if (msg.obj != null)
				errorMsg = msg.obj.toString();
			MessageUtils.showToast(errorMsg);
			break;

		default:
			break;
		}
		// Runs for both outcomes; returning true marks the message as handled.
		dismissLoading();
		return true;
	}
	
	private void showLoading(){
		if(mLoading!=null)
			mLoading.show();
	}
	private void dismissLoading(){
		if(mLoading!=null)
			mLoading.dismiss();
	}
	
}
