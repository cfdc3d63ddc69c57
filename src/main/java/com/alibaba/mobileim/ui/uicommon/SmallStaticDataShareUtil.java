/*
 * One static flag shared by screens, unsynchronized and false until first set.
 */
package com.alibaba.mobileim.ui.uicommon;

/**
 * 页面间共享的小状态：选图时是否发送原图。
 */
public class SmallStaticDataShareUtil {

    private static boolean sUseOrignal;

    public static boolean isUseOrignal() {
        return sUseOrignal;
    }

    public static void setUseOrignal(boolean useOrignal) {
        sUseOrignal = useOrignal;
    }
}
