/*
 * Opens a URL or launches another installed app for one biz id. process takes the legacy
 * string-array params when present and otherwise the JSON params, which name either a plain url or
 * an andurl object describing a target package. After the attempt, endflag makes the window
 * manager exit or dispose its UI, or, for andurl with endflag "2", runs a follow-up: on a
 * successful launch succact waits in mFlybirdOnResumeEventReceiver for a local resume broadcast,
 * and on failure failact runs at once as a local event or a submit message.
 */
package com.alipay.android.app.flybird.ui.event.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.android.app.base.BaseWindowManager;
import com.alipay.android.app.base.message.MsgSubject;
import com.alipay.android.app.base.message.MspMessage;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.flybird.ui.FlyBirdTradeUiManager;
import com.alipay.android.app.flybird.ui.FlybirdWindowManager;
import com.alipay.android.app.flybird.ui.event.FlybirdActionType;
import com.alipay.android.app.flybird.ui.window.FlybirdIFormShower;
import com.alipay.android.app.framework.concurrent.GlobalExcutorUtil;
import com.alipay.android.app.framework.utils.PkgTools;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.statistic.logfield.LogFieldCount;
import com.alipay.android.app.sys.DeviceInfo;
import com.alipay.android.app.util.LogUtils;
import com.alipay.android.app.util.ResUtils;
import com.alipay.android.app.util.Utils;

import java.util.Iterator;

public class OpenUrlEvent {
    /**
     * JSON keys of the new data format; the top-level object holds url, endflag, succact, failact
     * and andurl, and andurl holds the remaining keys.
     */
    private static final String KEY_URL = "url";
    private static final String KEY_ENDFLAG = "endflag";
    private static final String KEY_SUCCACT = "succact";
    private static final String KEY_FAILACT = "failact";
    private static final String KEY_ANDURL = "andurl";
    private static final String KEY_TYPE = "type";
    private static final String KEY_PACKAGE = "package";
    private static final String KEY_ACTION = "action";
    private static final String KEY_VERSION = "version";
    private static final String KEY_SCHEME = "scheme";
    private static final String KEY_EXTRAS = "extras";
    private static final String KEY_SIGNATURE = "signature";
    private static final String KEY_CLASS = "class";
    
    /**
     * Values of the andurl type key; any other type launches nothing, so endflag handling sees the
     * launch as failed.
     */
    private static final String TYPE_SCHEME = "scheme";
    private static final String TYPE_ACTIVITY = "activity";
    
    private int mBizId;
    /**
     * Holds at most one resume receiver at a time; it is replaced on every successful launch that
     * needs a follow-up and cleared when it fires or this object is finalized.
     */
    private BroadcastReceiver mFlybirdOnResumeEventReceiver = null;
	private Context mContext;
	private FlybirdWindowManager mWindowManager;

    /**
     * The context serves package lookups, localized strings and the local broadcast manager; the
     * window manager supplies the current form shower as well as exit and dispose.
     */
    public OpenUrlEvent(Context context, int bizId, FlybirdWindowManager manager) {
        this.mContext = context;
        this.mBizId = bizId;
        this.mWindowManager = manager;
    }
    
    /**
     * A non-null params array takes precedence, so the JSON params are read only when it is null;
     * when both are null nothing happens.
     */
    public void process(FlybirdActionType.EventType event) {
        String[] params = event.getParams();
        String jsonParams = event.getmJsonParams();
        
        if (params != null) {
            processOldDataFormat(params);
        } else if (jsonParams != null) {
            processNewDataFormat(jsonParams);
        }
    }

    
    private void processOldDataFormat(String[] params) {
        // Legacy format: element 0 is the URL and element 1 the endflag; extra elements are
        // ignored and an empty array does nothing.
        if (params.length == 1) {
            processUrl(params[0], null);
        } else if (params.length >= 2) {
            processUrl(params[0], params[1]);
        }
    }
    
