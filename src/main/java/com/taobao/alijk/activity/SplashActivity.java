/*
 * Launch screen that waits for app startup, optionally restores the login, then opens the guide on
 * first launch or the login selection page afterwards. onCreate either continues at once when
 * JKStartupManager reports startup finished, or posts a Coordinator task that waits for it first.
 * runAfterInited then routes through auto-login, whose success and failure callbacks both end in
 * gotoMainActivity, and sends a local broadcast. A boolean in a private SharedPreferences file
 * records whether the guide has been shown.
 */
package com.taobao.alijk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.im.helper.ImManager;
import com.taobao.selvodor.init.JKStartupManager;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.alijk.trackBuried.performance.TimeProfiler;
import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;
import com.taobao.android.task.Coordinator;
import com.taobao.diandian.util.TaoLog;

public class SplashActivity extends DdtBaseActivity {
    public static final String GUIDE_PREFERENCE = "guide.preferences";
    public static final String GUIDE_IS_FIRST = "is_first";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TimeProfiler.startHotLaunch();
        TimeProfiler.start(65199, "Page_Welcome", "load");
        TaoLog.Logi("SplashActivity", "start" + System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ddt_activity_splash);

        // When startup is already finished the next step runs directly; otherwise it is deferred
        // to a Coordinator task.
        if (JKStartupManager.getInstance(getApplication()).isFinished())
        {
            runAfterInited();
        } else {
        	Coordinator.postTask(new Coordinator.TaggedRunnable("SplashActivity_Tjob") {
        		@Override
        		public void run() {
        			new InitJobComplete().run();
        		}
        	});
		}
        TaoLog.Logi("SplashActivity", "create end" + System.currentTimeMillis());

        initConfig();
    }


    private class InitJobComplete implements Runnable{
        @Override
        public void run() {
            if(!JKStartupManager.getInstance(getApplication()).isFinished()) {
                // Waits at most 60000 ms (60 s); runAfterInited runs afterwards even if startup
                // has still not finished.
                JKStartupManager.getInstance(getApplication()).waitUntilFinish(60000L);
            }
            runAfterInited();

        }
    }

    private void initConfig() {
        // Only the exact config string "true" turns the flag on; any other value, including a
        // missing one, turns it off.
        GlobalConfig.MTOP_TLOG_ENABLE = "true".equals(JKOrangeConfigCenterUtil.getInstance().getConfig("common_config", "mtop_response_tlog_enabled"));
        TaoLog.Logi(TAG, "mtop_response_tlog_enabled:" + GlobalConfig.MTOP_TLOG_ENABLE);
    }

    private void runAfterInited() {
        if (UserInfo.getInstance().isLogin()) {
            mLoginUtil.autoLogin();
        } else {
            gotoMainActivity();
        }
        // The broadcast is sent whichever branch was taken, even before auto-login completes.
        Intent intent = new Intent("local_broadcast_first_foreground_and_startup_finish");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    private void gotoMainActivity() {
        if (isFirstUse()) {
            Intent i = new Intent();
            i.setClassName(getPackageName(), "com.taobao.alijk.activity.GuideActivity");
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            // The flag is cleared right after the guide starts, so only the first launch sees the
            // guide; commit writes it synchronously.
            updateFistUsePreference();
            finish();
            overridePendingTransition(R.anim.ddt_slide_in_right, R.anim.ddt_slide_out_left);
        } else {
            Intent i = new Intent();
            i.setClassName(getPackageName(), "com.taobao.alijk.activity.LoginSelectActivity");
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            overridePendingTransition(R.anim.ddt_slide_in_right, R.anim.ddt_slide_out_left);
        }
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        ImManager.getInstance().loginIm(null);
        gotoMainActivity();
    }

    @Override
    public void onLoginFailed() {
        super.onLoginFailed();
        gotoMainActivity();
    }

    /**
     * 判断是否是第一次启动
     */
    private boolean isFirstUse() {
        // A missing key reads as true, so a fresh install counts as first use.
        return getSharedPreferences(GUIDE_PREFERENCE, MODE_PRIVATE).getBoolean(GUIDE_IS_FIRST, true);
    }

    /**
     * 更新是否是第一次启动
     */
    private void updateFistUsePreference() {
        SharedPreferences pre = getSharedPreferences(GUIDE_PREFERENCE, MODE_PRIVATE);
        SharedPreferences.Editor ep = pre.edit();
        ep.putBoolean(GUIDE_IS_FIRST, false);
        ep.commit();
    }

}
