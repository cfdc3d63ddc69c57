package com.taobao.alijk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.base.DdtBaseActivity;

/**
 * 首次启动引导页。SplashActivity opens it only on first use; its button goes on to the login
 * selection page.
 */
public class GuideActivity extends DdtBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_activity_guide);
        findViewById(R.id.selvodor_guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLoginSelect();
            }
        });
    }

    private void gotoLoginSelect() {
        Intent i = new Intent();
        i.setClassName(getPackageName(), "com.taobao.alijk.activity.LoginSelectActivity");
        startActivity(i);
        finish();
    }

    @Override
    public String getPageName() {
        return "Page_Guide";
    }
}
