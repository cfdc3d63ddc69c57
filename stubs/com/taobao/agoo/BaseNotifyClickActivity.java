/*
 * Stand-in for the outside notification push SDK's click screen for phone-vendor channels: the
 * intent it is opened with goes to onMessage (the message JSON in the extra "body").
 */
package com.taobao.agoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BaseNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    public void onMessage(Intent intent) {
    }
}
