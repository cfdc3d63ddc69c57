/*
 * Builds the app's synchronous startup sequence. getBaseEnvInitTask links one AbsSyncInitTask per
 * subsystem into a chain headed by the config step. getOtherSyncInitTask returns a separate step
 * that schedules Coordinator idle tasks once the first activity starts. The steps share state
 * mainly through static fields on GlobalConfig and Constants, so their order matters:
 * InitConfigTask fills the environment, URL, log, TTID-source and crash flags that the later steps
 * read, and InitTTIDTask sets GlobalConfig.sTTID before the steps that pass
 * GlobalConfig.getTTID(). Several steps cast the Application to PanguApplication or limit their
 * work to the main process.
 */
package com.taobao.selvodor.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.taobao.atlas.framework.Atlas;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.alibaba.tcms.env.YWEnvManager;
import com.alibaba.tcms.env.YWEnvType;
import com.alibaba.wxlib.util.SysUtil;
import com.alibaba.wxlib.util.ut.UTWrapper;
import com.briretec.bbclient.android.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.accs.AccsManager;
import com.taobao.alijk.config.ActionBarFactory;
import com.taobao.alijk.config.ConfigFactory;
import com.taobao.alijk.im.B2BAgooPushParser;
import com.taobao.alijk.im.B2BOpenImPushParser;
import com.taobao.alijk.im.B2BPushFilter;
import com.taobao.alijk.im.IMAppProperties;
import com.taobao.alijk.im.IMChattingUI;
import com.taobao.alijk.im.IMessageHelper;
import com.taobao.alijk.im.ImHelper;
import com.taobao.alijk.im.helper.SelvodorWxAccountHelper;
import com.taobao.selvodor.im.helper.ConversationHelper;
import com.taobao.selvodor.im.helper.ImLoginHelper;
import com.taobao.selvodor.im.helper.ImManager;
import com.taobao.selvodor.im.helper.NotificationInitHelper;
import com.taobao.alijk.im.helper.WxGlobalConfigCustom;
import com.taobao.alijk.im.push.PushFilterManager;
import com.taobao.selvodor.push.PushAppProperties;
import com.taobao.selvodor.push.PushNotificationHelper;
import com.taobao.selvodor.reslocator.Util;
import com.taobao.selvodor.storage.EnvironmentStorage;
import com.taobao.selvodor.tools.DebugToolsWindow;
import com.taobao.android.lifecycle.PanguApplication;
import com.taobao.android.task.Coordinator;
import com.taobao.apm.monitor.TaobaoApm;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.login.LoginAutoImpl;
import com.taobao.mobile.dipei.login.LoginUtil;
import com.taobao.mobile.dipei.util.BuiltConfig;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.mobile.dipei.util.GetAppKeyFromSecurity;
import com.taobao.mobile.dipei.util.TaoHelper;
import com.taobao.mobile.dipei.zipttid.ZipCommentTtid;
import com.taobao.updatecenter.hotpatch.HotPatchManager;
import com.tmall.wireless.common.util.TMProcessUtil;
import com.tmall.wireless.screenshotfeedback.FeedbackOverallMgr;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import java.util.ArrayList;
import java.util.regex.Pattern;

import mtopsdk.common.util.TBSdkLog;

public class SyncInitConfig {
    /**
     * Every step logs under this one tag, so all startup output shares a single prefix.
     */
    private static final String TAG = "==STARTUP==  " + "SyncInitConfig";

    /**
     * 获取初始化入口节点
     */
    public AbsSyncInitTask getBaseEnvInitTask(Application appliction) {
        // Only the head node is returned, and the setNextStep calls link the rest in the order
        // written. Moving a step changes which GlobalConfig values it sees. For example, the TTID
        // step must stay after InitConfigTask, which loads ORIGIN_TTID and TTID_SOURCE.
        AbsSyncInitTask firstInsStep = new InitConfigTask(appliction);
        firstInsStep.setNextStep(new InitTTIDTask(appliction))
                .setNextStep(new InitHotPatchTask(appliction))
                .setNextStep(new InitCrashReporterTask(appliction))
                .setNextStep(new InitCommonInitTask(appliction))
                .setNextStep(new InitFeedbackTask(appliction))
                .setNextStep(new InitUTTask(appliction))
                .setNextStep(new InitACCSTask(appliction))
                .setNextStep(new InitLoginTask(appliction))
                .setNextStep(new InitPerfMonitorTask(appliction))
                .setNextStep(new InitCommonConfigFactory())
                .setNextStep(new InitWangxinTask(appliction))
                .setNextStep(new InitLoadPortalTask(appliction));
        return firstInsStep;
    }

