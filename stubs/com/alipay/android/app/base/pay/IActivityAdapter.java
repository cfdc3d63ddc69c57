/* Stand-in for the payment cashier runtime's base of the objects that drive a hosting activity. */
package com.alipay.android.app.base.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

public abstract class IActivityAdapter {
    public abstract void oncreate(Bundle savedInstanceState, Activity activity);

    public void onResume() {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void finish() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void showContentView(int viewType) {
    }

    public void onBncbBack(String refer) {
    }
}
