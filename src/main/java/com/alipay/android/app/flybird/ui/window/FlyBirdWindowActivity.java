/*
 * Hosts one trade's full-window UI: on creation it reads the trade's business id from saved state
 * or from the launching intent's extras, looks up the matching Trade through TradeManager, and
 * takes that trade's IActivityAdapter. From then on the activity mostly relays its lifecycle, key
 * and activity-result callbacks to the adapter, each behind a null check so a missing adapter is
 * skipped. The id is written back in onSaveInstanceState so a recreated activity finds the same
 * trade. It also runs runtime permission requests, keeping pending callbacks in a SparseArray
 * keyed by request code until onRequestPermissionsResult answers them.
 */
package com.alipay.android.app.flybird.ui.window;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.alipay.android.app.AbsActivity;
import com.alipay.android.app.base.pay.IActivityAdapter;
import com.alipay.android.app.base.trade.Trade;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.base.util.MspContextUtil;
import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.framework.concurrent.GlobalExcutorUtil;
import com.alipay.android.app.helper.MspConfig;
import com.alipay.android.app.plugin.manager.PluginManager;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.sys.DeviceInfo;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.util.ExceptionUtils;
import com.alipay.android.app.util.LogUtils;
import com.alipay.android.app.util.ResUtils;

public class FlyBirdWindowActivity extends AbsActivity {

    /**
     * Set once in onCreate from the trade found by id; stays null when no trade matches, and every
     * forwarding method then skips the adapter.
     */
    private IActivityAdapter mActivityAdapter = null;

    /**
     * Trade business id taken from the intent or saved state; kept so onSaveInstanceState can
     * store it again under KEY_ID.
     */
    private int mId = 0;

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate because Android rejects window features once content has
        // been added to the window.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        if (DeviceInfo.canUseHardwareAcceleration())
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // 全局上下文尚未初始化时先初始化
        if (GlobalContext.getInstance().getContext() == null)
            GlobalContext.getInstance().init(this, MspConfig.create());

