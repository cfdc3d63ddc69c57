/*
 * Shows a loading screen while a single-sign-on authorization result is handed to the SSO library,
 * and closes once the login attempt ends. onCreate registers a local broadcast receiver for the
 * login success, fail and network-error actions, then routes the launching intent either to the
 * Alipay callback handler or to the generic result handler, passing this activity as the callback
 * object. The success callbacks forward the result to TBSsoLogin and leave the screen open until
 * one of the three broadcasts arrives; the cancel and failure callbacks show a toast and finish
 * directly. onDestroy unregisters the receiver.
 */
package com.briretec.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.init.Debuggable;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.login.param.LoginParam;
import com.briretec.bbclient.android.R;
import com.alipay.auth.mobile.api.IAlipayAuthEventHandler;
import com.taobao.android.sso.v2.launch.ILoginListener;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.model.ISsoRemoteParam;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.TBSsoLogin;

/**
 * 用于接收登陆的结果 授权登陆用
 */
public class ResultActivity extends Activity implements IAlipayAuthEventHandler, ILoginListener {
	private static final String TAG = "Login." + ResultActivity.class.getSimpleName();
	/**
	 * Kept so onDestroy can unregister the same receiver instance that onCreate registered.
	 */
	private BroadcastReceiver mLoginReceiver;
	/**
	 * Log tag used by the Alipay callbacks below.
	 */
	private static final String Tag = "Login." + ResultActivity.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.selvodor_login_result);
		initView();
		// All three actions end the same way: the activity finishes whatever the outcome, because
		// this screen only covers the wait.
		mLoginReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if ("com.ali.user.sdk.login.SUCCESS".equals(intent.getAction())) {
					finish();
				} else if ("com.ali.user.sdk.login.FAIL".equals(intent.getAction())) {
					finish();
				} else if ("com.ali.user.sdk.login.NETWORK_ERROR".equals(intent.getAction())) {
					finish();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ali.user.sdk.login.SUCCESS");
		filter.addAction("com.ali.user.sdk.login.FAIL");
		filter.addAction("com.ali.user.sdk.login.NETWORK_ERROR");

		// Registered before the intent is handled, so a broadcast sent while handling runs is not
		// missed; through the local broadcast manager, only broadcasts sent inside this process
		// reach it.
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mLoginReceiver, filter);

		// isAlipayAuthCallBack decides which handler receives the launching intent.
		if (SsoLogin.isAlipayAuthCallBack(getIntent())) {
			SsoLogin.handleAlipaySSOIntent(getIntent(), this);
		} else {
			SsoLogin.handleResultIntent(this, getIntent()); // 支付宝登录以外的授权成功后的操作
		}
	}

	/**
	 * Starts the heart frame animation and shows the logging-in text; the loadingView_heart
	 * drawable must be an AnimationDrawable or the cast throws.
	 */
	private void initView() {
		ImageView localLoadingView = (ImageView) findViewById(R.id.loadingView_heart);
		AnimationDrawable frameAnimation = (AnimationDrawable) localLoadingView.getDrawable();
		frameAnimation.start();
		TextView start_date = (TextView) findViewById(R.id.start_date);
		start_date.setText("正在登录...");

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLoginReceiver != null) {
			LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mLoginReceiver);
		}
	}

	/**
	 * Forwards the returned extras to TBSsoLogin.login with a parameter object whose getters read
	 * AppInfo and the data provider on each call; server time, IMSI, IMEI and device id are always
	 * returned as null.
	 */
	@Override
	public void onSuccess(Intent data) {
		Bundle bundle = data.getExtras();
		// 授权登陆成功
		TBSsoLogin.login(this, bundle, new ISsoRemoteParam() {
			@Override
			public String getUmidToken() {
				return AppInfo.getInstance().getUmidToken();
			}

			@Override
			public String getTtid() {
				return DataProviderFactory.getDataProvider().getTTID();
			}

			@Override
			public String getServerTime() {
				return null;
			}

			@Override
			public String getImsi() {
				return null;
			}

			@Override
			public String getImei() {
				return null;
			}

			@Override
			public String getDeviceId() {
				return null;
			}

			@Override
			public String getAppKey() {
				return DataProviderFactory.getDataProvider().getAppkey();
			}

			@Override
			public String getApdid() {
				return AppInfo.getInstance().getApdid();
			}
		});
	}

	/**
	 * A failed SSO handoff shows a short toast and closes the screen; the exception itself is not
	 * inspected.
	 */
	@Override
	public void onFail(SSOException something) {
		Toast.makeText(getApplicationContext(), "手淘授权失败", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Logs the token only when Debuggable.isDebug() is true, then exchanges it for a login using
	 * the DES key from the data provider; the activity stays open afterwards.
	 */
	@Override
	public void alipayAuthSuccess(String authToken) {
		if (Debuggable.isDebug()) {
			TaoLog.Logd(Tag, "authToken=" + authToken);
		}
		String desKey = DataProviderFactory.getDataProvider().getAlipaySsoDesKey();
		// 支付宝授权登录
		TBSsoLogin.loginWithAuthCode(this, authToken, desKey);

	}

	/**
	 * A cancelled Alipay authorization logs, shows a toast and closes the screen.
	 */
	@Override
	public void alipayAuthDidCancel() {
		TaoLog.Logi(Tag, "authCancel");
		Toast.makeText(getApplicationContext(), "支付宝授权取消", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Same handling as cancel, with a failure message.
	 */
	@Override
	public void alipayAuthFailure() {
		TaoLog.Logi(Tag, "authFailure");
		Toast.makeText(getApplicationContext(), "支付宝授权失败", Toast.LENGTH_SHORT).show();
		finish();
	}

	private Context context;

	/**
	 * Only request code 257 with result 258, 259 or RESULT_CANCELED and non-null data qualifies,
	 * and then only when the LoginParam extra carries _ap_action equal to continueLogin; in that
	 * case it is handed to TBSsoLogin.loginAfterH5.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 257 && (resultCode == 258 ||
                resultCode == Activity.RESULT_CANCELED || resultCode == 259)
                && data != null){
            // The cast throws if the extra is another Serializable type; a missing extra gives
            // null, which the next check handles.
            LoginParam mLoginParam = (LoginParam) data.getSerializableExtra("loginParam");
            //检查授权的参数
            if (mLoginParam != null && mLoginParam.externParams != null && "continueLogin".equals(mLoginParam.externParams.get("_ap_action"))) {
                TBSsoLogin.loginAfterH5(this,mLoginParam);
            }
        }
	}
}
