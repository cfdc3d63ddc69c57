/*
 * Sets up the ACCS push channel for the app and ties it to the logged-in user. bind() first sets
 * ACCSManager's mode and app key from GlobalConfig.APP_ENVIRONMENT, then binds the app with an
 * ACCSReceiver, and then registers the MiPushRegistar and HuaWeiRegister channels. When the
 * receiver's onBindApp reports code 200, it schedules bindUser two seconds later on the main
 * thread and posts an ACCSEvent. When ACCS asks which service class handles a service id, the
 * receiver answers from the static SERVICES map, which the static block and addService fill.
 */
package com.taobao.selvodor.accs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.citic21.user.TaobaoIntentService;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.IAppReceiver;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.utils.Utils;
import com.taobao.tao.log.TLog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class AccsBinder {

    private static final String TAG = "AccsBinder";
    public static final String MOTU_TLOG_SERVICE_ID = "motu-remote";
    public static final String AGOO_SEND_SERVICE_ID = "agooSend";

    //替换成开发者申请好的小米推送公钥
    public static final String XIAOMI_ID = "YOUR_XIAOMI_APP_ID";
    public static final String XIAOMI_KEY = "YOUR_XIAOMI_APP_KEY";

    /**
     * Shared by every ACCSReceiver: getService and getAllServices both read this same map, so ids
     * added through addService after binding are still seen.
     */
    private static HashMap<String, String> SERVICES = new HashMap<>();
    static {
        //motu 远程打开日志开关
        SERVICES.put(MOTU_TLOG_SERVICE_ID, "com.taobao.alijk.service.DebugLogAccsService");
    }

    /**
     * The first mapping wins, because an id that is already present is left unchanged; for
     * example, addService("motu-remote", X) keeps the class set in the static block.
     */
    public static void addService(String serviceId, String serviceClassName) {
        String name = SERVICES.get(serviceId);
        if (name == null) {
            SERVICES.put(serviceId, serviceClassName);
        }
    }

    private static class ACCSReceiver implements IAppReceiver {

        private static final String TAG = "AccsBinder_" + ACCSReceiver.class.getSimpleName();

        @Override
        public void onData(String userId, String dataId, byte[] data) {
            TLog.logi(TAG, String.format("onData:userId %s,dataId %s", userId, dataId));
        }

        @Override
        public void onBindApp(int errorCode) {
            // Only 200 counts as success; any other code is just logged below, with no user bind
            // and no event.
            if (errorCode == 200) {
                TLog.logi(TAG, "bindApp success, begin to bind user async.");
                // The 2000 ms delay runs bindUser on the main looper after this callback, so it
                // reads the login state at that later moment.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bindUser(GlobalConfig.getApplication());
                    }
                }, 2000);

                //派发消息
                EventBus.getDefault().post(new ACCSEvent(0));
            }
            TLog.logi(TAG, String.format("onBindApp:errorCode %d", errorCode));
        }

        @Override
        public void onUnbindApp(int errorCode) {
            TLog.logi(TAG, String.format("onUnbindApp:errorCode %d", errorCode));
        }

        @Override
        public void onBindUser(String userId, int errorCode) {
            TLog.logi(TAG, String.format("onBindUser:userId %s,errorCode %d", userId, errorCode));
        }

        @Override
        public void onUnbindUser(int errorCode) {
            TLog.logi(TAG, String.format("onUnbindUser:errorCode %d", errorCode));
        }

        @Override
        public void onSendData(String dataId, int errorCode) {
            TLog.logi(TAG, String.format("onSendData:dataId %s,errorCode %d", dataId, errorCode));
        }

        @Override
        public String getService(String serviceId) {
           return SERVICES.get(serviceId);
        }

        @Override
        public Map<String, String> getAllServices() {
            return SERVICES;
        }
    }

    public static void bind(Context appContext, String appkey) {
        // Passing null ids makes the four-argument overload fall back to XIAOMI_ID and XIAOMI_KEY.
        bind(appContext,appkey,null,null);
    }

    public static void bind(Context appContext, String appkey,String xiaomiId,String xiaomiKey) {
        // prepare runs before bindApp so the mode and app key are already set on ACCSManager when
        // the app is bound with the same appkey.
        prepare(appContext, appkey);//初始化accs环境
        bindApp(appContext, appkey);
        // The id and key are used only if both are non-empty; if either is null or empty, the
        // class constants are registered instead.
        if(!TextUtils.isEmpty(xiaomiId) && !TextUtils.isEmpty(xiaomiKey)){
            MiPushRegistar.register(appContext,xiaomiId,xiaomiKey);
        }else{
            // 小米推送sdk注册
            MiPushRegistar.register(appContext,XIAOMI_ID,XIAOMI_KEY);
        }
        // 注册华为推送
        HuaWeiRegister.register(appContext);
    }

    private static void prepare(Context appContext, String appkey) {
        TLog.logi(TAG, "accs env=" + GlobalConfig.APP_ENVIRONMENT);
        // default is listed first but still only catches values other than PREVIEW and DAILY; each
        // branch passes the same number as the mode and as the setAppkey argument.
        switch (GlobalConfig.APP_ENVIRONMENT) {
            default:
                ACCSManager.setMode(appContext, 0);
                ACCSManager.setAppkey(appContext, appkey, 0);
                break;
            case PREVIEW:
                ACCSManager.setMode(appContext, 1);
                ACCSManager.setAppkey(appContext, appkey, 1);
                break;
            case DAILY:
                ACCSManager.setMode(appContext, 2);
                ACCSManager.setAppkey(appContext, appkey, 2);
                break;
        }
    }

    private static void bindApp(Context appContext, String appKey) {
        String ttid = "";
        TLog.logi(TAG, "bindApp start");
        try {
            // If bindApp throws SecurityException, setAgooMsgReceiveService is skipped too; the
            // error is only logged, and bind() carries on to the push registrars.
            ACCSManager.bindApp(appContext,  appKey, ttid, new ACCSReceiver());
            // 设置默认消息接收service
            TaobaoRegister.setAgooMsgReceiveService(TaobaoIntentService.class.getName());
        } catch (SecurityException e) {
            TLog.loge(TAG, "accs bind app security exception" + e.toString());
        }
    }

    public static void bindUser(Context appContext) {
        String process = Utils.getProcessName(appContext);
        TLog.logi(TAG, "bindUser, procName = " + process);
        // Processes whose name contains ":channel" return early; a null or empty name does not
        // return, so binding goes ahead in that case.
        if(!TextUtils.isEmpty(process) && process.contains(":channel")){
            TLog.logi(TAG, "accs channel process, returned");
            return;
        }

        // A user is bound only when logged in with a non-null id; the true flag is passed through
        // to ACCSManager.bindUser.
        if (UserInfo.getInstance().isLogin()) {
            String userId = UserInfo.getInstance().getUserId();
            TLog.logi(TAG, "bindUser userId=" + userId);
            if (userId != null) {
                ACCSManager.bindUser(appContext, userId, true);
            }
        } else {
            TLog.logi(TAG, "bindUser no login");
        }

    }
}