    private void processNewDataFormat(String jsonParams) {
        try {
            JSONObject jsonObj = new JSONObject(jsonParams);
            String endflag = null;
            // endflag is read first because both branches below need it.
            if (jsonObj.has(KEY_ENDFLAG)) {
                endflag = jsonObj.getString(KEY_ENDFLAG);
            }
            // andurl wins when both andurl and url are present; getJSONObject throws if andurl is
            // not an object, and the catch below then drops the whole event, endflag included.
            if (jsonObj.has(KEY_ANDURL)) {
                JSONObject andurl = jsonObj.getJSONObject(KEY_ANDURL);
                JSONObject succact = jsonObj.optJSONObject(KEY_SUCCACT);
                JSONObject failact = jsonObj.optJSONObject(KEY_FAILACT);
                processAndurl(andurl, endflag, succact, failact);
            } else if (jsonObj.has(KEY_URL)) {
                String url = jsonObj.getString(KEY_URL);
                processUrl(url, endflag);
            }
        } catch (Throwable e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }
    
    /**
     * Opens url by one of three routes and then applies endflag; an empty url opens nothing and
     * records an error, but endflag is still applied.
     */
    private void processUrl(String url, String endflag) {
        if (!TextUtils.isEmpty(url)) {
            // Only the first 100 characters of the URL go into the statistics record.
            StatisticManager.onActionInfo(Utils.truncateString(url, 100));
            if (url.startsWith("afwealth:")) {
                // 如果是调基金FC的 scheme
                LogUtils.record(4,"", "FlybirdEventHandler::hanleEvent", "OpenUrl by AFWEALTH_SCHEME:" + url);
                // This route sends a local broadcast carrying the URL as an extra, so only
                // receivers registered with this process's LocalBroadcastManager see it.
                Intent intent = new Intent();
                intent.setAction("com.antfortune.wealth.ALIPAY_OPEN_URL");
                intent.putExtra("alipay_sdk_scheme", url);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            } else  if (url.startsWith("alipays:")
                    && !DeviceInfo.hasAlipayWallet(mContext)) {
                // 钱包 scheme 但未安装钱包时，打开帮助页
                Intent intent = new Intent();
                // When the url has the "alipays:" prefix and DeviceInfo reports no wallet
                // installed, the given url is dropped and a fixed help page is viewed instead.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://help.example/guide.htm?page=forgotpwd"));
                mWindowManager.getCurrentIFormShower().openActivity(intent, null);
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Any other URL is opened as a browsable VIEW intent through the current form
                // shower.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                mWindowManager.getCurrentIFormShower().openActivity(intent, null);
            }
        } else {
            StatisticManager.putFieldError("ex", "OpenUrlEmptyEx", "toOpenUri:"
                    + url);
        }
        // endflag "1" exits the window manager with 500 passed as its second argument, "3"
        // disposes the UI, and any other value, including "2", has no effect on this path.
        if (!TextUtils.isEmpty(endflag)) {
        	// 退出
            if (TextUtils.equals(endflag, "1")) {
            	mWindowManager.exit(null, 500);
            }
            // 流程结束
            else if(TextUtils.equals(endflag, "3")){
            	mWindowManager.disposeUI();
            }
        }
    }

    /**
     * Launches the app described by andurl and records the outcome: isStartSuccess becomes true
     * only after startActivity returns, and resultMsg holds the localized reason for a failure.
     * Both feed the endflag "2" handling at the end.
     */
    private void processAndurl(JSONObject andurl, String endflag, JSONObject succact, JSONObject failact) {
        String type = "";
        String packageName = "";
        String className = "";
        String action = "";
        String signature = "";
        // The version defaults to "0", so without a version key any installed versionCode passes
        // the check below.
        String strVersion = "0";
        String scheme = "";
        String strExtras = "";
        //启动失败时的错误信息
        String resultMsg = "";
        boolean isStartSuccess = false;
        
        if (andurl != null) {
            type = andurl.optString(KEY_TYPE, "");
            packageName = andurl.optString(KEY_PACKAGE, "");
            className = andurl.optString(KEY_CLASS, "");
            action = andurl.optString(KEY_ACTION, "");
            signature = andurl.optString(KEY_SIGNATURE, "");
            strVersion = andurl.optString(KEY_VERSION, "0");
            scheme = andurl.optString(KEY_SCHEME, "");
            strExtras = andurl.optString(KEY_EXTRAS, "");
            // Only the first 50 characters of the action string are recorded, even for the scheme
            // type.
            StatisticManager.onActionInfo(Utils.truncateString(action, 50));
            // Scheme type checks installation, minimum version and, when one is given, signature,
            // then sends a VIEW intent limited to the package with the scheme as its data.
            if (TextUtils.equals(type, TYPE_SCHEME)) {
                try {
                    // getPackageInfo throws when the package is not installed, which lands in the
                    // catch below and is reported as not installed.
                    PackageInfo info = mContext.getPackageManager().getPackageInfo(packageName, 0);
                    // For the version check, version "120" against an installed versionCode of 100
                    // fails with the low-version message, while a non-numeric version throws and
                    // goes to the catch.
                    if (info == null) {
                        //没有安装
                        resultMsg = mContext.getString(ResUtils.getStringId("ebank_errormsg_not_install"));
                        StatisticManager.submit(new LogFieldCount("ebank", "EbankNotInstall", 
                                "pkg:" + packageName));
                    } else if (Integer.parseInt(strVersion)  > info.versionCode) {
                        //版本号太低
                        resultMsg = mContext.getString(ResUtils.getStringId("ebank_errormsg_low_version"));
                        StatisticManager.submit(new LogFieldCount("ebank", "EbankLowVersion", 
                                "pkg:" + packageName));
                    } else if (!TextUtils.isEmpty(signature)){
                        // The signature from andurl must exactly equal the SHA-256 fingerprint
                        // string PkgTools returns for the installed package; any difference blocks
                        // the launch.
                        String signatureInstalled = PkgTools.getPkgSHA256FingerPrint(mContext, packageName);
                        if (!TextUtils.equals(signature, signatureInstalled)) {
                            //签名不符
                            resultMsg = mContext.getString(ResUtils.getStringId("ebank_errormsg_informal_version"));

                            StatisticManager.submit(new LogFieldCount("ebank", "EbankInformalVersion", 
                                    "pkg:" + packageName));
                        } else {
                            //开始下一步
                            Intent intent = new Intent();
                            intent.setPackage(packageName);
                            intent.setAction(Intent.ACTION_VIEW);
                            if (!TextUtils.isEmpty(scheme)){
                                intent.setData(Uri.parse(scheme));
                            }
                            // Every key of the extras object is copied into the intent as a String
                            // extra read with optString.
                            JSONObject jsonExtras = new JSONObject(strExtras);
                            for (Iterator<?> iterator = jsonExtras.keys(); iterator.hasNext();) {
                                String key = iterator.next().toString();
                                intent.putExtra(key, jsonExtras.optString(key, ""));
                            }
                            
                            // The launch uses the shower's activity; isStartSuccess is set only if
                            // startActivity returns, because a throw skips to the catch.
                            mWindowManager.getCurrentIFormShower().getShowerActivity().startActivity(intent);
                            isStartSuccess = true;
                            StatisticManager.submit(new LogFieldCount("ebank", "EbankStartSuccess", 
                                    "pkg:" + packageName));
                        }
                    } else {
                        //开始下一步
                        Intent intent = new Intent();
                        // Without a signature the same launch happens, checked only for
                        // installation and version.
                        intent.setPackage(packageName);
                        intent.setAction(Intent.ACTION_VIEW);
                        if (!TextUtils.isEmpty(scheme)){
                            intent.setData(Uri.parse(scheme));
                        }
                        JSONObject jsonExtras = new JSONObject(strExtras);
                        for (Iterator<?> iterator = jsonExtras.keys(); iterator.hasNext();) {
                            String key = iterator.next().toString();
                            intent.putExtra(key, jsonExtras.optString(key, ""));
                        }
                        
                        mWindowManager.getCurrentIFormShower().getShowerActivity().startActivity(intent);
                        isStartSuccess = true;
                        StatisticManager.submit(new LogFieldCount("ebank", "EbankStartSuccess", 
                                "pkg:" + packageName));
                    }
                } catch (Throwable e) {
                    //没有安装
                    resultMsg = mContext.getString(ResUtils.getStringId("ebank_errormsg_not_install"));
                    // Any throwable in the block, whether a missing package, a bad version number,
                    // unparsable extras or a failed startActivity, is reported and counted as not
                    // installed.
                    StatisticManager.submit(new LogFieldCount("ebank", "EbankNotInstall", 
                            "pkg:" + packageName));
                    LogUtils.printExceptionStackTrace(e);
                }
            } else if (TextUtils.equals(type, TYPE_ACTIVITY)) {
                // Activity type runs the same checks, but the intent carries the andurl action,
                // when that is non-empty, instead of VIEW with scheme data.
                try {
                    PackageInfo info = mContext.getPackageManager().getPackageInfo(packageName, 0);
                    if (info == null) {
                        //没有安装
                        resultMsg = mContext.getString(ResUtils.getStringId("ebank_errormsg_not_install"));
                        StatisticManager.submit(new LogFieldCount("ebank", "EbankNotInstall", 
                                "pkg:" + packageName));
                    } else if (Integer.parseInt(strVersion)  > info.versionCode) {
                        //版本号太低
                        resultMsg = mContext.getString(ResUtils.getStringId("ebank_errormsg_low_version"));
                        StatisticManager.submit(new LogFieldCount("ebank", "EbankLowVersion", 
                                "pkg:" + packageName));
                    } else if (!TextUtils.isEmpty(signature)){
                        String signatureInstalled = PkgTools.getPkgSHA256FingerPrint(mContext, packageName);
                        if (!TextUtils.equals(signature, signatureInstalled)) {
                            //签名不符
                            resultMsg = mContext.getString(ResUtils.getStringId("ebank_errormsg_informal_version"));
                            StatisticManager.submit(new LogFieldCount("ebank", "EbankInformalVersion", 
                                    "pkg:" + packageName));
                        } else {
                            //开始下一步
                            Intent intent = new Intent();
                            intent.setPackage(packageName);
                            // With an empty action the intent carries only the package and the
                            // extras.
                            if (!TextUtils.isEmpty(action)){
                                intent.setAction(action);
                            }
                            JSONObject jsonExtras = new JSONObject(strExtras);
                            for (Iterator<?> iterator = jsonExtras.keys(); iterator.hasNext();) {
                                String key = iterator.next().toString();
                                intent.putExtra(key, jsonExtras.optString(key, ""));
                            }
                            
                            mWindowManager.getCurrentIFormShower().getShowerActivity().startActivity(intent);
                            isStartSuccess = true;
                            StatisticManager.submit(new LogFieldCount("ebank", "EbankStartSuccess", 
                                    "pkg:" + packageName));
                        }
                    } else {
                        //开始下一步
                        Intent intent = new Intent();
                        intent.setPackage(packageName);
                        if (!TextUtils.isEmpty(action)){
                            intent.setAction(action);
                        }
                        JSONObject jsonExtras = new JSONObject(strExtras);
                        for (Iterator<?> iterator = jsonExtras.keys(); iterator.hasNext();) {
                            String key = iterator.next().toString();
                            intent.putExtra(key, jsonExtras.optString(key, ""));
                        }
                        
                        mWindowManager.getCurrentIFormShower().getShowerActivity().startActivity(intent);
                        isStartSuccess = true;
                        StatisticManager.submit(new LogFieldCount("ebank", "EbankStartSuccess", 
                                "pkg:" + packageName));
                    }
                } catch (Throwable e) {
                    //没有安装
                    resultMsg = mContext.getString(ResUtils.getStringId("ebank_errormsg_not_install"));
                    StatisticManager.submit(new LogFieldCount("ebank", "EbankNotInstall", 
                            "pkg:" + packageName));
                    LogUtils.printExceptionStackTrace(e);
                }
            }
        }
       
        // Unlike processUrl, endflag "2" here hands off to processNextAction; for example a failed
        // signature check with endflag "2" runs failact with the signature message.
        if (!TextUtils.isEmpty(endflag)) {
            if (TextUtils.equals(endflag, "1")) {
            	mWindowManager.exit(null, 500);
            } else if (TextUtils.equals(endflag, "2")) {
                processNextAction(isStartSuccess, succact, failact, resultMsg);
            } else if(TextUtils.equals(endflag, "3")){
            	mWindowManager.disposeUI();
            }
        }
    }

    /**
     * On success, succact is deferred until the resume broadcast arrives; on failure, failact runs
     * right away.
     */
    private void processNextAction(boolean isStartSuccess, JSONObject succact, JSONObject failact, String resultMsg) {
        if (isStartSuccess) {
            // succact is not run here but stored in a receiver, so it fires only after the next
            // resume broadcast.
            registerFlybirdOnResumeEventReceiver(mContext, succact);
        } else {
            // 处理失败回调.
            FlybirdActionType nextAction = new FlybirdActionType();

            String actName = failact.optString("name");
            JSONObject params = failact.optJSONObject("params");

            // A failact name containing "loc:" is parsed into a local action and dispatched
            // through processEvent; any other name, including an empty one, becomes a submit.
            if (!TextUtils.isEmpty(actName) && actName.contains("loc:")) {
                // 如果是本地事件.
                nextAction.parseAction(failact);
                processEvent(nextAction);
            } else {
                // 如果是msp提交
                if (params != null && !TextUtils.isEmpty(resultMsg)) {
                    // 将错误信息放入params，key是error_message
                    params.put("error_message", resultMsg);
                }
                // params keep any error_message added above, a missing params object is sent as an
                // empty string, and the whole failact JSON goes along as the after-action.
                toSubmit(params == null ? "" : params.toString(), failact.toString());
            }
        }
    }
    
    /**
     * Runs the action on the global executor, so the caller returns at once; the action is dropped
     * if the trade for mBizId is no longer paying or no window manager exists.
     */
    private void processEvent(final FlybirdActionType nextAction) {
        GlobalExcutorUtil.excutor(new Runnable() {
            public void run() {
                if (TradeManager.getInstance().isPaying(mBizId)) {
                    BaseWindowManager manager = FlyBirdTradeUiManager.getInstance()
                            .getWindowManager(mBizId);
                    if (manager != null) {
                        // 触发事件.
                        nextAction.setmIsFromLocalEvent(true);
                        manager.onEvent(nextAction);
                    }
                }
            }
        });
    }
    
    /**
     * Shows the loading state on the current shower, if there is one, then posts a message for
     * this biz id to MsgSubject carrying the params and after-action strings in that order.
     */
    private void toSubmit(String params, String afterAction) {
        FlybirdIFormShower showMgr = mWindowManager.getCurrentIFormShower();
        if(showMgr!=null){
        	showMgr.showLoading();
        }
        MspMessage message = new MspMessage();
        message.mBizId = mBizId;
        message.mObj = new String[] { params, afterAction };
        message.mType = 11;
        message.mWhat = 2003;
        MsgSubject.getInstance().distributeMessage(message);
    }
    
    private void unregisterFlybirdOnResumeEventReceiver(final Context context) {
        LogUtils.record(15, "OpenUrlEvent", "unregisterFlybirdOnResumeEventReceiver");
        try {
            if (mFlybirdOnResumeEventReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(mFlybirdOnResumeEventReceiver);
            }
        } catch (Throwable e) {
            LogUtils.printExceptionStackTrace(e);
        }
        // The field is cleared even if unregistering threw, so a later register never tries to
        // remove the same receiver a second time.
        mFlybirdOnResumeEventReceiver = null;
    }
    
    private void registerFlybirdOnResumeEventReceiver(final Context context, final JSONObject nextact) {
        // Unregistering first keeps only one pending follow-up, so a second successful launch
        // replaces the first succact instead of queuing both.
        unregisterFlybirdOnResumeEventReceiver(context);
        LogUtils.record(15, "OpenUrlEvent", "registerFlybirdOnResumeEventReceiver");
        mFlybirdOnResumeEventReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                LogUtils.record(15, "OpenUrlEvent", "mFlybirdOnResumeEventReceiver onReceive:" + intent.getAction());
                // The receiver removes itself before running nextact, so each registration
                // triggers succact at most once.
                unregisterFlybirdOnResumeEventReceiver(context);
                
                FlybirdActionType nextAction = new FlybirdActionType();
                nextAction.parseAction(nextact);
                processEvent(nextAction);
            }
        };
        
        IntentFilter intentFilter = new IntentFilter();
        // Only this action string is listened for, and only on the local broadcast manager of the
        // given context.
        intentFilter.addAction("Action_FlyBirdWindowActivity_OnResume");
        LocalBroadcastManager.getInstance(context).registerReceiver(mFlybirdOnResumeEventReceiver, intentFilter);
    }
    
    @Override
    protected void finalize() throws Throwable {
        unregisterFlybirdOnResumeEventReceiver(mContext);
        super.finalize();
    }
}
