/*
 * Shows a loading animation while it completes a single sign-on handoff started by another app.
 * onCreate registers a local receiver that closes the screen on the SDK's success, failure or
 * network-error broadcasts, then routes the launching intent to the Alipay handler or the generic
 * result handler. Those handlers call back into onSuccess/onFail or the alipayAuth* methods, which
 * start a TBSsoLogin call or show a toast and finish. onActivityResult resumes login after a web
 * step, and onDestroy unregisters the receiver.
 */
package com.briretec.bbclient.android;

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
import com.alipay.auth.mobile.api.IAlipayAuthEventHandler;
import com.taobao.android.sso.v2.launch.ILoginListener;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.android.sso.v2.launch.exception.SSOException;
import com.taobao.android.sso.v2.model.ISsoRemoteParam;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.TBSsoLogin;

public class ResultActivity extends Activity implements IAlipayAuthEventHandler, ILoginListener {
    private Context context;
    private static final String TAG = "Login.ResultActivity";
    private static final String Tag = "Login.ResultActivity";
    /**
     * Kept so onDestroy can unregister the same instance; otherwise LocalBroadcastManager would
     * keep holding this finished activity.
     */
    private BroadcastReceiver mLoginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // initView must follow setContentView, since it finds views in this layout and casts the
        // loading image's drawable to AnimationDrawable, which throws for any other drawable type.
        setContentView(R.layout.selvodor_login_result);
        initView();
        
        // onSuccess and alipayAuthSuccess never call finish themselves, so on those paths only
        // these broadcasts close the screen.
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
        // Registration comes before the intent is dispatched below, so a broadcast caused by that
        // dispatch already has a receiver.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mLoginReceiver,filter);

        // Alipay callbacks reach the alipayAuth* methods through this IAlipayAuthEventHandler;
        // every other intent reaches onSuccess or onFail through this ILoginListener.
        if(SsoLogin.isAlipayAuthCallBack(getIntent())) {
            SsoLogin.handleAlipaySSOIntent(getIntent(), this);
        } else {
            SsoLogin.handleResultIntent(this, getIntent());
        }
    }

    private void initView() {
        ImageView localLoadingView = (ImageView) findViewById(R.id.loadingView_heart);
        AnimationDrawable frameAnimation;
        frameAnimation = (AnimationDrawable) localLoadingView.getDrawable();
        frameAnimation.start();
        TextView tv = (TextView) findViewById(R.id.start_date);
        tv.setText("正在登录...");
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

    @Override
    public void onSuccess(Intent intent) {
        Bundle bundle = intent.getExtras();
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
                // This getter and the IMSI, IMEI and device-id getters all return null, so login
                // gets no value for those four fields.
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

    @Override
    public void onFail(SSOException exception) {
        // Stays the failure text unless a non-null exception carries code 504; a null exception
        // keeps it.
        String info = "手淘授权失败";
        if(exception != null){
            // 504：授权取消
            if(504==exception.getCode()){
                info ="手淘授权取消";
            }
        }
        Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void alipayAuthSuccess(String authToken){
        if (Debuggable.isDebug()) {
            TaoLog.Logd(Tag, "authToken received");
        }
        // The key is read from the data provider on every call and passed with the token.
        String DES_KEY = DataProviderFactory.getDataProvider().getAlipaySsoDesKey();
        TBSsoLogin.loginWithAuthCode(this, authToken, DES_KEY);
    }

    @Override
    public void alipayAuthDidCancel(){
        TaoLog.Logi(Tag, "authCancel");
        Toast.makeText(getApplicationContext(), "支付宝授权取消", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void alipayAuthFailure(){
        TaoLog.Logi(Tag, "authFailure");
        Toast.makeText(getApplicationContext(), "支付宝授权失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        // Any other combination leaves the activity open and does nothing.
        if(requestCode == 257
                && (resultCode == 258 || resultCode == 0
                || resultCode == 259) && data != null){
            LoginParam mLoginParam =(LoginParam) data.getSerializableExtra("loginParam");
            // Calling equals on the literal keeps a missing _ap_action entry from throwing; only
            // continueLogin resumes login.
            if(mLoginParam != null && mLoginParam.externParams != null && "continueLogin".equals(mLoginParam.externParams.get("_ap_action"))){
                TBSsoLogin.loginAfterH5(this,mLoginParam);
            }
        }
    }
}
