/*
 * Bridges the payment SDK to its host through the IMspEngine hooks, and most of those hooks here
 * are empty or return fixed values (null, false or true). The methods with real work fall into a
 * few groups. Resource and package lookups prefer values configured in SDKConfig. Device tokens
 * come from APSecuritySdk, and debug output goes to Logcat by level. URIs open through a system
 * VIEW intent. Identity verification calls go through the VerifyIdentityEngine instance obtained
 * with getContext(). Failures in these calls are caught and turned into default values instead of
 * being thrown to the caller.
 */
package com.alipay.android.app.pay.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.alipay.android.app.config.SDKConfig;
import com.alipay.android.app.flybird.ui.FlybirdEventListener;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.pay.GlobalConstant;
import com.alipay.android.app.plugin.IMspEngine;
import com.alipay.android.app.plugin.callback.MspDownloadCallback;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.template.service.DynamicTemplateService;
import com.alipay.android.app.util.LogUtils;
import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;
import com.alipay.mobile.verifyidentity.callback.VIListenerByVerifyId;
import com.alipay.mobile.verifyidentity.data.VerifyIdentityResult;
import com.alipay.mobile.verifyidentity.engine.VerifyIdentityEngine;
import com.alipay.mobile.verifyidentity.proxy.rpc.VIMessageChannel;
import com.alipay.mobile.verifyidentity.proxy.rpc.VIMessageChannelCallback;

/**
 * 提供接口给用户使用<br/>
 * 目前功能：<br/>
 * 
 * @see {@link #getContext()}<br/>
 *      获取全局的上下文<br/>
 *      {@link #getApdidToken(Context)}<br/>
 *      获取当前device的唯一id，用于风控<br/>
 *      {@link #getTrId()} 目前获取不到<br/>
 *      {@link #getAuthToken()} 目前获取不到<br/>
 *      {@link #faceAuth(String, FlybirdEventListener)}<br/>
 *      {@link #getUserId()} 获取用户的id
 */
public class MspSdkEngine implements IMspEngine {
	/**
	 * logger's tag
	 */
	private static final String TAG = "msp";

	/**
	 * Always returns null, so callers must handle a missing transaction id.
	 */
	public String getTrId() {
		return null;
	}

	public String getAuthToken() {
		return null;
	}


	@Override
	public void faceAuth(String faceVerifyId, FlybirdEventListener listener) {
	
	}

	public void processScheme(String paramsUri) {
		
	}

	@Override
	public Context getContext() {
		return GlobalContext.getInstance().getContext();
	}

	@Override
	public void initAuthToken() {
		
	}

	@Override
	public String getUserId() {
		return null;
	}

	@Override
	public String getCertsn() {
		return null;
	}

	@Override
	public Resources getResources(Activity context) {
			// Resources are picked in this order: container resources from SDKConfig when
			// non-null, then the global context's resources when the activity is null, otherwise
			// the activity's application-context resources.
			return SDKConfig.getContainerResource() != null ?
					 SDKConfig.getContainerResource() : (context==null?this.getContext().getResources()
					: context.getApplicationContext().getResources());
	}

	@Override
	public void share(Activity context, JSONObject info) {
	}

	@Override
	public void destroyMsp() {
	}

	@Override
	public boolean checkLoginStatus() {
		return false;
	}

	@Override
	public void clearCheckLoginStatus() {
	}

	@Override
	public void verifyId(String userId, String verifyId,String faceAuthString, FlybirdEventListener listener) {
	}

	@Override
	public String getAlipayLocaleDes() {
		return null;
	}

	/**
	 * 获取APDIDTOKEN
	 */
	@Override
	public String getApdidToken(Context context) {
		// Starts empty so that any Throwable from APSecuritySdk, including Errors, yields ""
		// instead of propagating; otherwise the SDK's own return value passes through unchanged.
		String apdidToken = "";
		try{
			APSecuritySdk securitySdk = APSecuritySdk.getInstance(context);
			apdidToken = securitySdk.getApdidToken();
		}
		catch(Throwable e){
			LogUtils.printExceptionStackTrace(e);
		}
		return apdidToken;
	}

