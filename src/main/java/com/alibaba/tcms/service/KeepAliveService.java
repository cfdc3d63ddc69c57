/*
 * Job that restarts TCMSService when it is not running. onStartJob looks through the running
 * services for TCMSService in a process whose name contains ":TcmsService", starts it if none is
 * found, and reports the job finished at once.
 */
package com.alibaba.tcms.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class KeepAliveService extends JobService {

    private static final String TAG = "KeepAliveService";

    public KeepAliveService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        if (!isServiceRunning(KeepAliveService.this, TCMSService.class.getName())) {
            Intent restartIntent = new Intent(KeepAliveService.this, TCMSService.class);
            try {
                // Any failure to start the service is swallowed, so the job still completes
                // normally.
                startService(restartIntent);
            } catch (Throwable e) {}
        }
        // Returning false tells JobScheduler that no work continues in the background, so the job
        // ends here.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // False asks the system not to reschedule the job when it is stopped early.
        return false;
    }

    /**
     * 检查service是否运行
     *
     * @param context   上下文
     * @param className service的名称
     * @return true 运行， false 没有运行
     */
    private boolean isServiceRunning(Context context, String className) {
        ActivityManager mActivityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> mServiceList =
                mActivityManager.getRunningServices(Integer.MAX_VALUE);
        // A null or empty list counts as not running, so onStartJob then starts the service.
        if (mServiceList == null || mServiceList.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo runningServiceInfo : mServiceList) {
            if (runningServiceInfo.service.getPackageName().equals(context.getPackageName())) {
                //只判断实现类的类名是否相等
                if (className.equals(runningServiceInfo.service.getClassName())) {
                    // The service must also run in the ":TcmsService" process; a TCMSService entry
                    // in any other process of this package counts as not running.
                    if (runningServiceInfo.process.contains(":TcmsService")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