    /**
     * This step is kept out of the base chain and returned on its own, so the caller decides when
     * it runs. The application must be a PanguApplication, because run casts it.
     */
    public AbsSyncInitTask getOtherSyncInitTask(Application application){
        return new InitAppStatusUtil(application);
    }

    /**
     * Registers a new ActionBarFactory with the ConfigFactory singleton. It needs no context and
     * sits after the login and performance steps, ahead of the IM step.
     */
    private static class InitCommonConfigFactory extends AbsSyncInitTask {
        public InitCommonConfigFactory() {
            super("InitCommonConfigFactory");
        }

        @Override
        public void run() {
            ConfigFactory.getInstance().registerActionBarFactory(new ActionBarFactory());
        }
    }

    /**
     * initialize the Accs service
     */
    private static class InitACCSTask extends AbsSyncInitTask {
        /**
         * This context is used only to look up the current process name.
         */
        Context mContext;

        public InitACCSTask(Context context) {
            super("InitACCSSyncTask");
            mContext = context;
        }

        @Override
        public void run() {
            String curProName = TMProcessUtil.getCurrProcessName(mContext);
            // A null process name, or one containing "TcmsService", skips ACCS entirely: that
            // process neither registers the event bus nor binds.
            if (curProName != null && !curProName.contains("TcmsService")) {
                TaoLog.Logd(TAG, "InitACCSSyncTask");
                AccsManager.getInstance().registerEventBus();
                AccsManager.getInstance().bindACCS(null, "YOUR_ACCS_APP_KEY", "YOUR_ACCS_APP_SECRET");
            }
        }
    }

    /**
     * initialize the application performance monitor
     */
    private static class InitPerfMonitorTask extends AbsSyncInitTask {
        Context mContext;

        public InitPerfMonitorTask(Context context) {
            super("InitPerfMonitorTask");
            mContext = context;
        }

        @Override
        public void run() {
            TaoLog.Logd(TAG, "InitPerfMonitorTask");
            // The current time is taken here, inside the chain, and passed along with the two
            // activity class names. Any startup work done by earlier steps falls before this
            // timestamp.
            String[] mainActivity = new String[]{"com.taobao.alijk.activity.SplashActivity",
                                                    "com.taobao.selvodor.activity.PortalActivity"};
            TaobaoApm.setBootPath(mainActivity, System.currentTimeMillis());
            TaobaoApm.init(GlobalConfig.getApplication(), mContext);
        }
    }

    /**
     * initialize the CrashReporter
     */
    public static class InitCrashReporterTask extends AbsSyncInitTask {
        private Context mContext;

        public InitCrashReporterTask(Context context) {
            super("InitCrashReporterTask");
            mContext = context;
        }

        @Override
        public void run() {
            // debugMode is the inverse of CRASH_HANDLER_ENABLED. When that flag is false, debug
            // output is on, every dump and ANR option is off, and the reporter is never enabled.
            initCrashReporter(!GlobalConfig.CRASH_HANDLER_ENABLED);
        }

        /**
         * Every dump, ANR-catch and all-thread option takes !debugMode, so they switch on or off
         * together.
         */
        private static void initCrashReporter(boolean debugMode) {
            ReporterConfigure mConfigure = new ReporterConfigure();
            mConfigure.setEnableDebug(debugMode);
            mConfigure.setEnableDumpSysLog(!debugMode);
            mConfigure.setEnableDumpRadioLog(!debugMode);
            mConfigure.setEnableDumpEventsLog(!debugMode);
            mConfigure.setEnableCatchANRException(!debugMode);
            mConfigure.setEnableANRMainThreadOnly(!debugMode);
            mConfigure.setEnableDumpAllThread(!debugMode);
            if (!debugMode) {
                // The first argument is the security app key with "@android" appended, so key K
                // yields "K@android". Version and TTID come from GlobalConfig, which is why
                // InitTTIDTask has to run earlier in the chain.
                MotuCrashReporter.getInstance().enable(GlobalConfig.getApplication(), GetAppKeyFromSecurity.getAppKey(0) + "@android", GetAppKeyFromSecurity.getAppKey(0), GlobalConfig.getVersion(), GlobalConfig.getTTID(), null, mConfigure);
            }
        }
    }

