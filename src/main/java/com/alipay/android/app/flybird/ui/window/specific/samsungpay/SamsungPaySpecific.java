package com.alipay.android.app.flybird.ui.window.specific.samsungpay;

import android.app.Activity;
import android.content.Intent;

import com.alipay.android.app.flybird.ui.window.specific.IBizSpecific;

public class SamsungPaySpecific implements IBizSpecific {

    private Activity mActivity;

    public SamsungPaySpecific(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void showLoading() {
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
        // Does nothing until update() has swapped in the loading activity. Before that, mActivity
        // is still the launching activity.
        if (null != mActivity && mActivity instanceof SamsungPaySpecificActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((SamsungPaySpecificActivity) mActivity).exitLoading();
                }
            });
        }
    }

    @Override
    public void update(Activity activity) {
        this.mActivity = activity;
    }

}
