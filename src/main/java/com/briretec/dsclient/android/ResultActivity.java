/*
 * Runs a full-screen "logging in" spinner while it finishes an SSO result handed to it by an
 * intent. The intent goes either to the Alipay SSO handler or to the generic result handler, and
 * each reports back through this activity's listener methods. Successful authorization is turned
 * into a TBSsoLogin call, and cancellation or failure shows a toast and closes the screen. A
 * receiver on the local broadcast bus closes the screen when the login SDK reports its final
 * outcome, and it lives from onCreate to onDestroy.
 */
package com.briretec.dsclient.android;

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

public class ResultActivity extends Activity implements IAlipayAuthEventHandler, ILoginListener {
    private Context context;
    private static final String TAG = "Login.ResultActivity";
    private static final String Tag = "Login.ResultActivity";
    /**
     * Created and registered in onCreate and unregistered in onDestroy; this field is what links
     * the two.
     */
    private BroadcastReceiver mLoginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // R comes from com.briretec.bbclient.android, so this layout and the view ids must exist
        // in that package.
        setContentView(R.layout.selvodor_login_result);
        // The casts in initView require the layout to give loadingView_heart an AnimationDrawable
        // and start_date a TextView, or they throw before the receiver is registered.
        initView();
        
        // The three branches act alike, so any of the SDK's outcome actions ends the activity; the
        // success callbacks rely on this to close the screen.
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
        // The application context is used for the manager, but registration stays tied to this
        // activity through the onDestroy unregister.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mLoginReceiver,filter);

        // Callbacks arrive on this activity: the alipayAuth* methods for an Alipay callback
        // intent, and onSuccess or onFail for any other intent.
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
        // All extras from the result intent go to TBSsoLogin.login unchanged, so a null extras
        // bundle is passed through as null.
        Bundle bundle = intent.getExtras();
        TBSsoLogin.login(this, bundle, new ISsoRemoteParam() {
            @Override
            public String getUmidToken() {
                // Each getter reads the shared AppInfo or data-provider singletons when TBSsoLogin
                // calls it, not when this object is built.
                return AppInfo.getInstance().getUmidToken();
            }

            @Override
            public String getTtid() {
                return DataProviderFactory.getDataProvider().getTTID();
            }

            @Override
            public String getServerTime() {
                // Server time and the three device identifiers are deliberately left null here.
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
        // Example: an exception with code 504 shows the cancel text, while any other code or a
        // null exception shows the failure text; both cases finish.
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
        // The log records only that a token arrived, and only when debugging is on.
        if (Debuggable.isDebug()) {
            TaoLog.Logd(Tag, "authToken received");
        }
        // Unlike the cancel and failure callbacks, this path does not finish; the outcome
        // broadcast does that.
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

        // A request code of 257 with result 258, 0 or 259 and a non-null intent is the only case
        // this method inspects.
        if(requestCode == 257
                && (resultCode == 258 || resultCode == 0
                || resultCode == 259) && data != null){
            LoginParam mLoginParam =(LoginParam) data.getSerializableExtra("loginParam");
            // Each link is null-checked before the map lookup, so a LoginParam without
            // externParams is skipped rather than throwing.
            if(mLoginParam != null && mLoginParam.externParams != null && "continueLogin".equals(mLoginParam.externParams.get("_ap_action"))){
                TBSsoLogin.loginAfterH5(this,mLoginParam);
            }
        }
    }
}
