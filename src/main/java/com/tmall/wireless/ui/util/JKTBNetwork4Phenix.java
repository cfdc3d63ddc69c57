/*
 * Installs a JKMtopHttpLoader into the shared Phenix instance's HTTP loader builder; nothing else
 * is configured.
 */
package com.tmall.wireless.ui.util;

import android.content.Context;

import com.taobao.phenix.intf.Phenix;

/**
 * 图片网络加载：Phenix的网络图片经JKMtopHttpLoader下载
 */
public class JKTBNetwork4Phenix {
    public static void setupHttpLoader(Context context) {
        Phenix.instance().httpLoaderBuilder().with(new JKMtopHttpLoader(context));
    }
}
