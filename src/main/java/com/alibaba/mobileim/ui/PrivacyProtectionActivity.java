/*
 * Full-screen activity without a window title that shows the privacy protection layout and puts
 * its own heading in the CoTitleBar.
 */
package com.alibaba.mobileim.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.briretec.bbclient.android.R;
import com.taobao.qui.component.titlebar.CoTitleBar;

public class PrivacyProtectionActivity extends Activity {
    CoTitleBar coTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android refuses window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy_protection);
        coTitleBar = (CoTitleBar) findViewById(R.id.cotitle);
        coTitleBar.setTitle("隐私保护条款");
    }
}
