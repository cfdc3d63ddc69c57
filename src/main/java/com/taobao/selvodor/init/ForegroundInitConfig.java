package com.taobao.selvodor.init;

import android.content.Context;

import com.tmall.wireless.alpha.Project;
import com.tmall.wireless.alpha.Task;
import com.tmall.wireless.init.TMImageLoadHelper;

public class ForegroundInitConfig {
    public ForegroundInitConfig() {
    }

    /**
     * Returns a new project on every call; it reads the image config (mui), which the config
     * centres hold by the time the app is first in the foreground.
     */
    public Project getForegroundProject(Context context) {
        Project.Builder builder = new Project.Builder();
        builder.add(new InitImageConfigTask(context));
        return builder.create();
    }

    private static class InitImageConfigTask extends Task {
        private final Context mContext;

        InitImageConfigTask(Context context) {
            super("InitImageConfigTask");
            mContext = context;
        }

        @Override
        public void run() {
            TMImageLoadHelper.init(mContext);
        }
    }

}