        try {
            final int colorId = ResUtils.getColorId("flybird_half_screen_bg");
            super.getWindow().setBackgroundDrawableResource(colorId);
            ExceptionUtils.appendTraceLog("_FWAAINIT");
            int id;
            // A recreated activity takes the id it saved itself in onSaveInstanceState; a fresh
            // launch needs it in the intent extras, and without any extras there is no trade to
            // show, so the activity closes at once.
            if (savedInstanceState != null)// 恢复数据
            {
                id = savedInstanceState.getInt(FlybirdIFormShower.KEY_ID);
            } else {
                // 初始化参数
                if (getIntent().getExtras() == null) {
                    finish();
                    return;
                }

                id = getIntent().getExtras().getInt(FlybirdIFormShower.KEY_ID);

            }
            mId = id;
            if (mActivityAdapter == null) {
                initActivityAdapter(id);
            }
            // When the adapter is still null, initActivityAdapter has already reported its own
            // error for a missing trade; this branch then reports a further app error for the id
            // and closes the window.
            if (mActivityAdapter != null) {
                mActivityAdapter.oncreate(savedInstanceState,this);
            } else {
                String title = MspContextUtil.getContext().getString(ResUtils.getStringId("mini_app_error"));
                ExceptionUtils.sendUiMsgWhenException(id, new AppErrorException(
                        ExceptionUtils.createExceptionMsg(title, 3)));

                finish();
            }

        } catch (Exception e) {
            // finish is guarded separately so a failure while closing cannot replace the original
            // exception, which is then recorded with its class name.
            try {
                finish();
            } catch (Throwable throwable) {
                LogUtils.printExceptionStackTrace(throwable);
            }

            String className = "";

            if (null != e.getClass()) {
                className = e.getClass().getName();
            }

            StatisticManager.putFieldError("cs", className, e);

            // Only a missing-resource exception is rethrown; any other exception ends here after
            // the window is closed and the error is recorded.
            if (null != className && className.contains("Resources$NotFoundException")) {
                throw e;
            }
        }

    }

    /**
     * Looks up the trade by business id and takes its full-window adapter; when no trade matches,
     * it sends an app error message for that id and leaves mActivityAdapter null.
     */
    private void initActivityAdapter(int id) {
        TradeManager tradeManager = TradeManager.getInstance();
        Trade currentTrade = tradeManager.getTradeByBizId(id);
        if (currentTrade == null) {
            String title = MspContextUtil.getContext().getString(ResUtils.getStringId("mini_app_error"));
            ExceptionUtils.sendUiMsgWhenException(id, new AppErrorException(
                    ExceptionUtils.createExceptionMsg(title, 5)));
        } else {
            mActivityAdapter = currentTrade.getAdapter();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the trade id across recreation of the activity; onCreate reads it back from this
        // bundle.
        outState.putInt(FlybirdIFormShower.KEY_ID, mId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mActivityAdapter != null) {
            mActivityAdapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mActivityAdapter != null) {
            mActivityAdapter.onPause();
        }
        LogUtils.printLog("safepaybase", "FlyBirdWindowActivity:onPause", 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mActivityAdapter != null) {
            mActivityAdapter.onDestroy();
        }
        LogUtils.record(4, "phonecashiermsp#flybird", "FlyBirdWindowActivity.onDestroy", "has been executed");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mActivityAdapter != null) {
            mActivityAdapter.onRestart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mActivityAdapter != null) {
            mActivityAdapter.onStop();
        }
        LogUtils.printLog("safepaybase", "FlyBirdWindowActivity:onStop", 1);
    }

    /**
     * 按键事件先交给 adapter 处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The adapter can consume the key by returning true; if it declines or throws, the
        // throwable is swallowed and the default Activity handling runs, so keys still work when
        // the adapter fails.
        try {
            if (mActivityAdapter != null && mActivityAdapter.onKeyDown(keyCode, event)) {
                return true;
            }
        } catch (Throwable throwable) {
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // After closing, the adapter gets its own finish call and the render engine is told to
        // destroy whatever it keeps under this activity's hashCode.
        super.finish();
        if (mActivityAdapter != null) {
            mActivityAdapter.finish();
        }
        PluginManager.getRender().destroy(this.hashCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mActivityAdapter != null) {
            mActivityAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtils.printLog("safepaybase", "FlyBirdWindowActivity:onBackPressed", 1);
    }

    /**
     * Checks a permission against this process's own pid and uid, which works on every API level,
     * unlike the runtime request flow.
     */
    public boolean hasSelfPermission(String permissionName) {
        return checkPermission(permissionName, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permissionName) {
        // Before API 23 permissions are granted at install time, so there is no rationale to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return super.shouldShowRequestPermissionRationale(permissionName);
        }
        return false;
    }

    /**
     * On API 23 and up the callback's identity hash code becomes the request code and the callback
     * waits in resultCallbacks; reusing the same callback object before the first answer arrives
     * replaces the stored entry. Below API 23 no dialog exists, so each permission's current grant
     * state is checked and the callback is invoked on the UI thread with a Bundle mapping
     * permission name to granted.
     */
    public void requestPermissions(final String permissions[], final ResultCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int requestCode = System.identityHashCode(callback);
            resultCallbacks.put(requestCode, callback);
            requestPermissions(permissions, requestCode);
        } else {
            GlobalExcutorUtil.executOnUIThread(new Runnable() {

                @Override
                public void run() {
                    final Bundle extras = new Bundle();
                    for (String permission : permissions) {
                        int ret = checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
                        extras.putBoolean(permission, ret == PackageManager.PERMISSION_GRANTED);
                    }
                    callback.onResult(extras);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The callback is removed as soon as it is fetched, so each request code is answered at
        // most once; an unknown code yields null and the result is dropped.
        final ResultCallback callback = resultCallbacks.get(requestCode);
        resultCallbacks.delete(requestCode);// 使用完即清除
        // Pairs names and results only up to the shorter array: with three permissions and two
        // results, only the first two get entries. A result of 0 is
        // PackageManager.PERMISSION_GRANTED.
        int len = permissions.length > grantResults.length ? grantResults.length : permissions.length;
        final Bundle extras = new Bundle();
        for (int i = 0; i < len; i++) {
            extras.putBoolean(permissions[i], grantResults[i] == 0);
        }
        if (callback != null) {
            callback.onResult(extras);
        }

    }

    /**
     * Pending permission callbacks keyed by request code; entries are added in requestPermissions
     * on API 23 and up and removed in onRequestPermissionsResult.
     */
    private SparseArray<ResultCallback> resultCallbacks = new SparseArray<ResultCallback>();

    /**
     * Receives a Bundle whose keys are permission names and whose boolean values tell whether each
     * was granted.
     */
    public interface ResultCallback {
        public void onResult(Bundle result);
    }

}
