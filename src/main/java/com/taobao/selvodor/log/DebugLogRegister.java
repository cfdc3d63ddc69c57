/*
 * Sets up the TLog logging library and links its command responses to ACCS. initDebugLog forwards
 * to postInit, which does nothing for a null context. Otherwise it first configures and starts the
 * shared TLogController: logging on, INFO level, no automatic clearing, no module filter. Only
 * then does it give TLogInitializer the app key, device id, TTID, user nick, a response callback
 * and that controller, and the final TLogInitializer.init call comes last of all.
 */
package com.taobao.selvodor.log;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.accs.ACCSManager;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;
import com.taobao.login4android.Login;
import com.taobao.mobile.dipei.util.GetAppKeyFromSecurity;
import com.taobao.tao.log.ITLogResponse;
import com.taobao.tao.log.TLogController;
import com.taobao.tao.log.TLogInitializer;
import com.ut.device.UTDevice;

import java.io.UnsupportedEncodingException;

/**
 * Tlog初始化
 */
public class DebugLogRegister {
    private static String TAG = "DebugLogRegister";

    public static void initDebugLog(Context mContext) {
        postInit(mContext);
    }

    /**
     * 初始化log
     */
    private static void postInit(final Context tlogContext) {
        // Without a context neither the controller nor the initializer is touched, so logging
        // stays unconfigured.
        if (tlogContext == null) {
            return;
        }
        //初始化log
        TLogController.getInstance().openLog(true);
        //设置log级别为INFO
        TLogController.getInstance().setLogLevel("INFO");
        //不开启自动调用TLog.clearPreviousLogs()功能
        TLogController.getInstance().openAutoClose(false);
        //设置日志过滤器，为null则不过滤
        TLogController.getInstance().setModuleFilter(null);
        //初始化Tlog
        TLogController.getInstance().init(tlogContext);

        /**
         * 初始化后，设置传给Tlog的信息
         */
        TLogInitializer.setAppKey(GetAppKeyFromSecurity.getAppKey(0));
        // The device id is looked up from the same context that was passed to the controller.
        TLogInitializer.setUtdid(UTDevice.getUtdid(tlogContext));
        TLogInitializer.setTTID(GlobalConfig.getTTID());
        // The nick is read once, at this call, and passed as a plain string.
        TLogInitializer.setUserNick(Login.getNick());
        // Each response the callback receives is logged, then sent through ACCS with the same
        // user, service and data ids, the JSON body encoded as UTF-8 bytes.
        TLogInitializer.setTLogResponse(new ITLogResponse() {
            @Override
            public void sendResponse(Context context, String userId, String serviceId, JSONObject data, String dataId) {
                //获取到来自Tlog服务下发的指令，通过ACCS回传
                try {
                    TaoLog.Logi(TAG, "sendResponse:userId=" + userId + " serviceId=" + serviceId + " data=" + data + " dataId=" + dataId);
                    ACCSManager.sendData(context, userId, serviceId, data.toString().getBytes("utf-8"), dataId);
                } catch (UnsupportedEncodingException e1) {
                    // If encoding fails, the stack trace is printed and no ACCS data is sent for
                    // that response.
                    e1.printStackTrace();
                }

            }
        });
        //注入TLogController
        TLogInitializer.setTLogController(TLogController.getInstance());
        //设置log文件大小(10MB, 单位Byte)与文件数量
        TLogInitializer.setLogFileSizeAndCount(10485760L, -1);

        //进行实际的初始化
        TLogInitializer.init(tlogContext, "aljk", "aljk", GetAppKeyFromSecurity.getAppKey(0));
    }

}
