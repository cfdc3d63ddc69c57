/*
 * Hosts the Taobao binding screen. It builds a TaobaoBindFragment from the launching intent's bind
 * flag, account id and nick, passes the login parameters to it as arguments, and swaps it into the
 * login container in place of any existing fragment. A HomeWatcher, started in onCreate and again
 * on each restart, sends a local pause broadcast on home-key presses and also finishes the
 * activity on a short press. The watcher is stopped in onDestroy. Activity results are forwarded
 * to the bind fragment while it is visible.
 */
package com.ali.user.mobile.login.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.login.param.LoginParam;
import com.alibaba.fastjson.JSON;
import com.briretec.bbclient.android.R;

/**
 * 绑定淘宝界面
 * 
 */

public class BindActivity extends UserLoginActivity {
    /**
     * Created in onCreate; onRestart and onDestroy dereference it without a null check, so they
     * rely on onCreate having run.
     */
    private HomeWatcher mHomeWatcher;                       //系统slide窗口

    private BroadcastReceiver mHomeReceiver;                //系统slide窗口接收器

    @Override
    protected void onRestart() {
        Log.d(TAG, "onRestart");
        // Re-arms home-key watching each time the activity comes back from the stopped state.
        mHomeWatcher.startWatch();
        super.onRestart();

    }



    public final String TAG = "BindActivity";
    boolean callback;

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                // A short home press ends this activity and then sends the pause action through
                // LocalBroadcastManager, so only receivers in this app process get it.
                finish();
                Intent intent = new Intent("com.ali.user.sdk.meizu.PAUSE");
                LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(intent);
            }

            @Override
            public void onHomeLongPressed() {
                // A long press only broadcasts the pause action, and the activity stays open.
                Intent intent = new Intent("com.ali.user.sdk.meizu.PAUSE");
                LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(intent);
            }
        });
        mHomeWatcher.startWatch();
    }

    @Override
    protected void openFragmentByAppId(Intent intent) {
        // Binding is treated as needed when the extra is absent. The account id and nick may be
        // null and are handed to setNeedBind unchanged.
        boolean isneedbind = intent.getBooleanExtra("aliusersdk_isNeedBind", true);
        String accountId = intent.getStringExtra("aliusersdk_accountId");
        String rawaccount = intent.getStringExtra("aliusersdk_taobaoNick");
        TaobaoBindFragment fragment = new TaobaoBindFragment();
        fragment.setNeedBind(isneedbind, accountId, rawaccount);
        // Arguments are set before the fragment is added, because Android forbids setting them
        // once the fragment is attached and its state saved.
        setFragmentArgs(intent, fragment);
        commitFragment2Background(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks the fragment up by the tag that commitFragment2Background assigns. Results are
        // forwarded only while it is visible, after the parent has already handled them.
        Fragment fragment = mFragmentManager.findFragmentByTag("aliuser_taobao_bind");
        if (fragment != null && fragment.isVisible()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Arguments are set only when the intent holds a LoginParam; otherwise the fragment keeps
     * whatever arguments it had. The LoginParam is stored as a JSON string, the form that
     * AlipayUserLoginFragment.initParams parses back.
     */
    protected void setFragmentArgs(Intent intent, Fragment fragment) {
        if (intent != null) {
            LoginParam mLoginParam = (LoginParam)intent.getSerializableExtra("key_loginParam");
            if (mLoginParam != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("ut_from_register", intent.getBooleanExtra("ut_from_register", false));
                bundle.putBoolean("from_register", intent.getBooleanExtra("from_register", false));
                bundle.putSerializable("key_loginParam", JSON.toJSONString(mLoginParam));
                fragment.setArguments(bundle);
            }
        }
    }

    /**
     * Removes whatever fragment occupies loginContainer, then adds the new one under the tag
     * aliuser_taobao_bind. Both commits use commitAllowingStateLoss, so they don't throw after
     * state has been saved, but the change can be lost on restore.
     */
    protected void commitFragment2Background(Fragment fragment) {
        Fragment loginfragment = mFragmentManager.findFragmentById(R.id.loginContainer);
        if (loginfragment != null) {
            mFragmentManager.beginTransaction().remove(loginfragment).commitAllowingStateLoss();
        }
        if (fragment != null) {
            mFragmentManager.beginTransaction().add(R.id.loginContainer, fragment, "aliuser_taobao_bind")
                .commitAllowingStateLoss();
        }
    }

    /**
     * Handles system-dialog-close broadcasts. For any reason value, including a missing one, it
     * sends the same local pause broadcast, because none of the reason comparisons changes the
     * outcome.
     */
    class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String LOG_TAG = "HomeReceiver";

        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";

        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";

        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            TLogAdapter.i(LOG_TAG, "onReceive: action: " + action);

            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);

                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {

                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {

                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {

                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {

                }
                Intent intent1 = new Intent("com.ali.user.sdk.meizu.PAUSE");
                LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(intent1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the watcher after the parent's teardown, matching the startWatch calls in onCreate
        // and onRestart.
        mHomeWatcher.stopWatch();
    }
}
