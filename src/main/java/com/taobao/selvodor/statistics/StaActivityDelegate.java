/*
 * Ties activity lifecycle events to page statistics and to the view-click hook. Creating an
 * activity builds a PageViewHookImpl for it, and resume and pause report page appearance, record
 * an ENTER or LEAVE monitor entry, and start or stop the hook. Destroying the activity tears the
 * hook down and drops it.
 */
package com.taobao.selvodor.statistics;

import android.content.Intent;
import android.os.Bundle;

import com.taobao.selvodor.base.BaseActivity;
import com.taobao.alijk.statistics.IJKStaPage;
import com.taobao.alijk.statistics.JKSpmUtil;
import com.taobao.selvodor.base.IActivityDelegate;
import com.taobao.selvodor.monitor.ActivityMonitorInfo;
import com.taobao.selvodor.monitor.MonitorStreamManager;
import com.taobao.selvodor.utHelper.UTHelper;

public class StaActivityDelegate implements IActivityDelegate<BaseActivity> {

    private PageViewHookImpl mViewClickHook;

    @Override
    public void onActivityCreated(BaseActivity activity, Bundle savedInstanceState) {
        mViewClickHook = new PageViewHookImpl(activity);
    }

    @Override
    public void onActivityStarted(BaseActivity activity) {
    }

    @Override
    public void onActivityResumed(BaseActivity activity) {
        // Only activities implementing IJKStaPage report page appear and disappear events; monitor
        // entries and the hook apply to every activity.
        if (IJKStaPage.class.isInstance(activity)) {
            UTHelper.pageAppear(activity);
        }
        MonitorStreamManager.getInstance().addActivityMonitorInfo(ActivityMonitorInfo.ENTER, activity);
        // The hook exists only between create and destroy, so resume and pause check for it.
        if (mViewClickHook != null) {
            mViewClickHook.onResume();
        }
    }

    @Override
    public void onActivityPaused(BaseActivity activity) {
        if (IJKStaPage.class.isInstance(activity)) {
            // The page's spm is refreshed before the disappear event is reported.
            JKSpmUtil.updatePageSpm(activity);
            UTHelper.pageDisAppear(activity);
        }
        MonitorStreamManager.getInstance().addActivityMonitorInfo(ActivityMonitorInfo.LEAVE, activity);
        if (mViewClickHook != null) {
            mViewClickHook.onPause();
        }
    }

    @Override
    public void onActivityStopped(BaseActivity activity) {
    }

    @Override
    public void onActivityDestroyed(BaseActivity activity) {
        if (mViewClickHook != null) {
            mViewClickHook.onDestroy();
        }
        // Dropping the reference means later lifecycle calls skip the hook instead of reaching one
        // whose activity has been cleared.
        mViewClickHook = null;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {

    }
}
