/*
 * Stores the time a power-off or power-on broadcast arrives and starts TCMSService on boot
 * broadcasts and on any other action it receives. Both shutdown actions only write PowerOffTime to
 * the "XPushStatistics" preferences and return. The three power-on actions write PowerOnTime and
 * then start the service. Any action that matches none of them, including a null action, starts
 * the service and writes nothing.
 */
package com.alibaba.tcms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.tcms.service.TCMSService;
import com.alibaba.tcms.utils.TcmsTimeUtils;
import com.alibaba.wxlib.util.IMPrefsTools;

/**
 * 接收特殊的系统消息（开关机），启动TcmsService
 */
public class TcmsCommonBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Every Throwable is caught below, so a failure in the preferences or in starting the
        // service never propagates out of onReceive.
        try {
            if (intent == null) {
                return;
            }
            // The editor is created for every non-null intent, even when the action ends up
            // writing nothing.
            SharedPreferences mPref = IMPrefsTools.getPreferences(context, "XPushStatistics");
            SharedPreferences.Editor statisticsEditor = mPref.edit();

            String action = intent.getAction();
            if ("android.intent.action.ACTION_SHUTDOWN".equals(action)) {
                // Times are in server seconds, and commit writes synchronously, so the value is
                // stored before the receiver returns while the device is shutting down.
                statisticsEditor.putLong("PowerOffTime", TcmsTimeUtils.getServerTimeInSec());
                statisticsEditor.commit();
                return;
            }
            // Android7.0支持direct boot模式
            if ("android.intent.action.LOCKED_BOOT_COMPLETED".equals(action)) {
                // Each power-on action overwrites PowerOnTime, so if LOCKED_BOOT_COMPLETED and
                // then BOOT_COMPLETED both arrive, the later time is kept.
                statisticsEditor.putLong("PowerOnTime", TcmsTimeUtils.getServerTimeInSec());
                statisticsEditor.commit();

                Intent i = new Intent(context, TCMSService.class);
                context.startService(i);
                return;
            }
            if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
                statisticsEditor.putLong("PowerOnTime", TcmsTimeUtils.getServerTimeInSec());
                statisticsEditor.commit();

                Intent i = new Intent(context, TCMSService.class);
                context.startService(i);
                return;
            }
            // MEDIA_CHECKING is handled exactly like a boot broadcast: it records a power-on time
            // and starts the service.
            if ("android.intent.action.MEDIA_CHECKING".equals(action)) {
                statisticsEditor.putLong("PowerOnTime", TcmsTimeUtils.getServerTimeInSec());
                statisticsEditor.commit();

                Intent i = new Intent(context, TCMSService.class);
                context.startService(i);
                return;
            }
            // 快速启动机型的关机
            if ("android.intent.action.QUICKBOOT_POWEROFF".equals(action)) {
                statisticsEditor.putLong("PowerOffTime", TcmsTimeUtils.getServerTimeInSec());
                statisticsEditor.commit();
                return;
            }
            // The fallback for any unmatched or null action starts the service without touching
            // the statistics.
            Intent i = new Intent(context, TCMSService.class);
            context.startService(i);
        } catch (Throwable e) {
            // 忽略广播处理中的所有异常
        }
    }
}