    /**
     * Hands the tracking SDK an IUTApplication whose callbacks read GlobalConfig each time the SDK
     * asks, not once at registration.
     */
    private static class InitUTTask extends AbsSyncInitTask {
        Context mContext;

        public InitUTTask(Context context) {
            super("initUserTrack");
            mContext = context;
        }

        @Override
        public void run() {
            TaoLog.Logd(TAG, "initUserTrack");
            UTAnalytics.getInstance().setAppApplicationInstance(GlobalConfig.getApplication(),
                    new IUTApplication() {
                        @Override
                        public IUTRequestAuthentication getUTRequestAuthInstance() {
                            // A new authentication object is built on every call, keyed by
                            // GlobalConfig.getAppKey().
                            return new UTSecuritySDKRequestAuthentication(GlobalConfig.getAppKey());
                        }

                        @Override
                        public boolean isUTLogEnable() {
                            return GlobalConfig.USERTRACK_LOG_ENABLE;
                        }

                        @Override
                        public String getUTAppVersion() {
                            return GlobalConfig.getVersion();
                        }

                        @Override
                        public String getUTChannel() {
                            String channelId = GlobalConfig.getTTID();
                            return channelId;
                        }

                        @Override
                        public boolean isAliyunOsSystem() {
                            return false;
                        }

                        @Override
                        public IUTCrashCaughtListner getUTCrashCraughtListener() {
                            return null;
                        }

                        // Returning true keeps the tracking SDK's own crash handler off, and the
                        // null listener above matches that. Crash capture is left to
                        // InitCrashReporterTask.
                        @Override
                        public boolean isUTCrashHandlerDisable() {
                            return true;
                        }
                    });
            // Automatic page tracking is turned off right after registration, so pages are
            // recorded only where code reports them.
            UTAnalytics.getInstance().turnOffAutoPageTrack();
        }
    }

    private static class InitLoadPortalTask extends AbsSyncInitTask {
        Application mApplication;

        public InitLoadPortalTask(Application mApplication) {
            super("InitLoadPortalTask");
            this.mApplication = mApplication;
        }

        @Override
        public void run() {
            // Installs the portal bundle together with its dependencies. Any exception is caught
            // and only logged, so the chain still reaches its end.
            try {
                Atlas.getInstance().installBundleWithDependency("com.taobao.selvodor.b2b.portal");
            } catch (Exception e) {
                TaoLog.Loge(TAG, "Could have exception when using Instant Run mode");
            }
        }
    }

    /**
     * Configures the IM SDK in three stages: static properties and advice bindings first, then
     * environment selection, then ImManager start-up in the main process only.
     */
    private static class InitWangxinTask extends AbsSyncInitTask {
        Application mApplication;

        public InitWangxinTask(Application mApplication) {
            super("InitWangxinTask");
            this.mApplication = mApplication;
        }

        @Override
        public void run() {
            // Properties and pointcut advice are set before YWEnvManager.prepare and
            // ImManager.init, which both follow below.
            initImProperties();
            YWAPI.enableSDKLogOutput(false);
            SysUtil.setApplication(mApplication);
            // Only DAILY maps to the TEST environment; PREVIEW and ONLINE both prepare ONLINE.
            // APP_ENVIRONMENT must already have been settled by InitConfigTask.
            if (GlobalConfig.APP_ENVIRONMENT == GlobalConfig.AppEnvironment.DAILY) {
                YWEnvManager.prepare(mApplication, YWEnvType.TEST);
            } else {
                YWEnvManager.prepare(mApplication, YWEnvType.ONLINE);
            }
            UTWrapper.sEnableUpdateUserInfo = false;
            SysUtil.setShareChannelDomain(3);
            // Other processes still get the SDK environment and flags set above, but no
            // ImManager.init.
            if (TMProcessUtil.isInMainProcess(mApplication)) {
                ImManager.getInstance().init(mApplication);
            }
        }

