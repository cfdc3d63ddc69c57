/*
 * Hosts a trade's local-view window: onCreate reads the trade business id from saved state or
 * intent extras, finds the Trade through TradeManager, and takes its local-view adapter rather
 * than the full-window adapter. Afterwards it relays key presses and the resume, pause, restart
 * and stop callbacks to that adapter when one was found; destroy, finish and activity results are
 * not relayed here. Early exits from onCreate are logged through LogUtils before the activity
 * finishes.
 */
package com.alipay.android.app.flybird.ui.window;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.alipay.android.app.AbsActivity;
import com.alipay.android.app.base.pay.IActivityAdapter;
import com.alipay.android.app.base.trade.Trade;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.base.util.MspContextUtil;
import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.util.ExceptionUtils;
import com.alipay.android.app.util.LogUtils;
import com.alipay.android.app.util.ResUtils;

public class FlybirdLocalViewActivity extends AbsActivity {

    /**
     * Local-view adapter of the trade found in onCreate; null when no trade matches, and the
     * forwarding methods then skip it.
     */
    private IActivityAdapter mActivityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, since a window feature cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        LogUtils.record(4, "msp", "FlybirdLocalViewActivity", "onCreate");

        try {
            int id;
            // The id comes from saved state when the activity is recreated, otherwise from the
            // launching intent; with no extras there is no trade to look up, so the activity
            // closes.
            if (savedInstanceState != null) {
                id = savedInstanceState.getInt(FlybirdIFormShower.KEY_ID);
            } else {
                if (getIntent().getExtras() == null) {
                    LogUtils.record(4, "msp", "FlybirdLocalViewActivity", "onCreate finish");
                    finish();
                    return;
                }

                id = getIntent().getExtras().getInt(FlybirdIFormShower.KEY_ID);

            }

            if (mActivityAdapter == null) {
                initActivityAdapter(id);
            }

            // A null adapter here means initActivityAdapter already reported the missing trade;
            // this path adds a second app error for the id and closes the window.
            if (mActivityAdapter != null) {

                mActivityAdapter.oncreate(savedInstanceState,this);
            } else {
                String title = MspContextUtil.getContext().getString(ResUtils.getStringId("mini_app_error"));
                ExceptionUtils.sendUiMsgWhenException(id, new AppErrorException(
                        ExceptionUtils.createExceptionMsg(title, 3)));
                LogUtils.record(4, "msp", "FlybirdLocalViewActivity", "mActivityAdapter==null finish");
                finish();
            }
        } catch (Exception e) {
            // Any exception from setup ends here: it is logged, the window closes and the error is
            // recorded under its class name, with nothing rethrown.
            LogUtils.printExceptionStackTrace(e);
            finish();
            StatisticManager.putFieldError("cs", e.getClass().getName(), e);
        }
    }

    /**
     * Uses getLocalViewAdapter, so this activity drives a different adapter from
     * FlyBirdWindowActivity for the same trade; a missing trade sends an app error for the id and
     * leaves the adapter null.
     */
    private void initActivityAdapter(int id) {
        TradeManager tradeManager = TradeManager.getInstance();
        Trade currentTrade = tradeManager.getTradeByBizId(id);
        if (currentTrade == null) {
            LogUtils.record(4, "msp", "FlybirdLocalViewActivity", "trade == null");
            String title = MspContextUtil.getContext().getString(ResUtils.getStringId("mini_app_error"));
            ExceptionUtils.sendUiMsgWhenException(id, new AppErrorException(
                    ExceptionUtils.createExceptionMsg(title, 5)));
        } else {
            mActivityAdapter = currentTrade.getLocalViewAdapter();
        }
    }

    /**
     * 按键事件先交给 adapter 处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Gives the adapter first refusal on the key; a throw from the adapter is swallowed and
        // the default handling runs.
        try {
            if (mActivityAdapter != null && mActivityAdapter.onKeyDown(keyCode, event)) {
                return true;
            }
        } catch (Throwable throwable) {
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mActivityAdapter != null) {
            mActivityAdapter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mActivityAdapter != null) {
            mActivityAdapter.onPause();
        }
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
    }
}
