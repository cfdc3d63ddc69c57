/*
 * Full-screen loading screen for the special pay flow. onCreate shows a spinning progress bar,
 * repainted every 30 ms by a Handler task that reposts itself. It then registers itself with
 * BizSpecificDispatcher, so a dismissal asked for before it existed is carried out. exitLoading
 * posts the close onto that Handler, which stops the loop and finishes without the usual
 * transition.
 */
package com.alipay.android.app.flybird.ui.window.specific.samsungpay;

import android.os.Bundle;
import android.os.Handler;

import com.alipay.android.app.AbsActivity;
import com.alipay.android.app.flybird.ui.window.specific.BizSpecificDispatcher;
import com.alipay.android.app.util.LogUtils;
import com.alipay.android.app.util.ResUtils;

public class SamsungPaySpecificActivity extends AbsActivity {

    private final static String TAG = "SamsungPaySpecificActivity";
    private CircleProgressBar mCircleProgressBar;
    private boolean isContinuousShowLoading;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.record(15, "phonecashiermsp#samsungPay", TAG, "onCreate");
        setContentView(ResUtils.getLayoutId("specific_samsungpay_loading_layout"));
        mCircleProgressBar = (CircleProgressBar) findViewById(ResUtils.getId("specific_samsungpay_circle_progressbar"));
        isContinuousShowLoading = true;
        handler = new Handler();
        // Repaints every 30 ms. The loop stops once exitLoading or onDestroy clears the flag or
        // exitLoading nulls the handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The cast binds before the division, so the clock is cut to 32 bits first and
                    // then divided by 4. At one repaint per 30 ms, the start value moves by about
                    // 7 each time.
                    mCircleProgressBar.setmStart((int) System.currentTimeMillis() / 4);
                    if (isContinuousShowLoading && null != handler)
                        handler.postDelayed(this, 30);
                } catch (Exception e) {
                    LogUtils.record(8, "phonecashiermsp#samsungPay", TAG, e.getMessage());
                }
            }
        }, 30);
        // Must follow the Handler setup, because a held dismissal runs exitLoading at once from
        // here, and exitLoading does nothing while handler is null.
        BizSpecificDispatcher.getInstance().update(this);
    }

    @Override
    protected void onDestroy() {
        isContinuousShowLoading = false;
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public void exitLoading() {
        LogUtils.record(15, "phonecashiermsp#samsungPay", TAG, "exitLoading");
        if (null != handler) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    isContinuousShowLoading = false;
                    handler = null;
                    finish();
                    overridePendingTransition(-1, -1);
                }
            });
        }
    }
}
