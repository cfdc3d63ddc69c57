/*
 * Receives an external scheme URL, parses it into an action type, method, JSON params, biz id and
 * scheme biz type, then finishes at once. The action is handed to a background executor: if a
 * trade with that biz id is paying, it goes to that trade's window manager, and an onEbankResult
 * action is delivered again once a plugin-loaded local broadcast arrives for the same biz id. The
 * receiver is stored in a field, so at most one is registered per activity instance. The raw URL
 * is logged on its own thread whether parsing succeeds or not.
 */
package com.alipay.android.app.flybird.ui.scheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.android.app.AbsActivity;
import com.alipay.android.app.base.BaseWindowManager;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.flybird.ui.FlyBirdTradeUiManager;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.framework.concurrent.GlobalExcutorUtil;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.plugin.manager.PhonecashierMspEngine;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.statistic.logfield.LogFieldEvent;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.util.LogUtils;

/**
 * 接收外部跳转进来的Scheme通知，进入UI处理
 * 
 * 
 */
public class FlybirdSchemeActivity extends AbsActivity {
	private static final String TAG = "FlybirdSchemeActivity";
	private static final String ALIPAY_SCHEME = "alipay";
	private static final String ALIPAY_SCHEME_WITH_HOST = ALIPAY_SCHEME
			+ "://merchantpay";
	private static final String ALIPAY_BILL_APPID = "20000003";
	/**
	 * These fields are filled by isParseSchemeSuccess and read later by the executor task in
	 * processEvent, after onCreate has already called finish().
	 */
	private String mType;
	private String mMethod;
	private String mParams;
	private int mBizId;
	private String mSchemeBizType;

