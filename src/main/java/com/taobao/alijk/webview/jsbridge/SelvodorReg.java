/*
 * A JS-bridge plugin that serves four actions: turning back-key handling by the page on or off,
 * fetching a trust-login URL, closing the hosting Activity, and returning the last known location.
 * The back-key flag set by JS is read later through handleGoBack. When the flag is on,
 * handleGoBack fires a "back" event into the page and returns true. The login action stores its
 * callback in mCallBack, shows a loading dialog, and asks JKRegHelper for the URL with a Handler
 * bound to this plugin. handleMessage later hides the dialog and answers that stored callback.
 */
package com.taobao.alijk.webview.jsbridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.taobao.selvodor.location.LocationManager;
import com.taobao.alijk.uihelper.JKRegHelper;
import com.taobao.alijk.view.widget.JKLoadingDialog;

public class SelvodorReg extends WVApiPlugin implements Handler.Callback{
    public final static String PLUGIN_NAME ="SelvodorReg";
    /**
     * The JS value 1 turns back-key interception on; any other number turns it off.
     */
    private final static int IS_HANDLE_BACK = 1;
    private final static String ACTION_BACK = "isJSProcessBack";
    private final static String ACTION_LOGIN = "login";
    private final static String ACTION_POP = "pop";
    private final static String ACTION_GET_POSITION = "getLocation";
    private final static String FIRE_EVENT_BACK = "back";//back事件
    /**
     * Holds the callback of the latest login request. A new login call replaces it, so only the
     * most recent request gets the Handler result.
     */
    private WVCallBackContext mCallBack;
    private boolean isHandleBack = false;
    private JKLoadingDialog mLoadingView;
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        boolean result = true;
        if(action.equals(ACTION_BACK)){// 设置是否拦截返回键
            setIsJSProcessBack(params);
            callbackContext.success();
        }else if(action.equals(ACTION_LOGIN)){//跳转支付宝登陆
            mCallBack = callbackContext;
            toAliPayLogin(params);
        }else if(action.equals(ACTION_POP)){//关闭当前页面
            toPop(callbackContext);
        }else if(action.equals(ACTION_GET_POSITION)){// 获取位置信息
            // The location comes from LocationManager's cached fix. A null fix, or one with an
            // empty city name, fails the call.
            AMapLocation aMapLocation=LocationManager.getInstance().getAMapLocation();
            if(aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getCity())) {
                JSONObject result2JS = JSONObject.parseObject("{}");
                result2JS.put("cityCode", aMapLocation.getCityCode());
                result2JS.put("city", aMapLocation.getCity());
                result2JS.put("province", aMapLocation.getProvince());
                result2JS.put("adCode", aMapLocation.getAdCode());
                result2JS.put("address", aMapLocation.getAddress());
                // Longitude and latitude are sent both at the top level and inside coords.
                result2JS.put("longitude", aMapLocation.getLongitude());
                result2JS.put("latitude", aMapLocation.getLatitude());

                JSONObject coords = JSONObject.parseObject("{}");
                coords.put("accuracy", aMapLocation.getAccuracy());
                coords.put("altitude", aMapLocation.getAltitude());
                coords.put("longitude", aMapLocation.getLongitude());
                coords.put("latitude", aMapLocation.getLatitude());
                result2JS.put("coords", coords);
                callbackContext.success(result2JS.toString());
            }else {
                callbackContext.error();
            }
            result = true;
        }else{
            result=false;
        }
        return  result;
    }
    /**
     * 设置控制合页面返回键
     * @param params
     */
    private void setIsJSProcessBack(String params){
        try {
            JSONObject paramsJson = JSONObject.parseObject(params);
            // The flag is read from a key named like the action. For example,
            // {"isJSProcessBack":1} turns interception on, while 0 or a missing key turns it off.
            // Invalid JSON leaves the previous value unchanged.
            int isHandleBackInt = paramsJson.getIntValue(ACTION_BACK);
            isHandleBack = (isHandleBackInt == IS_HANDLE_BACK);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void toAliPayLogin(String params){
        // Empty params or a missing context fail at once, before any dialog is shown.
        if(TextUtils.isEmpty(params) || mContext == null){
            mCallBack.error();
            return;
        }
        JSONObject paramsObj = JSONObject.parseObject(params);
        String backUrl = paramsObj.getString("url");
        if(TextUtils.isEmpty(backUrl)){
            mCallBack.error();
        }else{
            showLoading();
            // Handler(this) uses the calling thread's Looper and delivers the helper's reply to
            // handleMessage.
            new JKRegHelper(mContext).getClientTrustLoginUrl(new Handler(this),backUrl);
        }


    }
    private void toPop(WVCallBackContext callbackContext){
        // Only an Activity context can be closed; any other context reports an error.
        if(mContext == null || !(mContext instanceof Activity)){
            callbackContext.error();
            return;
        }
        callbackContext.success();
        ((Activity)mContext).finish();
    }

    /**
     * 宿主会在此方法给予处理back事物是否被
     * 内置浏览器处理 true->处理中 false->不处理
     * @return
     */
    public boolean handleGoBack(){
        // Returns false when interception is off or there is no webview, which leaves the back
        // press to the caller.
        if(isHandleBack && mWebView!=null){
            mWebView.fireEvent(FIRE_EVENT_BACK,null);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message message) {
        // The dialog is dismissed on every message, even when no callback is waiting.
        dismissLoading();
        if(mCallBack == null){
            return true;
        }
        switch (message.what){
            // what 1770 carries the login URL in obj, which is returned to JS as {"url": ...}. Any
            // other what value becomes an error.
            case 1770: // 已取得免登地址
                JSONObject result = JSONObject.parseObject("{}");
                result.put("url",message.obj.toString());
                mCallBack.success(result.toString());
                break;
            default:
                mCallBack.error();
        }
        return true;
    }



    private void showLoading(){
        if(mContext == null){
            return;
        }
        // The dialog is created once and reused for later login requests.
        if (mLoadingView == null) {
            mLoadingView = new JKLoadingDialog(mContext);
        }
        mLoadingView.show();
    }

    private void dismissLoading(){
        if (mLoadingView != null) {
            mLoadingView.dismiss();
        }
    }

}
