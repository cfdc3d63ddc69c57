/*
 * Builds the startup task set for AlphaManager. getProjects returns a map with one entry, keyed by
 * the main process mode. Its project holds nine tasks, each wrapping a single library or app
 * initializer. The tasks are added to one Project.Builder in a fixed order, with no explicit
 * dependencies declared between them here. Tasks that need a context take the Application passed
 * to this class through their constructors.
 */
package com.taobao.selvodor.init;

import android.app.Application;

import com.taobao.alijk.config.ConfigReader;
import com.taobao.alijk.statistics.JKSpmUtil;
import com.taobao.alijk.statistics.JKStaConfig;
import com.taobao.orange.GlobalOrange;
import com.taobao.orange.OrangeConfig;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.log.DebugLogRegister;
import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.selvodor.webview.H5Initializer;
import com.taobao.selvodor.weex.WeexInitializer;
import com.taobao.mobile.dipei.util.GetAppKeyFromSecurity;
import com.taobao.selvodor.accs.AccsBinder;
import com.tmall.wireless.alpha.AlphaManager;
import com.tmall.wireless.alpha.Project;
import com.tmall.wireless.alpha.Task;
import com.tmall.wireless.common.configcenter.TMConfigCenterManager;
import com.tmall.wireless.common.configcenter.network.accs.TMConfigCenterAccsService;
import com.tmall.wireless.ui.util.TMImageUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步初始化任务配置。Each project is keyed by the process it runs in: a process name (String)
 * or an AlphaManager process mode (Integer). Startup is finished when this process's project ends.
 */
public class AsyncInitConfig {
    /**
     * Application handed to each task that needs a context; set once in the constructor.
     */
    private Application mApplication;

    public AsyncInitConfig(Application application) {
        mApplication = application;
    }

    /**
     * Builds a new map on each call; only the main process gets a project, so no other process has
     * an entry.
     */
    public Map<Object, Project> getProjects() {
        Map<Object, Project> projects = new HashMap<Object, Project>();
        projects.put(AlphaManager.MAIN_PROCESS_MODE, getMainProject());
        return projects;
    }

    /**
     * 主进程的异步任务
     */
    private Project getMainProject() {
        Project.Builder builder = new Project.Builder();
        builder.add(new InitMotuTask());
        builder.add(new InitStaConfigTask());
        builder.add(new InitDebugLogTask(mApplication));
        builder.add(new InitOrangeConfigTask(mApplication));
        builder.add(new InitConfigReaderTask(mApplication));
        builder.add(new InitWindVaneTask(mApplication));
        builder.add(new InitWeexTask());
        builder.add(new InitConfigCenterTask(mApplication));
        builder.add(new InitImageTask(mApplication));
        // create() yields the Project that getProjects stores, and a fresh one is built on each
        // call.
        return builder.create();
    }

    /**
     * 监控埋点的度量注册，之后的 commit 才会生效
     */
    private static class InitMotuTask extends Task {
        public InitMotuTask() {
            // Each task passes its own name to Task, which identifies it within the project.
            super("InitMotuTask");
        }

        @Override
        public void run() {
            MotuHelper.getInstance().initMotu();
        }
    }

    /**
     * 页面与点击埋点的spm配置（assets: sta_page_config、sta_view_config）
     */
    private static class InitStaConfigTask extends Task {
        public InitStaConfigTask() {
            super("InitStaConfigTask");
        }

        @Override
        public void run() {
            JKStaConfig.getInstance().init(JKSpmUtil.SPM_A);
        }
    }

    /**
     * 远程日志（TLog）
     */
    private static class InitDebugLogTask extends Task {
        /**
         * The Application is captured at construction because run takes no arguments.
         */
        private final Application mApp;

        public InitDebugLogTask(Application app) {
            super("InitDebugLogTask");
            mApp = app;
        }

        @Override
        public void run() {
            DebugLogRegister.initDebugLog(mApp);
        }
    }

    /**
     * Orange配置中心，及应用读取的配置组
     */
    private static class InitOrangeConfigTask extends Task {
        /**
         * Config group names passed to JKOrangeConfigCenterUtil after Orange itself is
         * initialised.
         */
        private static final String[] GROUPS = {"common_config", "selvodor_url_config", "selvodor_webconfig"};
        private final Application mApp;

        public InitOrangeConfigTask(Application app) {
            super("InitOrangeConfigTask");
            mApp = app;
        }

        @Override
        public void run() {
            // Maps the app environment to Orange's: DAILY becomes TEST, PREVIEW becomes PREPARE,
            // and anything else falls through to ONLINE.
            GlobalOrange.ENV env = GlobalConfig.APP_ENVIRONMENT == GlobalConfig.AppEnvironment.DAILY ? GlobalOrange.ENV.TEST
                    : GlobalConfig.APP_ENVIRONMENT == GlobalConfig.AppEnvironment.PREVIEW ? GlobalOrange.ENV.PREPARE
                    : GlobalOrange.ENV.ONLINE;
            // Uses the app key from GetAppKeyFromSecurity, the app version and the environment
            // chosen above; it runs before the group registration on the next line.
            OrangeConfig.getInstance().init(mApp, GetAppKeyFromSecurity.getAppKey(0), GlobalConfig.getVersion(), env.getEnvMode());
            JKOrangeConfigCenterUtil.getInstance().init(GROUPS);
        }
    }

    /**
     * 开关配置（android_taodiandian_standalone）同步到本地
     */
    private static class InitConfigReaderTask extends Task {
        private final Application mApp;

        public InitConfigReaderTask(Application app) {
            super("InitConfigReaderTask");
            mApp = app;
        }

        @Override
        public void run() {
            ConfigReader.syncFromConfigCenter(mApp);
        }
    }

    /**
     * H5容器（WindVane）及应用的JS桥插件
     */
    private static class InitWindVaneTask extends Task {
        private final Application mApp;

        public InitWindVaneTask(Application app) {
            super("InitWindVaneTask");
            mApp = app;
        }

        @Override
        public void run() {
            H5Initializer.init(mApp);
        }
    }

    /**
     * 配置中心：启动时拉取配置，ACCS推送更新时再拉取
     */
    private static class InitConfigCenterTask extends Task {
        private final Application mApp;

        public InitConfigCenterTask(Application app) {
            super("InitConfigCenterTask");
            mApp = app;
        }

        @Override
        public void run() {
            // Binds the config center's ACCS service class under the name configcenter before the
            // manager is initialised with ACCS enabled.
            AccsBinder.addService("configcenter", TMConfigCenterAccsService.class.getName());
            // Builder-style setup: the local cache file, data loading, ACCS updates and degrade
            // mode are all set before init runs with the application.
            TMConfigCenterManager.getInstance().setLocalFile("configcenter_local.dat").setLoadData(true)
                    .setEnableACCS(true).setEnableDegrade(true).init(mApp);
        }
    }

    /**
     * Weex引擎：AliWeex适配器与应用的Weex模块
     */
    private static class InitWeexTask extends Task {
        public InitWeexTask() {
            super("InitWeexTask");
        }

        @Override
        public void run() {
            WeexInitializer.init();
        }
    }

    /**
     * 图片加载（Phenix）；mui配置在首次进入前台后读取（ForegroundInitConfig）
     */
    private static class InitImageTask extends Task {
        private final Application mApp;

        public InitImageTask(Application app) {
            super("InitImageTask");
            mApp = app;
        }

        @Override
        public void run() {
            TMImageUtil.init(mApp);
        }
    }
}
