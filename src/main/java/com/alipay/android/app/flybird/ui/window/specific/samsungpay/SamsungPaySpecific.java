package com.alipay.android.app.flybird.ui.window.specific.samsungpay;

import android.app.Activity;
import android.content.Intent;

import com.alipay.android.app.flybird.ui.window.specific.IBizSpecific;

public class SamsungPaySpecific implements IBizSpecific {

    private Activity mActivity;

    private volatile boolean mPendingDismiss;

    public SamsungPaySpecific(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void showLoading() {
        mPendingDismiss = false;
        if (null != mActivity) {
            // Posted to the UI thread, so showLoading can be called from any thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, SamsungPaySpecificActivity.class);
                    mActivity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void dismissLoading() {
        // Until update() has swapped in the loading activity, the request is held and carried out
        // there. Before that, mActivity is still the launching activity. Once the exit is handed
        // over, the activity is let go, so the dispatcher singleton does not keep it.
        if (null != mActivity && mActivity instanceof SamsungPaySpecificActivity) {
            final SamsungPaySpecificActivity loading = (SamsungPaySpecificActivity) mActivity;
            mActivity = null;
            loading.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loading.exitLoading();
                }
            });
        } else {
            mPendingDismiss = true;
        }
    }

    @Override
    public void update(Activity activity) {
        this.mActivity = activity;
        if (mPendingDismiss && activity instanceof SamsungPaySpecificActivity) {
            mPendingDismiss = false;
            dismissLoading();
        }
    }

}
