/*
 * Queues three tasks with AlphaManager through executeAfterStartup: a hot patch query, a start of
 * the upload service, and shop cart initialisation. The manager comes from
 * AlphaManager.getInstance with the given application. Each task is a Task subclass whose run does
 * one call.
 */
package com.taobao.selvodor.init;

import android.app.Application;
import android.content.Intent;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.common.ShopCart;
import com.taobao.diandian.util.TaoLog;
import com.taobao.tao.log.TLog;
import com.taobao.updatecenter.hotpatch.HotPatchManager;
import com.tmall.wireless.alpha.AlphaManager;
import com.tmall.wireless.alpha.Task;

/**
 * 正常异步的Task
 */
public class NotWaitTaskConfig {

    public void config(Application application) {
        AlphaManager alphaManager = AlphaManager.getInstance(application);
        // All three are queued with the same second argument, 1, in the order patch query, upload
        // service, shop cart.
        alphaManager.executeAfterStartup(new QueryNewHotPatch(), 1);
        alphaManager.executeAfterStartup(new InitUploadService(),1);
        alphaManager.executeAfterStartup(new InitShopCart(),1);
    }

    private static class InitShopCart extends Task {
        public InitShopCart() {
            super("InitShopCart");
        }

        @Override
        public void run() {
            ShopCart.getInstance().init();
        }
    }

    private static class InitUploadService extends Task {
        public InitUploadService() {
            super("InitUploadService");
        }

        @Override
        public void run() {
            // The action alone would make an implicit intent. setPackage limits it to this app's
            // package, and Android requires service intents to be explicit from API 21 on.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SELVODOR_START_UPLOAD_BT_DATA_SERVICE");
            intent.setPackage(GlobalConfig.getApplication().getPackageName());
            GlobalConfig.getApplication().startService(intent);
        }
    }

    /**
     * 查询新的热补丁
     */
    public static final class QueryNewHotPatch extends Task {

        public QueryNewHotPatch() {
            super("InitNetworkStatusMgrTask");
        }

        @Override
        public void run() {
            TaoLog.Logi("hotpatch","queryNewHotPatch");
            // Exceptions are logged through TaoLog. Other Throwables, such as Errors, are logged
            // through TLog. Nothing thrown by the query leaves run.
            try {
                HotPatchManager.getInstance().queryNewHotPatch("YOUR_HOTPATCH_APP_ID");
            } catch (Exception e) {
                e.printStackTrace();
                TaoLog.Loge("hotpatch","queryNewHotPatch exception");
            } catch (Throwable e) {
                e.printStackTrace();
                TLog.loge("hotpatch","queryNewHotPatch Throwable");
            }
        }
    }
}