	private BroadcastReceiver mNotifyPluginOnLoadReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// distribute only queues the real work on other threads, so calling finish right after it
		// does not cancel that work.
		distribute();
		finish();
	}

	private void distribute() {
		String url = this.getIntent().getDataString();
		LogUtils.record(1, TAG, "onScheme:" + url);
		if (isParseSchemeSuccess(url)) {
			FlybirdActionType actionType = new FlybirdActionType();
			actionType.parseActionFromScheme(mType, mMethod, mParams);
			processEvent(actionType);
		}
		submitActionLog(url);
	}

	private void submitActionLog(final String url) {
		final Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					StatisticManager
							.submit("cashier_scheme_recv",
									new LogFieldEvent("-", "urlaction", url));
				} catch (Throwable e) {
					LogUtils.printExceptionStackTrace(e);
				}
			}
		});
		thread.start();
	}

	/**
	 * The URL must start with the scheme-plus-host prefix. The path after the following slash up
	 * to '?' is split on '/' into type and method, and the query after '?' becomes a JSON object.
	 * Any exception, for example no '?' (indexOf gives -1) or a path with no second segment, leads
	 * to false.
	 */
	private boolean isParseSchemeSuccess(String url) {

		boolean success = false;
		if (!TextUtils.equals(getIntent().getScheme(), ALIPAY_SCHEME)) {
			return success;
		}

		if (TextUtils.isEmpty(url) || !url.startsWith(ALIPAY_SCHEME_WITH_HOST)) {
			return success;
		}

		try {
			// The +1 skips the slash after the host. For example, ".../merchantpay/a/b?synch=5"
			// gives str "a/b", so the type is "a" and the method is "b".
			int start = ALIPAY_SCHEME_WITH_HOST.length() + 1;
			int end = url.indexOf('?');
			String str = url.substring(start, end);
			String[] arr = str.split("/");
			mType = arr[0];
			mMethod = arr[1];
			mBizId = -1;
			mSchemeBizType = "";
			JSONObject jsonParams = new JSONObject();
			str = url.substring(end + 1);
			arr = str.split("&");
			for (String s : arr) {
				String[] array = s.split("=");
				if (array.length >= 2) {
					String key = array[0];
					// The value is taken from the original pair after the first '=', so "x=y=z"
					// keeps "y=z". Pairs with no '=' or an empty value fail the length check and
					// are dropped.
					String value = s.substring(key.length() + 1);
					key = key.trim();
					value = value.trim();
					if (TextUtils.equals(key, "synch")) {
						try {
							// "synch" holds the biz id. If it fails to parse, mBizId stays at -1,
							// and the pair is still copied into the JSON params.
							mBizId = Integer.parseInt(value);
						} catch (Throwable e) {
							LogUtils.record(8, TAG,
									"bizId parse failed");
						}
					} else if (TextUtils.equals(key, "schemeBizType")) {
						mSchemeBizType = value;
					}
					jsonParams.put(key, value);
				}
			}
			mParams = jsonParams.toString();
			success = true;
		} catch (Throwable e) {
		}
		return success;
	}

	private void processEvent(final FlybirdActionType actionType) {
		GlobalExcutorUtil.excutor(new Runnable() {

			@Override
			public void run() {
				// The local-event flag is set before dispatch so the window manager treats the
				// action as raised inside the app.
				if (TradeManager.getInstance().isPaying(mBizId)) {
					BaseWindowManager windowManager = FlyBirdTradeUiManager
							.getInstance().getWindowManager(mBizId);
					if (windowManager != null) {
						actionType.setmIsFromLocalEvent(true);
						windowManager.onEvent(actionType);
					}
					// onEbankResult 回调需等插件加载完成后再次分发
					if (TextUtils.equals(mSchemeBizType,
							"onEbankResult")) {
						Context context = GlobalContext.getInstance()
								.getContext();
						if (context != null) {
							registerNotifyPluginOnLoadReceiver(GlobalContext
									.getInstance().getContext(), actionType,
									mBizId);
						}
					}
				}
				// 未在支付中时，钱包内的 onEbankResult 打开账单应用
				else if (TextUtils
						.equals(getPackageName(), "com.eg.android.AlipayGphone")
						&& TextUtils.equals(mSchemeBizType, "onEbankResult")) {
					PhonecashierMspEngine.getMspUtils().startWalletApp(
							ALIPAY_BILL_APPID, null);
				}
			}
		});
	}

	/**
	 * unregister NotifyPluginOnload receiver
	 * 
	 * @param context
	 */
	private void unregisterNotifyPluginOnLoadReceiver(Context context) {
		LogUtils.record(15, "FlybirdSchemeActivity",
				"unregisterNotifyPluginOnLoadReceiver");
		try {
			if (null != mNotifyPluginOnLoadReceiver)
				LocalBroadcastManager.getInstance(context).unregisterReceiver(
						mNotifyPluginOnLoadReceiver);
		} catch (Throwable e) {
			LogUtils.printExceptionStackTrace(e);
		}
		// The field is cleared even when unregistering throws, so a later register never tries to
		// remove a stale receiver.
		mNotifyPluginOnLoadReceiver = null;
	}

	/**
	 * register NotifyPluginOnLoad receiver
	 * 
	 * @param context
	 */
	private void registerNotifyPluginOnLoadReceiver(Context context,
			final FlybirdActionType user, final int bizId) {
		// Any earlier receiver is dropped first, so a repeated onEbankResult replaces the pending
		// redispatch instead of stacking a second one.
		unregisterNotifyPluginOnLoadReceiver(context);
		LogUtils.record(15, "FlybirdSchemeActivity",
				"registerNotifyPluginOnLoadReceiver");
		mNotifyPluginOnLoadReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				LogUtils.record(15, "FlybirdSchemeActivity",
						"mNotifyPluginOnLoadReceiver onReceive:"
								+ intent.getAction());
				// The receiver unregisters itself before handling the broadcast, so it acts on at
				// most one broadcast.
				unregisterNotifyPluginOnLoadReceiver(context);
				// 处理onEbankResult回调
				int notifyBizId = intent.getIntExtra("bizId", -1);
				// A broadcast without a "bizId" extra reads as -1. Only a broadcast whose id
				// equals the captured biz id redispatches the action.
				if (bizId == notifyBizId) {
					BaseWindowManager windowManager = FlyBirdTradeUiManager
							.getInstance().getWindowManager(bizId);
					if (windowManager != null) {
						user.setmIsFromLocalEvent(true);
						windowManager.onEvent(user);
					}
				} else {
					LogUtils.record(15, "FlybirdSchemeActivity",
							"mNotifyPluginOnLoadReceiver bizId not match!");
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.alipaysdk.broadcast.NOTIFY_PLUGIN_ONLOAD");
		LocalBroadcastManager.getInstance(context).registerReceiver(
				mNotifyPluginOnLoadReceiver, intentFilter);
	}

}
