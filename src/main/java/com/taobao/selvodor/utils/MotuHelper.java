/*
 * Wraps AppMonitor reporting behind one shared instance and a static on/off flag. initMotu
 * registers measure sets for the splash, home and location pages, three search pages and network
 * calls, then sets up MonitorLogHelper and an activity lifecycle hook. Each commit, begin, end and
 * transaction method forwards to AppMonitor only while the flag is on; when it is off, reports are
 * dropped. The failure commits also build a text record for commitMonitorLog. That method adds the
 * user, the top activity, a timestamp and the older of the two activity names that the lifecycle
 * hook keeps in a shared queue.
 */
package com.taobao.selvodor.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.Transaction;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.monitor.MonitorStreamManager;
import com.taobao.selvodor.monitor.helper.MonitorLogHelper;
import com.taobao.diandian.util.TaoLog;
import com.taobao.ecoupon.network.business.RemoteBusiness;
import com.taobao.login4android.Login;
import com.taobao.mobile.dipei.util.GetAppKeyFromSecurity;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MotuHelper {

    /**
     * Created eagerly when the class loads; getInstance returns this same object every time.
     */
    private static MotuHelper mHelper = new MotuHelper();
    /**
     * Static, so setOnOff changes behaviour for every caller at once, and initMotu registers
     * nothing if this is false when it runs.
     */
    private static boolean isOpen = true; //是否开启性能统计

    /**
     * Filled only by the onActivityResumed callback and holds at most two local class names, with
     * the oldest at the head. commitMonitorLog reads the head with peek and logs it as START_FROM.
     */
    private static Queue<String> sResumeQueue = new ConcurrentLinkedQueue<String>();

    /**
     * The monitor point names below are paired with a module name in AppMonitor.register. Home,
     * splash and location all use "time" and are told apart only by their module.
     */
    public static final String HOME_MONITOR_NAME = "time";

    public static final String NET_WORK_MODULE = "Network";
    public static final String LOCATE = "Locating";
    public static final String PAY = "pay";
    public static final String BUILD_PAY = "buildPay";
    public static final String DO_PAY = "doPay";
    public static final String QUICK_PAY ="QuickPay";
    public static final String WW_LOGIN = "WWLogin";
    public static final String OPEN_IM_LOGIN = "OpenImLogin";
    public static final String LOGIN = "Login";
    public static final String MTOP_API = "mtopApi";

    /**
     * Dimension key registered for the PERFORMANCE/Network point in initMotu; DimensionValueSet
     * values committed to that point must use this key.
     */
    public static final String API = "api";
    public static final String DATA_SIZE = "dataSize";
    public static final String LOAD_DATA_TIME = "load_data_time";
    public static final String SEARCH_JUMP_TIME = "jump_time";
    public static final String NET_WORK_TIME = "net_work_time";

    /*获取地址*/
    public static final String GET_ADDRESS = "GetAddress";
    public static final String GET_LAT_LONT = "sysLoc";

    public static final String EMPTY_DATA_ERROR_CODE = "-1";
    public static final String HOME_MODULE_NAME = "Page_Home";
    public static final String LOCATION_MODULE_NAME = "Page_LocationManager";
    public static final String SPLASH_MODULE_NAME = "Page_Splash";
    public static final String SEARCH_MODULE_NAME = "Page_Search";
    public static final String SEARCH_RESULT_MODULE_NAME = "Page_Search_Result";
    public static final String SPU_SEARCH_RESULT_MODULE_NAME = "Page_Spu_Search_Result";

    public static final String SPLASH_MONITOR_NAME = "time";

    public static final String DIABETES_PLUS = "DiabetesPlus";
    public static final String INTELLIGENT_CARE_MODULE = "IntelligentCare";

    public static final String LOCATION_MONITOR_NAME = "time";
    /**
     * Shared by the three search modules, which initMotu registers with the same measure set.
     */
    public static final String SEARCH_MONITOR_NAME = "consume_time";
    public static final String TAKE_TIME = "takeTime";
    /**
     * Used as the module, with NET_WORK_MODULE as the monitor point, for the network stat that
     * carries TAKE_TIME, dataSize and the API dimension.
     */
    public static final String PERFORMANCE = "performance";
    public static final String PAGE_ROUTE_ERROR = "pageRouteError";
    public static final String PAGE_ROUTE = "PAGE_ROUTE";

    /**
     * Private so the eager static instance is the only one.
     */
    private MotuHelper(){

    }

    /**
     * Each measure name added here is what later Stat commits to the matching module and monitor
     * point must use. Nothing is registered when the flag is off at call time.
     */
    public void initMotu(){

        if (isOpen) {
            // The key and channel id are only written to the debug log here; nothing later in the
            // method reads them.
            String appKey = GetAppKeyFromSecurity.getAppKey(0);
            TaoLog.Logd("","------------------>appKey="+appKey);
    		String channelId = GlobalConfig.getTTID();
    		TaoLog.Logd("","------------------>channelId="+channelId);

    		/**
             * SPLASH_MONITOR_NAME
             * LOAD_TIME: 单机耗时 毫秒数
             */
    		MeasureSet measureSet = MeasureSet.create();
    		measureSet.addMeasure("load_time");
            measureSet.addMeasure("load_time_before_handler");
            /**
             * LOCATION_MONITOR_NAME
             * 定位总时间
             * 高德时间
             * Server获取时间
             */
            MeasureSet locateMeasure = MeasureSet.create();
            locateMeasure.addMeasure("locate_time");
            locateMeasure.addMeasure("locate_amap_time");
            locateMeasure.addMeasure("locate_server_time");
            

            
    		/**
             * HOME_MONITOR_NAME
             * NETWORK_TIME : 网络耗时时间
             * HEALTHTOP_TIME:健康top
             * process_up_data_time    //上层数据处理时间
             * process_down_data_time  //下层数据处理时间
             */
            MeasureSet homeMeasureSet = MeasureSet.create();
            homeMeasureSet.addMeasure("network_time");
            homeMeasureSet.addMeasure("healthtop_time");
            homeMeasureSet.addMeasure("expert_time");
            homeMeasureSet.addMeasure("divider_time");
            homeMeasureSet.addMeasure("process_up_data_time");
            homeMeasureSet.addMeasure("process_down_data_time");
            homeMeasureSet.addMeasure("ad_time");
            homeMeasureSet.addMeasure("fd_time");
            homeMeasureSet.addMeasure("nearby_time");
            homeMeasureSet.addMeasure("category_time");
            homeMeasureSet.addMeasure("sales_time");

            // A null dimension set means these points carry measures only, with no dimension
            // values.
            AppMonitor.register(SPLASH_MODULE_NAME, SPLASH_MONITOR_NAME, measureSet,null);
            AppMonitor.register(HOME_MODULE_NAME,HOME_MONITOR_NAME,homeMeasureSet,null);
            AppMonitor.register(LOCATION_MODULE_NAME, LOCATION_MONITOR_NAME, locateMeasure,null);

            /**
             * SEARCH_MONITOR_NAME
             * jump_time 跳转时间
             * net_work_time 网络耗时时间
             * load_data_time 加载数据时间
             */
            MeasureSet searchMeasureSet = MeasureSet.create();
            searchMeasureSet.addMeasure("jump_time");
            searchMeasureSet.addMeasure("net_work_time");
            searchMeasureSet.addMeasure("load_data_time");

            // The same searchMeasureSet object is passed for all three search modules, so they
            // share the same three measures.
            AppMonitor.register(SEARCH_MODULE_NAME,SEARCH_MONITOR_NAME,searchMeasureSet,null);
            AppMonitor.register(SEARCH_RESULT_MODULE_NAME,SEARCH_MONITOR_NAME,searchMeasureSet,null);
            AppMonitor.register(SPU_SEARCH_RESULT_MODULE_NAME,SEARCH_MONITOR_NAME,searchMeasureSet,null);

            /**
             * Mtop 请求
             * TAKE_TIME 花费时间
             * dataSize 返回内容长度
             */
            MeasureSet mtopMeasureSet = MeasureSet.create();
            mtopMeasureSet.addMeasure(TAKE_TIME);
            mtopMeasureSet.addMeasure("dataSize");

            // The network point is the only one registered with a dimension, so its commits can be
            // split by API name.
            DimensionSet dim = DimensionSet.create();
            dim.addDimension(API); //接口名称

            AppMonitor.register(PERFORMANCE,NET_WORK_MODULE,mtopMeasureSet,dim);

            // In debug builds the sampling rate is set to 10000 and real-time debug upload is
            // switched on with the map below.
            if (GlobalConfig.isDebug()){

                //debug时全部采样
			AppMonitor.setSampling(10000);

			HashMap<String, String> debugInfo = new HashMap<String, String>();
			debugInfo.put("debug_api_url",
					"http://debug-upload.example/online/UploadRecords.do");
			debugInfo.put("debug_key", "YOUR_DEBUG_KEY");
			debugInfo.put("debug_sampling_option", "true");
			AppMonitor.turnOnRealTimeDebug(debugInfo);
            }
            
            // registerActivityLifecycle adds a new callback on every call, so each further run of
            // initMotu with the flag on adds another queue writer.
            MonitorLogHelper.init(GlobalConfig.getApplication());
            registerActivityLifecycle();//记录最近恢复的页面，用于监控日志
        }
    }

    public static MotuHelper getInstance()
    {
        return mHelper;
    }

    public boolean isOnOff(){
        return isOpen;
    }

    public void setOnOff(boolean onOff) {
        isOpen = onOff;
    }

    /**
     * Counter commit without an extra argument; ignored while the flag is off.
     */
    public void counterCommit(String module, String commitPoint, double value){
        if (isOpen) {
            AppMonitor.Counter.commit(module, commitPoint, value);
        }
    }

    /**
     * Counter commit with an extra argument string; it is not related to the Stat commit overloads
     * further down.
     */
    public void commit(String module, String commitPoint, String arg, double value) {
        if (isOpen) {
            AppMonitor.Counter.commit(module, commitPoint, arg, value);
        }
    }

    public void commitSuccess(String module, String commitPoint) {
        if (isOpen) {
            AppMonitor.Alarm.commitSuccess(module, commitPoint);
        }
    }

    public void commitSuccess(String module, String commitPoint, String arg) {
        if (isOpen) {
            AppMonitor.Alarm.commitSuccess(module, commitPoint, arg);
        }
    }

    /**
     * Reports the alarm and then sends "errorCode\nerrorMsg\n" to the monitor log, keyed by
     * commitPoint. The module name is not passed to the log.
     */
    public void commitFail(String module, String commitPoint, String errorCode,String errorMsg){
        if (isOpen) {
            AppMonitor.Alarm.commitFail(module, commitPoint, errorCode, errorMsg);

            String monitorArgs = errorCode + "\n" + errorMsg + "\n";

            commitMonitorLog(commitPoint, errorCode, monitorArgs);
        }
    }

    /**
     * Writes the log unless the config value equals "false", ignoring case; a missing or null
     * value counts as on. uploadStreamInfoIfNec runs whether or not a log entry was made. Every
     * exception is swallowed, so failure reporting never throws to the caller.
     */
    private void commitMonitorLog(String commitPoint, String errorCode, String monitorArgs) {
        try {

            String isMonitorLogOpen = JKOrangeConfigCenterUtil.getInstance().getConfig("common_config", "isMonitorLogOpen");
            if(!"false".equalsIgnoreCase(isMonitorLogOpen)){
                Bundle bundle = new Bundle();
                bundle.putString("TB_USER_ID", Login.getUserId());
                bundle.putString("TB_USER_NICK", Login.getNick());
                bundle.putString("MODULE", commitPoint);
                bundle.putString("BUSINESS", errorCode);

                // The suffix is built in one expression, so if anything in it throws, monitorArgs
                // keeps its earlier value and CONTENT is still sent without the suffix.
                try {
                    // Appends " AT <top activity> <time to milliseconds> START_FROM <queue head>".
                    // If no activity has resumed yet, peek returns null and the text reads "null".
                    monitorArgs = monitorArgs + " AT " + Utils.getTopActivity(GlobalConfig.getApplication()) + " " + DateTimeUtil.getDateTime("yyyy-MM-dd HH:mm:ss + SSS") + " START_FROM " + sResumeQueue.peek();
                } catch(Exception e) {

                }
                bundle.putString("CONTENT", monitorArgs);

                MonitorLogHelper.commitFail(bundle);
            }

            // Runs even when the monitor log is switched off by config.
            MonitorStreamManager.getInstance().uploadStreamInfoIfNec();

        } catch (Exception e) {
        }
    }

    /**
     * Same as the six-argument form with an empty extra message, which still leaves a blank line
     * in the record.
     */
    public void commitFail(String module, String commitPoint, String arg, String errorCode, String errorMsg) {
        commitFail(module, commitPoint, arg, errorCode, errorMsg, "");
    }

    public void commitFail(String module, String commitPoint, String arg, String errorCode, String errorMsg, String msgForMonitorLog) {
        if (isOpen) {
            AppMonitor.Alarm.commitFail(module, commitPoint, arg, errorCode, errorMsg);

            // The record order is errorCode, errorMsg, arg, extra message, with each followed by a
            // newline; commitMonitorLog then appends its suffix.
            String monitorArgs = errorCode + "\n" + errorMsg + "\n" + arg + "\n"+msgForMonitorLog+"\n";

            commitMonitorLog(commitPoint, errorCode, monitorArgs);
        }
    }

    /**
     * Stat commit of a single value under the given dimensions.
     */
    public void commit(String module, String commitPoint, DimensionValueSet dimensionValues, double value) {
        if (isOpen) {
            AppMonitor.Stat.commit(module, commitPoint, dimensionValues, value);
        }
    }

    /**
     * Stat commit of several measures at once under the given dimensions.
     */
    public void commit(String module, String commitPoint, DimensionValueSet dimensionValues, MeasureValueSet value) {
        if (isOpen) {
            AppMonitor.Stat.commit(module, commitPoint, dimensionValues, value);
        }
    }

    /**
     * Stat commit of a single value with no dimensions.
     */
    public void stateCommit(String module, String commitPoint, double value) {
        if (isOpen) {
            AppMonitor.Stat.commit(module, commitPoint, value);
        }
    }

    /**
     * Starts a timed Stat measure; paired with end below, which takes the same three arguments.
     */
    public void begin(String module, String commitPoint, String stringField) {
        if (isOpen) {
            AppMonitor.Stat.begin(module, commitPoint, stringField);
        }
    }

    public void end(String module, String commitPoint, String stringField) {
        if (isOpen) {
            AppMonitor.Stat.end(module, commitPoint, stringField);
        }
    }

    /**
     * Returns null while the flag is off, so callers must check for null before using the
     * transaction.
     */
    public Transaction createTransaction(String module, String commitPoint){
        Transaction transaction = null;
        if (isOpen){
            transaction = AppMonitor.Stat.createTransaction(module, commitPoint);
        }
        return transaction;
    }

    @NonNull
    public static String getMtopArgs(RemoteBusiness remoteBusiness) {
        String monitorArgs = "";
        if (remoteBusiness != null) {
            monitorArgs = remoteBusiness.getApiName() + "&v=" + remoteBusiness.getApiVersion();
        }
        return monitorArgs;
    }

    /**
     * Only onActivityResumed does anything; the other callbacks are empty.
     */
    private void registerActivityLifecycle() {
        GlobalConfig.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // 只保留最近两个恢复的页面
                if (activity != null && sResumeQueue.add(activity.getLocalClassName())) {
                    // Trims the queue back to two after each add. For example, resuming A, then B,
                    // then C gives [A,B], then [A,B,C], and poll removes A to leave [B,C], so peek
                    // yields B, the page before the current one.
                    if (sResumeQueue.size() > 2) {
                        sResumeQueue.poll();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }
}
