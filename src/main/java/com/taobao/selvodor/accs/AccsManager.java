/*
 * Singleton that links login events to ACCS binding. Once registerEventBus has subscribed the
 * instance to the default EventBus, a login-success LoginEvent runs the full AccsBinder.bind path
 * with the app key from GetAppKeyFromSecurity.getAppKey(0). A logout only unbinds the user from
 * ACCSManager and leaves the app bound.
 */
package com.taobao.selvodor.accs;

import com.taobao.accs.ACCSManager;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.mobile.dipei.login.LoginEvent;
import com.taobao.mobile.dipei.util.GetAppKeyFromSecurity;
import com.taobao.tao.log.TLog;

import de.greenrobot.event.EventBus;

public class AccsManager {
    public static final String TAG = "AccsManager";

    private static AccsManager sInstance = null;



    /**
     * Created lazily on the first call; the null check is repeated inside the class lock.
     */
    public static AccsManager getInstance(){
        if (sInstance == null){
            synchronized (AccsManager.class){
                if (sInstance == null){
                    sInstance = new AccsManager();
                }
            }
        }
        return sInstance;
    }

    private AccsManager(){
        TLog.logi(TAG,"init AccsManager");
    }

    public void registerEventBus(){
        // Registers sInstance, the one object that getInstance hands out.
        if (sInstance != null){
            TLog.logi(TAG,"registerEventBus");
            EventBus.getDefault().register(sInstance);
        }
    }

    public void onEvent(LoginEvent loginEvent) {
        TLog.logi(TAG,"AccsManager" + loginEvent.getLoginAction());
        // Any other login action is logged and ignored.
        if (LoginAction.NOTIFY_LOGIN_SUCCESS.equals(loginEvent.getLoginAction())) {
            bindACCS();
        }else if (LoginAction.NOTIFY_LOGOUT.equals(loginEvent.getLoginAction())) {
            unbindACCS();
        }
    }

    public void bindACCS(){
        bindACCS(null);
    }

    public void bindACCS(String channel){
        TLog.logi(TAG, "bindACCS current process:");
        String appkey = GetAppKeyFromSecurity.getAppKey(0);
        AccsBinder.bind(GlobalConfig.getApplication(),appkey);
    }

    public void bindACCS(String channel,String xiaomiId,String xiaomiKey){
        TLog.logi(TAG, "bindACCS current process, ID:" + xiaomiId + ", key: "+xiaomiKey);
        String appkey = GetAppKeyFromSecurity.getAppKey(0);
        AccsBinder.bind(GlobalConfig.getApplication(),appkey,xiaomiId,xiaomiKey);
    }

    /**
     * Only the user binding is removed; the app-level bind from AccsBinder.bind stays in place.
     */
    public void unbindACCS(){
        TLog.logi(TAG,"AccsManager unbindACCS");
        ACCSManager.unbindUser(GlobalConfig.getApplication());
    }


}
