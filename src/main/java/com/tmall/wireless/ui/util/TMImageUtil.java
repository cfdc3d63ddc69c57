/*
 * Wraps Phenix for callers that want an image by URL. It offers a synchronous memory-cache lookup,
 * an asynchronous fetch that reports through LoadImageListener, a cache clear, and a one-time init
 * that hands off to JKPhenixInitializer.initPhenix. The isInit flag here only skips repeat calls
 * to init; initPhenix keeps its own guard.
 */
package com.tmall.wireless.ui.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.tao.util.ImageStrategyDecider;

/**
 * 图片加载，缓存等操作类
 *
 */
public class TMImageUtil {
    private static final String TAG = "TMImageUtil";
    private static boolean isInit = false;

    public interface LoadImageListener {
        void onSuccess(BitmapDrawable bitmap);
        void onFail();
    }

    /**
     * 同步从内存缓存中获取图片
     *
     * @param path
     *            图片地址
     * @return 缓存中的图片，地址为空时返回null
     */
    public static BitmapDrawable getMemCacheDrawable(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return Phenix.instance().fetchMemCache(path);
    }

    /**
     * 异步获取图片，结果通过listener回调
     *
     * @param path
     *            图片地址
     * @param targetWidth
     *            目标宽
     * @param targetHeight
     *            目标高
     * @param listener
     *            加载结果回调，可为null
     */

    public static void getRemoteBitmapDrawable(final Context context, String path,
                                                      int targetWidth, int targetHeight, final boolean highQuality, final LoadImageListener listener) {
        // An empty path returns without calling the listener, so the caller gets neither onSuccess
        // nor onFail.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The path is rewritten for the target width and height, so Phenix loads the decided URL
        // rather than the one passed in.
        path = ImageStrategyDecider.decideUrl(path, targetWidth, targetHeight, null);
        Phenix.instance().preloadWithLowImage(false).with(context).load(path)
                .memOnly(false).succListener(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent succPhenixEvent) {
                if(listener!=null) {
                    // A success event whose drawable or bitmap is missing, or whose bitmap is
                    // already recycled, is reported as onFail.
                    if (succPhenixEvent != null && succPhenixEvent.getDrawable() != null
                            && succPhenixEvent.getDrawable().getBitmap() != null
                            && !succPhenixEvent.getDrawable().getBitmap().isRecycled()) {
                        listener.onSuccess(succPhenixEvent.getDrawable());
                    } else {
                        listener.onFail();
                    }
                }
                return false;
            }
        }).failListener(new IPhenixListener<FailPhenixEvent>() {
            @Override
            public boolean onHappen(FailPhenixEvent failPhenixEvent) {
                if(listener!=null) {
                    listener.onFail();
                }
                return false;
            }
        }).fetch();
        return;
    }

    /**
     * The argument is ignored; every call goes to Phenix.clearAll.
     */
    public static void clearFileCache(Object obj) {
        Phenix.instance().clearAll();
    }

    public static void clearAllFileCache() {
        clearFileCache(null);
    }

    public static void init(Context ctx) {
        // The flag is set before initPhenix runs, so if that call throws, later init calls do not
        // retry it.
        if(!isInit) {
            isInit = true;
            JKPhenixInitializer.initPhenix(ctx);
        }
    }
}
