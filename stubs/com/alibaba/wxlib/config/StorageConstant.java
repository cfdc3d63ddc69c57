/*
 * Stand-in for the IM SDK's storage directories: all under the application's files directory
 * ("im/..."), made on first use.
 */
package com.alibaba.wxlib.config;

import com.alibaba.wxlib.util.SysUtil;

import java.io.File;

public class StorageConstant {
    public static String getBasePath() {
        return dir("");
    }

    public static String getFilePath() {
        return dir("file");
    }

    public static String getDebugLogcatPath() {
        return dir("logcat") + File.separator;
    }

    public static String getCustomExpressionPath() {
        return dir("expression");
    }

    public static String getCrashPath() {
        return dir("crash");
    }

    public static String getHeapPath() {
        return dir("heap");
    }

    private static String dir(String name) {
        File dir = new File(new File(SysUtil.sApp.getFilesDir(), "im"), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
