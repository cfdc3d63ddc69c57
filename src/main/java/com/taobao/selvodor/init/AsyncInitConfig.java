package com.taobao.selvodor.init;

import android.app.Application;

import com.taobao.selvodor.utils.MotuHelper;
import com.tmall.wireless.alpha.AlphaManager;
import com.tmall.wireless.alpha.Project;
import com.tmall.wireless.alpha.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步初始化任务配置。Each project is keyed by the process it runs in: a process name (String)
 * or an AlphaManager process mode (Integer). Startup is finished when this process's project ends.
 */
public class AsyncInitConfig {
    private Application mApplication;

    public AsyncInitConfig(Application application) {
        mApplication = application;
    }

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
        return builder.create();
    }

    /**
     * 监控埋点的度量注册，之后的 commit 才会生效
     */
    private static class InitMotuTask extends Task {
        public InitMotuTask() {
            super("InitMotuTask");
        }

        @Override
        public void run() {
            MotuHelper.getInstance().initMotu();
        }
    }
}
