/*
 * Declares the action names, reply keys, request codes and result codes of a general JavaScript
 * bridge plugin, plus a login flag, a handler, and intent and thread fields; execute returns null
 * for every action without reading any of them.
 */
package com.tmall.wireless.webview.plugins;

import android.content.Intent;
import android.os.Handler;

import com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin;
import com.tmall.wireless.bridge.tminterface.webview.TMPluginResult;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

/**
 * TMall App通用js调用本地的plugin
 */
public final class TMCommonPlugin extends TMJsApiPlugin {

	private static final String TAG = "TMCommonPlugin";
	
	// 登录
	private static final String ACTION_LOGIN = "login";
	// 强制登录
	private static final String ACTION_FORCE_LOGIN = "forceLogin";
	// 开启SPDY
	private static final String ACTION_ENABLE_SPDY = "enableSpdy";
	// 关闭SPDY
	private static final String ACTION_DISABLE_SPDY = "disableSpdy";
	// 保存文件
	private static final String ACTION_SAVE_FILE = "saveFile";
	// 支付宝简单支付
	private static final String ACTION_ALIPAY_SIMPLE_PURCHASE = "alipaySimplePurchase";
	// 支付宝支付
	private static final String ACTION_ALIPAY_PURCHASE = "alipayPurchase";
	private static final String ACTION_ALIPAY_CHECK_PAY_PWD_ACTION = "checkPayPasswordAction";
	private static final String ACTION_SEND_POST = "sendIHavePost";
	// getDeviceId
	private static final String ACTION_GETDEVICEID = "getDeviceId";
	private static final String ACTION_GETUTDID = "getUtdId";
	// getVersion
	private static final String ACTION_GETVERSION = "getVersion";
	// 网络状态
	private static final String ACTION_NETWORKTYPE = "networkType";
	// ACTION 闹铃
	private static final String ACTION_ALARM = "alarm";
	// ACTION GPS
	private static final String ACTION_GET_GPS = "getGps";

	private static final String ACTION_GET_PUSH_STATUS = "getPushSettingStatus";

	private static final String ACTION_SET_PUSH_STATUS = "setPushSettingStatus";
	// android update
	private static final String ACTION_UPDATE = "update";
	
	private static final String ACTION_CAMERA_PIC = "getCameraPic";
	// 摇一摇监听
	private static final String ACTION_ADD_SHAKE_LISTENER = "addShakeListener";
	private static final String ACTION_CLEAN_SHAKE_LISTENER = "removeShakeListener";
	
	
	// KEY
	private static final String RET_CODE = "code";
	private static final String RET_MSG = "msg";
	private static final String SID_KEY = "sid";
	private static final String PLATFORM_KEY = "platform";
	private static final String DeviceId_KEY = "deviceId";
	private static final String UtdId_KEY = "utdId";
	private static final String VERSION_KEY = "version";
	private static final String STRING_KEY = "string";

	// reqCode
	private static final int REQ_CODE_JS_LOGIN = 100;
	private static final int REQ_CODE_PIC_IMAGE_FROM_JS = 101;

	// returnCode
	private static final int CODE_OK = 0;
	/**
	 * Result codes follow the same 0 success / -1 failure convention as the code field the audio
	 * plugin writes.
	 */
	private static final int CODE_FAIL = -1;
		
	private static final String VALUE_TYPE_WIFI = "WIFI";

	// 记录登录状态
	private final AtomicBoolean loginRtn = new AtomicBoolean(false);

	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * constructs the plugin.
	 */
	private final Handler handler = new Handler();
	private Intent alipayIntent;

	private Intent cameraIntent;

	private Thread threadLocation;

	private Thread threadShakeDetect;

	/**
	 * 执行action
	 */
	@Override
	public TMPluginResult execute(final String action, final JSONArray jArray,
			final String callbackId) {
		// Returns null whatever the action, arguments and callback id; no reply object is built.
		return null;
	}
	
}