        private void initImProperties() {
            ImLoginHelper.APP_KEY = "YOUR_IM_APP_KEY";
            IMAppProperties.enableloginWwDomain = true; //是否id维度登录
            IMAppProperties.initAgooPushEnable = true; //是否初始化OpenIM推送
            IMAppProperties.openIMPushParserClass = B2BOpenImPushParser.class;
            initSelvodorB2BUI();
            // The push filter and the default push parser are static assignments, so they apply to
            // any push handled after this step.
            PushFilterManager.getInstance().setPushFilter(new B2BPushFilter());
            PushNotificationHelper.setDefaultPushParser(B2BAgooPushParser.class);

            // The app name is read from resources, so mApplication must be non-null here.
            PushAppProperties.appName = mApplication.getString(R.string.selvodor_b2b_app_name); //app名称
            PushAppProperties.homePageClassName = "com.taobao.selvodor.activity.PortalActivity";//主页className

            // A fresh list replaces any earlier one, and only the P2P and SHOP conversation types
            // are put on it.
            SelvodorWxAccountHelper.filterWhiteList = new ArrayList<>();
            SelvodorWxAccountHelper.filterWhiteList.add(YWConversationType.P2P);
            SelvodorWxAccountHelper.filterWhiteList.add(YWConversationType.SHOP);


            // The entry-view unread total is delegated to
            // ConversationHelper.getTotalUnreadCountIncludeWw, which is called anew on every
            // request.
            ImHelper.setMessageHelper(new IMessageHelper() {
                @Override
                public int getMsgEnterViewTotalUnreadCount() {
                    return ConversationHelper.getInstance().getTotalUnreadCountIncludeWw();
                }
            });
        }