	/**
	 * DEBUG 模式下按日志类型输出日志
	 */
	@Override
	public void printLog(String log, int logLevel) {
		// Nothing is logged unless GlobalConstant.DEBUG is set. Only levels 1, 2, 4, 8 and 15 map
		// to d, i, w, e and v; any other value such as 3 is silently dropped.
		if(GlobalConstant.DEBUG) 
		{
			try {
				switch(logLevel) {
					case 1:
						Log.d("msp", log);
						break;
					case 2:
						Log.i("msp", log);
						break;
					case 4:
						Log.w("msp", log);
						break;
					case 8:
						Log.e("msp", log);
						break;
					case 15:
						Log.v("msp", log);
						break;
				} 
			} catch (Exception e) {
				LogUtils.printExceptionStackTrace(e);
			}
		}
	}

	@Override
	public String getExtractData() {
		return null;
	}

	@Override
	public void userFeedback(String tag,String extinfo, String desc) {
		
	}

	@Override
	public void userFeedBack(String userId,String payId,String tag) {
		
	}

	@Override
	public void performanceBuilder(String flag) {
	}

	@Override
	public boolean checkAuthority(boolean readOnly) {
		return true;
	}

	@Override
	public void resetResource() {
	}

	@Override
	public void registerCutPoint() {
		
	}

	@Override
	public void startWatchApp() {
	}

	@Override
	public void startBraceletApp() {
	}

	@Override
	public void startWalletApp(String appId, Bundle bundle) {
	}

	@Override
	public void startFingerprintProtocol(){
	}

	@Override
	public void download(Context context, String downloadUrl, MspDownloadCallback downloadCallback) {
	}

	@Override
	public String getPackageName(Context context) {
		// A non-empty container package name wins; a null or empty one falls back to
		// context.getPackageName(), so context must then be non-null.
		return !TextUtils.isEmpty(SDKConfig.getContainerPackageName()) ? SDKConfig.getContainerPackageName()
				: context.getPackageName();
	}

	@Override
	public void cleanFpCache() {
		
	}
	
	@Override
	public int processUri(final Uri uri) {
		// 5 表示拉起失败，0 表示已交给系统处理
		int result = 5;
		try {
			// Builds a browsable VIEW intent so any app registered for the URI scheme can handle
			// it.
			Intent intent = new Intent();
			intent.setData(uri);
			intent.setAction("android.intent.action.VIEW");
			intent.addCategory("android.intent.category.DEFAULT");
			intent.addCategory("android.intent.category.BROWSABLE");
			// NEW_TASK lets startActivity succeed from a non-Activity context such as the global
			// application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			//界面跳转  
			GlobalContext.getInstance().getContext().startActivity(intent);
			// Set to 0 only after startActivity returns. If no activity matches the URI or
			// anything else throws, the result stays 5.
			result = 0;
		} catch (Throwable e) {
		}
		return result;
	}

	@Override
	public DynamicTemplateService getDynamicTemplateService() {
		return null;
	}

	@Override
	public void onException(Throwable e) {
	}

	/* (non-Javadoc)
	 * @see com.alipay.android.app.plugin.IMspEngine#loadProperties(android.content.Context)
	 */
	@Override
	public void loadProperties(Context context) {
		// Delegates to GlobalConstant so the properties it loads become visible through its static
		// state.
		GlobalConstant.loadProperties(context);
	}

	/* (non-Javadoc)
	 * @see com.alipay.android.app.plugin.IMspEngine#hardwarePayOpt(int, java.lang.String)
	 */
	@Override
	public void hardwarePayOpt(int opType, String userId) {
		
	}

	/* (non-Javadoc)
	 * @see com.alipay.android.app.plugin.IMspEngine#startTTSReq(int, float, java.lang.String)
	 */
	@Override
	public void startTTSReq(int payType, float totalAmount, String recevierName) {
		
	}

	/* (non-Javadoc)
	 * @see com.alipay.android.app.plugin.IMspEngine#stopTTSReq()
	 */
	@Override
	public void stopTTSReq() {
		
	}

	@Override
	public void walletBehaviorLog(String behaviourType, String behaviourId,
			String description, String behaviourPoint, String operationType, String spm_4_0,
			String spm_4_1, String isVisible, String position, String phoneModel, String status) {

	}

