package com.taobao.selvodor.init;

import android.content.Context;

import com.tmall.wireless.alpha.Project;

public class ForegroundInitConfig {
    public ForegroundInitConfig() {
    }

    /**
     * Returns a project built with no tasks added, on every call.
     */
    public Project getForegroundProject(Context context) {
        Project.Builder builder = new Project.Builder();

        return builder.create();
    }

}