        /**
         * Binds three pointcuts to their custom classes: the chatting-fragment UI, notifications
         * and the SDK global config.
         */
        private void initSelvodorB2BUI() {
            AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, IMChattingUI.class);
            AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitHelper.class);
            AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, WxGlobalConfigCustom.class);
        }
    }

    /**
     * Derives the channel id in three moves. It takes a candidate from config or the zip comment,
     * replaces it with "100000" when invalid, and then keeps only the part before the first "@".
     */
    private static class InitTTIDTask extends AbsSyncInitTask {
        private Context mContext;

        public InitTTIDTask(Context context) {
            super("initTtid");
            mContext = context;
        }

        @Override
        public void run() {
            String ttid = getTTIDPackage();

            // The check runs on the raw value. "700145@x" passes it, while "7001 45" fails because
            // of the space and is replaced by "100000".
            if (isTTIDInvalid(ttid)) {
                TaoLog.Loge(TAG, "can not get ttid from apk");
                ttid = "100000"; //默认渠道
            }

            TaoLog.Logd(TAG, "orgin ttid is " + ttid);
            // The suffix is set to a fixed value, whatever ttid was found.
            GlobalConfig.TTID_SUFFIX = "alijkb2b_android_";
            // split keeps the text before the first "@". "700145@x" gives "700145", "700145" alone
            // gives itself, and "@x" gives an empty string.
            String[] values = ttid.split("@");
            GlobalConfig.sTTID = values[0];
            // This log prints the full value, not the trimmed sTTID.
            TaoLog.Logd(TAG, "final ttid is " + ttid);
        }

        /**
         * check the ttid is invalid or not
         */
        private boolean isTTIDInvalid(final String ttid) {
            // A value is invalid when it is empty or contains any character other than ASCII
            // letters, digits, "@", "_" or ".". The pattern is compiled again on each call.
            return TextUtils.isEmpty(ttid) || !Pattern.compile("^[A-Za-z0-9@_.]+$").matcher(ttid).matches();
        }

        /**
         * get ttid from here
         */
        public String getTTIDPackage() {
            // Starts from ORIGIN_TTID, which InitConfigTask loads. The value is replaced by the
            // ZipCommentTtid result only when TTID_SOURCE is exactly "zipComment".
            String ttidValue = GlobalConfig.ORIGIN_TTID;
            TBSdkLog.d(TAG, ttidValue);
            if ("zipComment".equals(GlobalConfig.TTID_SOURCE)) {
                TBSdkLog.d(TAG, "start get ttid from zip");
                ttidValue = ZipCommentTtid.getZipTtid(GlobalConfig.getApplication().getApplicationContext());
            }

            // A null from either source falls back to "100000", the same default run uses for
            // invalid values. An empty string passes through here and is caught later by
            // isTTIDInvalid.
            if ((ttidValue == null)) {
                ttidValue = "100000";
            }
            return ttidValue;
        }
    }

    /**
     * Waits for the first started activity, then unregisters its own callback and calls
     * Coordinator.scheduleIdleTasks. This schedules the idle tasks once per registration.
     */
    private static class InitAppStatusUtil extends AbsSyncInitTask {

        private Application mApplication;

        public InitAppStatusUtil(Application application) {
            super("InitAppStatusUtil");
            mApplication = application;
        }

        @Override
        public void run() {
            ((PanguApplication) mApplication).registerCrossActivityLifecycleCallback(new PanguApplication.CrossActivityLifecycleCallback() {
                @Override
                public void onCreated(Activity activity) {

                }

                @Override
                public void onStarted(Activity activity) {
                    ((PanguApplication) mApplication).unregisterCrossActivityLifecycleCallback(this);
                    // Unregistering comes before scheduling, so a later activity start does not
                    // schedule the tasks again.
                    Coordinator.scheduleIdleTasks();
                }

                @Override
                public void onStopped(Activity activity) {

                }

                @Override
                public void onDestroyed(Activity activity) {

                }
            });
        }
    }

    /**
     * initialize the hot patch module
     */
    private static class InitHotPatchTask extends AbsSyncInitTask {
        private Application mContext;

        public InitHotPatchTask(Application context) {
            super("InitHotPatchTask");
            mContext = context;
        }

        @Override
        public void run() {
            // appendInit must run before startHotPatch. Both rely on the version name from
            // TaoHelper and the TTID set by InitTTIDTask, which runs just before this step.
            HotPatchManager.getInstance().appendInit(mContext, TaoHelper.getVersionName(), GlobalConfig.getTTID(), null);
            HotPatchManager.getInstance().startHotPatch();
        }
    }

    private static class InitCommonInitTask extends AbsSyncInitTask {
        private Application mContext;

        public InitCommonInitTask(Application context) {
            super("InitCommonInitStep");
            mContext = context;
        }

        @Override
        public void run() {
            // Scheme and host are fixed literals here, not values taken from GlobalConfig.
            Util.setScheme("alihealthb2b");
            Util.setHost("page.alihealthb2b");
            // DebugToolsWindow.init is called with no build or process check.
            DebugToolsWindow.getInstance().init();
        }
    }

    /**
     * 截屏反馈：与调试工具一样，仅在打开日志的包里启用手势触发
     */
    private static class InitFeedbackTask extends AbsSyncInitTask {
        private Application mContext;

        public InitFeedbackTask(Application context) {
            super("InitFeedbackTask");
            mContext = context;
        }

        @Override
        public void run() {
            // init must run before getInstance. The version and the bug-id callback are set in
            // every process; only the gesture trigger below is gated.
            FeedbackOverallMgr.init(mContext);
            FeedbackOverallMgr.getInstance().setAppVersion(GlobalConfig.getVersion())
                    .setRecordBugIdCallBack(new FeedbackOverallMgr.RecordBugIdCallBack() {
                        @Override
                        public void recordBugId(String bugId) {
                            TaoLog.Logd(TAG, "feedback bug " + bugId);
                        }
                    });
            if (GlobalConfig.LOG_ENABLED && TMProcessUtil.isInMainProcess(mContext)) {
                FeedbackOverallMgr.getInstance().start("gesture_to_feedback");
            }
        }
    }

    /**
     * initialize the global config
     */
    private static class InitConfigTask extends AbsSyncInitTask {
        /**
         * Expected to be the Application, because run casts it for the screen callback.
         */
        private Context mContext;

        public InitConfigTask(Context context) {
            super("InitConfigStep");
            mContext = context;
        }

        @Override
        public void run() {

            // If the context or its resources are not ready, the step pauses once for 50 ms. An
            // interruption is only printed, and the steps below run either way.
            if (mContext == null || mContext.getResources() == null) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The order matters. globalInit may read API_BASE_URL set by initBaseUrl, and
            // initTaologConfig reads APP_ENVIRONMENT and LOG_ENABLED set by globalInit.
            initBaseUrl();
            globalInit();
            initTaologConfig(mContext);
            initSrceenConfig((Application) mContext);
            initMonkeyConfig();
        }

        private void initBaseUrl() {
            // API_SECURE_BASE_URL is set only here; the environment switch in globalInit
            // overwrites API_BASE_URL alone.
            GlobalConfig.API_SECURE_BASE_URL = mContext.getResources().getString(R.string.ddt_api3_base_secure_url);
            GlobalConfig.API_BASE_URL = mContext.getResources().getString(R.string.ddt_api3_base_url);
        }

        /**
         * 初始化全局变量
         */
        public void globalInit() {
            // The environment starts as DAILY, and a null stored environment leaves it there.
            GlobalConfig.APP_ENVIRONMENT = GlobalConfig.AppEnvironment.DAILY;
            GlobalConfig.IS_NORMAL_DIALOG_STYLE = BuiltConfig.getBoolean(R.string.ddt_isNormalDialogStyle);
            GlobalConfig.SPDY_DISABLE = BuiltConfig.getBoolean(R.string.spdyDisable);
            GlobalConfig.ORIGIN_TTID = BuiltConfig.getString(R.string.ttid);
            GlobalConfig.TTID_SOURCE = BuiltConfig.getString(R.string.ttidsource);
            GlobalConfig.IS_KILL_PROCESS_ON_EXIT = BuiltConfig.getBoolean(R.string.isKillProcessOnExit);
            GlobalConfig.USERTRACK_TRACK_WORK = BuiltConfig.getBoolean(R.string.userTrackEnabled);
            GlobalConfig.USERTRACK_LOG_ENABLE = BuiltConfig.getBoolean(R.string.userTrackLogEnable);
            GlobalConfig.CRASH_HANDLER_ENABLED = BuiltConfig.getBoolean(R.string.crashHandlerEnabled);
            GlobalConfig.MSG_MENU_ENABLE = BuiltConfig.getBoolean(R.string.messageMenuEnable);
            // The stored environment decides the rest. A non-empty value is converted by
            // AppEnvironment.to and picks a base URL, while an empty value makes the code infer
            // the environment from API_BASE_URL.
            String env = EnvironmentStorage.getInstance().getEnvironment();
            Resources resources = mContext.getResources();
            if (env != null) {
                if (!TextUtils.isEmpty(env)) {
                    TaoLog.Logd("GlobalEnv", env);
                    GlobalConfig.APP_ENVIRONMENT = GlobalConfig.AppEnvironment.to(env);
                    // Only DAILY, PREVIEW and ONLINE change API_BASE_URL; any other result keeps
                    // the resource URL set by initBaseUrl.
                    switch (GlobalConfig.APP_ENVIRONMENT) {
                        case DAILY:
                            GlobalConfig.API_BASE_URL = resources.getString(R.string.daily_url);
                            break;
                        case PREVIEW:
                            GlobalConfig.API_BASE_URL = resources.getString(R.string.preview_url);
                            break;
                        case ONLINE:
                            GlobalConfig.API_BASE_URL = resources.getString(R.string.online_url);
                            break;
                    }
                } else {
                    // The substrings are checked in order and the first match wins. A URL
                    // containing "api.wapa." gives PREVIEW, and one containing none of the three
                    // gives ONLINE.
                    String baseUrl = GlobalConfig.API_BASE_URL;
                    if (baseUrl.indexOf("api.waptest.") > -1) {
                        GlobalConfig.APP_ENVIRONMENT = GlobalConfig.AppEnvironment.DAILY;
                    } else if (baseUrl.indexOf("api.wapa.") > -1) {
                        GlobalConfig.APP_ENVIRONMENT = GlobalConfig.AppEnvironment.PREVIEW;
                    } else if (baseUrl.indexOf("api.m.") > -1) {
                        GlobalConfig.APP_ENVIRONMENT = GlobalConfig.AppEnvironment.ONLINE;
                    } else {
                        GlobalConfig.APP_ENVIRONMENT = GlobalConfig.AppEnvironment.ONLINE;
                    }
                }
            }
            // LOG_ENABLED is read after the environment logic and is used later by
            // initTaologConfig and InitFeedbackTask.
            GlobalConfig.LOG_ENABLED = BuiltConfig.getBoolean(R.string.isprintlog);
            SharedPreferences share = mContext.getSharedPreferences("RAP_MOCK", Context.MODE_PRIVATE);//取得私有的共享数据空间
            // The mock switch comes from the private RAP_MOCK preferences file and defaults to
            // false when the key is absent.
            GlobalConfig.RAP_MOCK_ENABLE = share.getBoolean("RAP_MOCK_ENABLE", false);
            GlobalConfig.WHICH_APP = GlobalConfig.AppName.BRIRETEC_B2B;
        }

        private void initTaologConfig(Context context) {
            // The build counts as a release build when reading ApplicationInfo throws.
            Boolean realeaseVersion = true;
            try {
                ApplicationInfo appInfo = context.getApplicationInfo();
                realeaseVersion = ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0);
            } catch (Exception e) {
            }

            // TLog is on only for a non-debuggable build in the ONLINE environment. A release
            // build in PREVIEW, for example, gets it off.
            if (realeaseVersion && (GlobalConfig.APP_ENVIRONMENT == GlobalConfig.AppEnvironment.ONLINE)) {
                TaoLog.setTLogEnabled(true);
            } else {
                TaoLog.setTLogEnabled(false);
            }
            // Console printing follows LOG_ENABLED alone, independent of the TLog choice above.
            if (!GlobalConfig.LOG_ENABLED) {
                TaoLog.setPrintLog(false);
            } else {
                TaoLog.setPrintLog(true);
            }
        }

        /**
         * Registers a callback that recomputes the screen values on each activity creation until
         * the first onStarted removes it. So only activities created before the first start
         * trigger initScreenConfig.
         */
        private void initSrceenConfig(final Application context) {
            ((PanguApplication) context).registerCrossActivityLifecycleCallback(new PanguApplication.CrossActivityLifecycleCallback() {
                @Override
                public void onCreated(Activity activity) {
                    initScreenConfig(context);
                }

                @Override
                public void onStarted(Activity activity) {
                    ((PanguApplication) context).unregisterCrossActivityLifecycleCallback(this);
                }

                @Override
                public void onStopped(Activity activity) {

                }

                @Override
                public void onDestroyed(Activity activity) {

                }
            });
        }

        public void initScreenConfig(Application application) {
            // Metrics and configuration are read from the application resources at the moment an
            // activity is created.
            DisplayMetrics temp = application.getResources().getDisplayMetrics();
            // On a device reporting "mx2", the height offset is set to 96 px; on any other device,
            // SCREEN_HEIGHT_OFFSET keeps its current value.
            if (Build.DEVICE.equalsIgnoreCase("mx2")) {
                Constants.SCREEN_HEIGHT_OFFSET = 96;
            }
            Configuration config = application.getResources().getConfiguration();
            if (Build.DEVICE.equalsIgnoreCase("mx2")) {
                Constants.SCREEN_HEIGHT_OFFSET = 96;
            }
            // In landscape the axes are swapped. Metrics of 1920x1080 with an offset of 96 give
            // screen_width 1080, half_screen_width 540, screen_height 1824 and screen_widthmul2
            // 2160.
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Constants.half_screen_width = temp.heightPixels / 2;
                Constants.screen_density = temp.density;
                Constants.screen_width = temp.heightPixels;
                Constants.screen_height = temp.widthPixels - Constants.SCREEN_HEIGHT_OFFSET;
                Constants.screen_widthmul2 = Constants.screen_width * 2;
                TaoLog.Logd(TAG, "config width:" + Constants.screen_width + " height:" + Constants.screen_height);
            } else {
                // Portrait uses the metrics as given: 1080x1920 with an offset of 0 gives width
                // 1080, half width 540 and height 1920.
                Constants.half_screen_width = temp.widthPixels / 2;
                Constants.screen_density = temp.density;
                Constants.screen_width = temp.widthPixels;
                Constants.screen_height = temp.heightPixels - Constants.SCREEN_HEIGHT_OFFSET;
                Constants.screen_widthmul2 = Constants.screen_width * 2;
                TaoLog.Logd(TAG, "config width:" + Constants.screen_width + " height:" + Constants.screen_height);
            }
        }

        private void initMonkeyConfig() {
            // The monkey switch and user name are loaded from built config, like the flags in
            // globalInit.
            GlobalConfig.MONKEY_SWITCH_ON = BuiltConfig.getBoolean(R.string.monkey_switch);
            GlobalConfig.MONKEY_USER_NAME = BuiltConfig.getString(R.string.monkey_user_name);
        }
    }

    private static class InitLoginTask extends AbsSyncInitTask {
        Context mContext;

        public InitLoginTask(Context context) {
            super("InitLoginTask");
            mContext = context;
        }

        @Override
        public void run() {
            // The login implementation is set up with the B2B provider and the guide fragment
            // class before any user lookup is made.
            LoginAutoImpl.getInstance(null, false).init(new B2BLoginProvider(), B2BLoginGuideFragment.class);
            // The user id is fetched once, right after init; its return value is not stored here.
            new LoginUtil().getUserId();
        }
    }

}