	@Override
	public ClassLoader findClassLoaderByBundleName(String bundleName) {
		return null;
	}

	@Override
	public void renderH5View(Activity containerActivity, ViewGroup container, String cacheKey, String renderData, String url) {

	}

	@Override	
	public String getSecDataForMsp() {
		// Falls back to "" when the engine throws an Exception; Errors are not caught here.
		String secData = "";
		try {
			VerifyIdentityEngine engine = VerifyIdentityEngine.getInstance(getContext());
			secData =engine.getSecDataForMsp();
		} catch (Exception e) {
		}				
		return secData;
	}


	@Override
	public void unifiedStartByVerifyId(int bizId, String verifyId, String verifyData, final String actionData, final FlybirdEventListener listener) {
		// Wires the verification engine to two callbacks that capture bizId, actionData and
		// listener. Only the engine lookup and the start call are inside this try; the callbacks
		// run whenever the engine invokes them.
		VerifyIdentityEngine engine = null;
		try {
			engine = VerifyIdentityEngine.getInstance(getContext());

			VIListenerByVerifyId  viListenerByVerifyId = new VIListenerByVerifyId() {
				@Override
				public void onVerifyResult(String resultStatus, String args1, String args2, VerifyIdentityResult args) {
					// code stays "" when the engine supplies no result object. The exit flag is
					// read from actionData and defaults to false, so {} gives false and
					// {"notExitAfterVid":true} gives true.
					String code = "";
					if (args != null) {
						code = args.getCode();
					}
					LogUtils.record(4, "", "onVerifyResult", "actionData:" + actionData);
					JSONObject object = new JSONObject(actionData);
					boolean vidExit = false;
					if (object.has("notExitAfterVid")) {
						vidExit = object.optBoolean("notExitAfterVid");
					}
					listener.onVerifyidEnd(bizId, actionData,"", code,vidExit);
				}
			};

			VIMessageChannel viMessageChannel = new VIMessageChannel() {
				@Override
				public void onAction(Bundle bundle, VIMessageChannelCallback backCallbackListener) {

					// actionData must be JSON holding a "confirmAct" object with a string "name".
					// For {"confirmAct":{"name":"x"}} the bundle gains confirmAct="x" plus the
					// bizId before being handed, with the engine's callback, to listener.onVidEnd.
					JSONObject actionJO = new JSONObject(actionData);

					JSONObject confirmActJO = actionJO.optJSONObject("confirmAct");

					String scheme = confirmActJO.getString("name");
					bundle.putString("confirmAct", scheme);
					bundle.putInt("bizId", bizId);

					listener.onVidEnd(bundle ,backCallbackListener);
				}
			};

			// Passed to the engine as the string "0" under the key VIExitFlag, not as an int.
			int VIExitFlag = 0;

			LogUtils.record(4, "", "onVerifyResult", "actionData:" + actionData);
			Bundle bundle = new Bundle();
			bundle.putString("VIExitFlag", ""+VIExitFlag);

			// Starts verification with an empty third argument, the flag bundle and both
			// callbacks. Any Throwable is logged and the listener is not notified.
			engine.unifiedStartByVerifyId(verifyId, verifyData, "", bundle, viListenerByVerifyId, viMessageChannel);
		} catch (Throwable e) {
			LogUtils.printExceptionStackTrace(e);
		}

	}


	@Override
	public Activity getVidTopActivity() {
		Activity activity = null;
		try {
			VerifyIdentityEngine engine = VerifyIdentityEngine.getInstance(getContext());
			// getTopActivity returns a reference whose get() can yield null. An Exception here is
			// logged and null is returned.
			activity = engine.getTopActivity().get();
		} catch (Exception e) {
			LogUtils.printExceptionStackTrace(e);
		}
		return activity;
	}

	@Override
	public String getVIData(String token) {
		VerifyIdentityEngine engine = null;
		String viData = "";
		try {
			engine = VerifyIdentityEngine.getInstance(getContext());
			// Requests environment info for the token with the flag false; any Exception yields
			// "".
			viData = engine.getEnvInfoForMsp(token,false);
		} catch (Exception e) {
		}
		return viData;
	}
}
