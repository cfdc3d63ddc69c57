/*
 * Keeps one shared runtime that turns a template id, its raw template payload and page data into a
 * rendered view, and routes that view's events back to a listener. loadTemplate must run before
 * generateView. It registers the payload with the template engine, or with the older dynamic
 * template service when the template manager is degraded, and builds an FBContext into a field
 * that generateView then reads. generateView maps each produced view to its context, and
 * destroyGeneralView and callOnreload find the context through that map. Asynchronous template
 * events store a callback that backToFlyBird later answers and that the clearing paths drop.
 */
package com.alipay.android.app.birdnest;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.app.base.util.MspSyncSwitchUtil;
import com.alipay.android.app.birdnest.fordelete.UiUtil;
import com.alipay.android.app.birdnest.service.FlybirdTemplateKeyboardService;
import com.alipay.android.app.flybird.ui.FlyBirdTradeUiManager;
import com.alipay.android.app.flybird.ui.FlybirdEventListener;
import com.alipay.android.app.flybird.ui.FlybirdWindowManager;
import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.plugin.manager.PhonecashierMspEngine;
import com.alipay.android.app.plugin.manager.PluginManager;
import com.alipay.android.app.safepaybase.alikeyboard.AlipayKeyboard;
import com.alipay.android.app.safepaybase.alikeyboard.KeyboardManager;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.template.Builder;
import com.alipay.android.app.template.FBContext;
import com.alipay.android.app.template.FBFocusable;
import com.alipay.android.app.template.FBPluginFactory;
import com.alipay.android.app.template.ITemplateClickCallback;
import com.alipay.android.app.template.KeyboardType;
import com.alipay.android.app.template.TemplatePasswordService;
import com.alipay.android.app.template.event.TElementEventHandler;
import com.alipay.android.app.template.service.DynamicTemplateService;
import com.alipay.android.app.ui.keep.edit.EditTextUtil;
import com.alipay.android.app.ui.quickpay.util.DateUtil;
import com.alipay.android.app.util.LogUtils;
import com.alipay.android.app.util.ResUtils;
import com.alipay.birdnest.api.BirdNestEngine;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder whose fields keep the state of the most recent load; each load overwrites
 * the context and keyboard service fields.
 */
public class FlybirdRuntime {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static FlybirdRuntime mInstance;

    /**
     * Callback of the latest asynchronous template event. backToFlyBird answers it, and
     * onPayFinish and onBirdNestClear set it back to null.
     */
    private ITemplateClickCallback mCallBack = null;

    /**
     * Context built by the latest load. If a second load runs before generateView, generateView
     * renders only the newer context.
     */
    private FBContext fbContext = null;

    /**
     * Maps each view returned by generateView to the context that produced it. Only
     * destroyGeneralView removes entries.
     */
    private HashMap<View, FBContext> mFBContextHash = new HashMap<View, FBContext>();

    /**
     * Keyboard service used only by showMspKeyBoard and hideMspKeyBord, created on the first show.
     * It is separate from keybordService, which is handed to contexts.
     */
    private FlybirdTemplateKeyboardService mKeyBoardService = null;

    /**
     * One factory shared by every context; getMspPluginFactory overwrites its business id on each
     * call.
     */
    private FBPluginFactory mspPluginFactory = null;

    /**
     * Created once and reused by every later load. Each of its calls goes to mEditTextUtils by
     * field id.
     */
    private TemplatePasswordService mPwdService = null;

    private EditTextUtil mEditTextUtils = null;

    /**
     * Replaced by a new instance on each load and passed to the context being built.
     */
    private FlybirdTemplateKeyboardService keybordService = null;

    public static FlybirdRuntime getInstance() {
        if (mInstance == null) {
            mInstance = new FlybirdRuntime();
        }
        return mInstance;
    }

    /**
     * Registers birdParam as the content of tplId with the template engine, then builds fbContext
     * from the stored template JSON and the page data. Returns true when a context was created. It
     * throws only when the engine reports false for tplId; a tplId missing from the result map is
     * not treated as failure. When the degrade switch is on, the work goes to handleBirdResponse
     * instead, which signals failure by returning false rather than by throwing.
     */
    public boolean loadTemplate(final int bizId, String birdParam, String tplId, final Context context, String pageDataJson, final FlybirdEventListener listener) throws Exception {
        LogUtils.record(4, "", "MspAssistUtil::loadTemplate", "enter:" + DateUtil.format());
        if (MspSyncSwitchUtil.isTemplateManagerDegrade()) {
            LogUtils.record(4, "", "MspAssistUtil::loadTemplate", "template manager degrade.");
            return handleBirdResponse(bizId, birdParam, tplId, context, pageDataJson, listener);
        } else {
            // Forwards template events to the listener. Every handler returns true, so each event
            // counts as handled.
            TElementEventHandler eventHandler = new TElementEventHandler() {
                @Override
                public boolean onEvent(EventType eventType, String eventId, JSONObject jsonParam, Object sender) {

                    // The template's parameters are converted to the app's JSON type and passed as
                    // a string with the event id.
                    listener.onEvent(eventId, new com.alipay.android.app.json.JSONObject(jsonParam).toString(),true);
                    return true;
                }

                @Override
                public boolean onAsyncEvent(EventType type,
                                            String jsonParam, ITemplateClickCallback callback) {
                    // Kept so that a later backToFlyBird call can answer this event; a newer async
                    // event replaces it.
                    mCallBack = callback;
                    listener.onEvent(type, new com.alipay.android.app.json.JSONObject(jsonParam).toString(),true);
                    return true;
                }

                // Answers two attribute names. sdkVersion yields a fixed version string, and
                // currentTplId yields the template id of the top frame in this business's window
                // stack. Any other name yields an empty string.
                @Override
                public String onGetCustomAttr(Object view, String value) {
                    String result = "";
                    if (TextUtils.equals(value, "sdkVersion")) {
                        result = "10.8.2.4";
                        LogUtils.record(2, "FlybirdRuntime::onGetCustomAttr", "sdkVersion:" + result);
                    } else if (TextUtils.equals(value, "currentTplId")) {
                        // 返回当前窗口的tpl id
                        FlybirdWindowManager windowMgr = FlyBirdTradeUiManager
                                .getInstance().getWindowManager(bizId);
                        // Any link in the chain may be null, for example when no window manager
                        // exists for bizId, and then the id is empty.
                        if ((null != windowMgr)
                                && null != windowMgr.getFrameStack()
                                && null != windowMgr.getFrameStack()
                                .getTopWindowFrame()) {
                            result = windowMgr.getFrameStack()
                                    .getTopWindowFrame().getmTpId();
                        } else {
                            result = "";
                        }
                        LogUtils.record(2, "FlybirdRuntime::onGetCustomAttr", "currentTplId:" + result);
                    }

                    return result;
                }
            };
            // Created once and shared, so text typed into a password field stays keyed by field id
            // across loads.
            if (mEditTextUtils == null) {
                mEditTextUtils = new EditTextUtil();
            }
            if (mPwdService == null) {
                mPwdService = new TemplatePasswordService() {

                    @Override
                    public void onTextChanged(int id, String s, int start, int before, int count) {
                        mEditTextUtils.OnTextChanged(id, s, start, before, count);
                    }

                    @Override
                    public String getText(int id) {
                        return mEditTextUtils.getText(id);
                    }

                    @Override
                    public void clear(int id) {
                        mEditTextUtils.clear(id);
                    }

                };
            }
            // A new keyboard service for each load, so a context built earlier keeps its own
            // instance.
            keybordService = new FlybirdTemplateKeyboardService();
            long start = System.currentTimeMillis();
            LogUtils.record(4, "", "MspAssistUtil::loadTemplate", "call CdynamicTemplateService.handleBirdResponse() start:" + DateUtil.format());
            // The engine takes a map from template id to payload; this call passes only the one
            // template.
            Map<String, String> response = new HashMap<String, String>();
            response.put(tplId, birdParam);
            LogUtils.record(4, "", "MspAssistUtil::loadTemplate", "response:"+response);
            Map<String, Object> options = new HashMap<String, Object>();
            PluginManager.getTemplateEngine();
            options.put("opt_defer_download", true);
            Map<String, Boolean> result = PluginManager.getTemplateEngine().handleBirdResponse(response, context, options);
            LogUtils.record(4, "", "MspAssistUtil::loadTemplate", "call CdynamicTemplateService.handleBirdResponse() end:" + DateUtil.format());
            // Records in milliseconds how long the engine took to handle the response, under the
            // template statistics group.
            StatisticManager.putFieldPref("template", "TemplateHandleBirdResponse", Long.toString(System.currentTimeMillis() - start));
            // Only an explicit false for tplId counts as failure; a missing key falls through to
            // building the context.
            if (result.containsKey(tplId) && !result.get(tplId)) {
                throw new Exception("CdynamicTemplateService::handleBirdResponse failed");
            }
            // Reads back the template JSON stored for tplId, which the builder takes alongside the
            // page data script.
            String tp = PluginManager.getTemplateEngine().getTemplateData(tplId);
            LogUtils.record(4, "", "MspAssistUtil::loadTemplate", "create FBContext start:" + DateUtil.format());
            Long time = System.currentTimeMillis();
            // Example: page data {"a":1} with tplId T gives var flybird = flybird ||
            // {};flybird.rpcData={"a":1};flybird.local={"tplId":"T"};
            String rpcJs = buildRpcJs(pageDataJson, tplId);
            // Binds the plugin factory, set to this bizId, plus the event handler and the keyboard
            // and password services to a new context. The context replaces any previous fbContext.
            fbContext = new Builder(context).setPluginFactory(getMspPluginFactory(bizId))
                    .setTemplateId(tplId).setDataContent(rpcJs)
                    .setTElementEventHandler(eventHandler)
                    .setmKeyboardService(keybordService)
                    .setmPasswordService(mPwdService != null ? mPwdService : null)
                    .setTemplateJson(tp)
                    .setUseQuickPayTemplateManager(true)
                    .create();
            StatisticManager.putFieldPref("template", "CreateFBContext", Long.toString(System.currentTimeMillis() - time));
            LogUtils.record(4, "", "MspAssistUtil::loadTemplate", "create FBContext end:" + DateUtil.format());
            return fbContext != null;

        }
    }

    /**
     * Builds a script that creates a global flybird object if none exists, then sets rpcData to
     * the page data text and local to an object that holds the template id. rpcData is pasted in
     * unquoted, so the page data must itself be a valid script expression such as a JSON object.
     * With org.json, a null tplId removes the key and local becomes {}.
     */
    private String buildRpcJs(String rpcData, String tplId) {
        String result = "var flybird = flybird || {};";
        result += "flybird.rpcData=" + rpcData + ";";
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("tplId", tplId);
        } catch (Throwable throwable) {
            LogUtils.printExceptionStackTrace(throwable);
        }
        result += "flybird.local=" + jsonObject.toString() + ";";
        return result;
    }

    /**
     * 加载模板
     */
    private boolean handleBirdResponse(final int bizId, final String tpl, String tplId,
                              final Context context, String pageDataJson,
                              final FlybirdEventListener listener) {
        // Times only the lookup of the dynamic template service; the build is timed separately
        // from the second start value.
        long start = System.currentTimeMillis();
        DynamicTemplateService temService = PhonecashierMspEngine.getMspUtils().getDynamicTemplateService();
        long time = System.currentTimeMillis() - start;
        LogUtils.record(4, "phonecashier", "MspAssistUtil.handleBirdResponse", "Launch DynamicTemplateService:"
                + time + "msms");

        start = System.currentTimeMillis();
        TElementEventHandler eventHandler = new TElementEventHandler() {
            @Override
            public boolean onEvent(EventType eventType, String eventId, JSONObject jsonParam, Object sender) {

                listener.onEvent(eventId, new com.alipay.android.app.json.JSONObject(jsonParam).toString(),true);
                return true;
            }

            @Override
            public boolean onAsyncEvent(EventType type,
                    String jsonParam, ITemplateClickCallback callback) {
                mCallBack = callback;
                listener.onEvent(type, new com.alipay.android.app.json.JSONObject(jsonParam).toString(),true);
                return true;
            }

            // Unlike the handler in loadTemplate, this one answers only sdkVersion; currentTplId
            // yields an empty string here.
            @Override
            public String onGetCustomAttr(Object view, String value) {
                String result = "";
                if (TextUtils.equals(value, "sdkVersion")) {
                    result = "10.8.2.4";
                }
                return result;
            }
        };
        if (mEditTextUtils == null) {
            mEditTextUtils = new EditTextUtil();
        }

        if (mPwdService == null) {
            mPwdService =new TemplatePasswordService() {

                @Override
                public void onTextChanged(int id, String s, int start, int before, int count) {
                    mEditTextUtils.OnTextChanged(id, s, start, before, count);
                }

                @Override
                public String getText(int id) {
                    return mEditTextUtils.getText(id);
                }

                @Override
                public void clear(int id) {
                    mEditTextUtils.clear(id);
                }

            };
        }
        keybordService = new FlybirdTemplateKeyboardService();//模板密码键盘服务,控制键盘显示/隐藏

        // Page data that isn't valid JSON makes this constructor throw, before any template work,
        // and the error leaves loadTemplate.
        com.alipay.android.app.json.JSONObject rpcJson = new com.alipay.android.app.json.JSONObject(pageDataJson);

        if (rpcJson != null && rpcJson.has("forceUpdate")) {
            String forceUpdate = rpcJson.optString("forceUpdate");
            // forceUpdate is read but has no effect here
            if (TextUtils.equals(forceUpdate, "1")) {
            }
        }

        Map<String, String> response = new HashMap<String, String>();
        response.put(tplId, tpl);
        Map<String, Object> options = new HashMap<String, Object>();
        // This path passes ignore_version and deferDownload, which are different option keys from
        // the template engine path.
        options.put("ignore_version", true);
        options.put("deferDownload", true);

        // Status for each template id, checked only after the context has been built.
        Map<String, DynamicTemplateService.TemplateStatus> result = temService.handleBirdResponse(response, context, options);

        String rpcData = pageDataJson;

        // Unlike buildRpcJs, this script sets only rpcData and defines no flybird.local.
        String rpcJs = "var flybird = flybird || {}; flybird.rpcData =" +
                           rpcData + ";\n";
        // No template JSON is given to the builder here, unlike in loadTemplate.
        fbContext = new Builder(context).setPluginFactory(getMspPluginFactory(bizId))
                .setTemplateId(tplId).setDataContent(rpcJs)
                .setTElementEventHandler(eventHandler).setmKeyboardService(keybordService)
                .setmPasswordService(mPwdService != null ? mPwdService : null).create();
        time = System.currentTimeMillis() - start;
        LogUtils.record(4, "phonecashier", "MspAssistUtil.handleBirdResponse", "handleBirdResponse Build time:" + time + "msms");

        // Starts as FAIL, so a null map or a missing tplId counts as failure.
        DynamicTemplateService.TemplateStatus status = DynamicTemplateService.TemplateStatus.FAIL;
        if(result != null && result.containsKey(tplId)){
            status = result.get(tplId);
        }
        // True only when a context exists and the status is anything other than FAIL.
        return fbContext == null ? false : !DynamicTemplateService.TemplateStatus.FAIL.equals(status);
    }

    /**
     * Renders the context left by the last load and returns null when there is none. It schedules
     * focus for the auto-focus element and tags the view with its title, fullscreen flag and body
     * view. It also sets hardware layering and opacity, except on two device models, and records
     * the mapping from view to context.
     */
    public View generateView(final int bizId, String tplId, String rpcData, com.alipay.android.app.json.JSONObject pageDataJson,
            String titleStr, final Activity context, FlybirdEventListener eventListener, View mTipsView, int mTipsViewHeight) {
        long end = System.currentTimeMillis();
        View generatedView = null;

        if (fbContext != null){
            // Only resets the shared factory's business id to bizId; the return value is not
            // needed.
            getMspPluginFactory(bizId);
            FBFocusable focusableKeyboard = fbContext.getAutoFocusable();
            if (focusableKeyboard != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                final FBFocusable finalFocusable = focusableKeyboard;
                // The focus request runs on the main thread 700 ms later rather than at once.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finalFocusable.requestFocus();
                    }
                }, 700);
            }
            generatedView = fbContext.getContentView();
            //设置title
            try {
                // The title is searched by #navTxtM, then by #iNavTxtM. A missing match or a
                // non-TextView stores a null title, and any failure is logged without stopping the
                // render.
                View titleFB = fbContext.queryView("#navTxtM");
                if (titleFB == null) {
                    titleFB = fbContext.queryView("#iNavTxtM");
                }
                String viewTitle=null;
                if (titleFB instanceof TextView) {
                    viewTitle=((TextView)titleFB).getText().toString();
                }
                // The tag key is a resource id looked up by name at run time.
                generatedView.setTag(ResUtils.getResourceId(context, "view_title_id", "id", "com.alipay.android.app"), viewTitle);
            } catch (Throwable e) {
                LogUtils.printExceptionStackTrace(e);
            }

            // Registered so that destroyGeneralView and callOnreload can find the context from the
            // view alone.
            mFBContextHash.put(generatedView, fbContext);
            boolean isN7100 = false;
            String model = Build.MODEL;
            String vendor = Build.MANUFACTURER.toLowerCase();
            String androidVersion = Build.VERSION.RELEASE;
            // The vendor is lower-cased, but the model must match exactly. This model is excluded
            // from layering and opacity, except on release 4.4.2 or 4.4.4, where it is handled
            // like any other device.
            if (vendor.equals("samsung") && model.equals("GT-N7100")) {
                isN7100 = true;
                if (TextUtils.equals(androidVersion, "4.4.2") || TextUtils.equals(androidVersion, "4.4.4")) {
                    isN7100 = false;
                }
            }
            boolean isKTouchE806 = model.equals("K-Touch E806");

            // A hardware layer is set only when the view isn't already hardware accelerated, the
            // device isn't one of the two excluded models, and the template isn't fullscreen.
            if (!generatedView.isHardwareAccelerated() && !isN7100 && !isKTouchE806 && !fbContext.isFullscreen()) {
                generatedView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            if (!isN7100 && !isKTouchE806) {
                // The body opacity comes from the template; the excluded models always get full
                // opacity.
                UiUtil.setAlpha(generatedView, (float) (fbContext.getBodyOpacity()));
            } else {
                UiUtil.setAlpha(generatedView, 1.0f);
            }

            int viewNavResId = ResUtils.getResourceId(context, "tag_view_nav", "id", "com.alipay.android.app.template");
            // The fullscreen flag and the body view are stored as tags, so code that holds only
            // the view can read them.
            generatedView.setTag(viewNavResId, Boolean.valueOf(fbContext.isFullscreen()));

            int holderResId = ResUtils.getResourceId(context, "alipay_msp_tag_view_holder", "id", "com.alipay.android.app.template");
            generatedView.setTag(holderResId, fbContext.getBodyView());
        }

        long time  = System.currentTimeMillis() - end;
        LogUtils.record(4, "phonecashier", "MspAssistUtil.generateView", "generateViewTime:" + time + "msms");
        return generatedView;
    }

    /**
     * Every context shares this factory, and each call overwrites its business id. Plugins created
     * after a call therefore get the latest bizId, even for contexts built earlier.
     */
    private FBPluginFactory getMspPluginFactory(final int bizId) {
        if (mspPluginFactory == null) {
            mspPluginFactory = new MspPluginFactory();
        }
        ((MspPluginFactory) mspPluginFactory).setmBusinessId(bizId);
        return mspPluginFactory;
    }

    /**
     * 销毁常规View
     */
    public void destroyGeneralView(String tplId, View generatedView) {
        // A null view or tplId does nothing, and a view not in the map is also ignored.
        if (generatedView == null || tplId == null) {
            return;
        }
        try {
            FBContext cxt = mFBContextHash.get(generatedView);
            if (cxt != null) {
                HashMap<String, Object> options = new HashMap<String, Object>();
                options.put("deferDownload", true);
                // The filter accepts only template ids that contain QUICKPAY and ignores the
                // business name.
                options.put("deferDownloadFilter", new BirdNestEngine.TemplateFilter() {

                    @Override
                    public boolean accept(String tpId, String bizName) {
                        if (tpId != null && tpId.contains("QUICKPAY")) {
                            return true;
                        }
                        return false;
                    }
                });
                cxt.destroy(options);
                // Removed only after destroy returns; if destroy throws, the entry stays in the
                // map.
                mFBContextHash.remove(generatedView);
            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    /**
     * Android返回键事件
     */
    public boolean onBackPressed(View mCurrentContentView) {
        // Returns false when the service is absent or any exception occurs; exceptions are
        // swallowed without logging.
        boolean result = false;
        try {
            DynamicTemplateService temService = PhonecashierMspEngine.getMspUtils().getDynamicTemplateService();
            if (temService != null) {
                result = temService.onBackPressed(mCurrentContentView);
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 支付结束清理本次Flybird资源
     */
    private void onPayFinish(int bizId) {
        try {
            DynamicTemplateService temService = PhonecashierMspEngine.getMspUtils().getDynamicTemplateService();
            // With the callback cleared, backToFlyBird does nothing until a new async event
            // arrives.
            mCallBack = null;
            PhonecashierMspEngine.getMspUtils().resetResource();
        } catch (Throwable e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    /**
     * 切换业务，显示密码键盘
     */
    public void showMspKeyBoard(EditText editText, boolean isNumeric, View mTargetView,
            View mCurrentContentView, boolean posChange) {
        // Created on the first show and reused by later calls and by hideMspKeyBord.
        if (null == mKeyBoardService) {
            mKeyBoardService = new FlybirdTemplateKeyboardService();
        }
        // Numeric fields get the num layout; every other field gets text.
        KeyboardType type = KeyboardType.text;
        if (isNumeric) {
            type = KeyboardType.num;
        } else {
            type = KeyboardType.text;
        }
        mKeyBoardService.showKeyboard(editText, type, mCurrentContentView, mTargetView, posChange, 200);
    }

    /**
     * 切换密码键盘，隐藏键盘
     */
    public void hideMspKeyBord(View rootView) {
        // Does nothing when no keyboard has been shown through showMspKeyBoard, or when rootView
        // is null.
        if (mKeyBoardService != null && rootView != null) {
            mKeyBoardService.hideKeyboard(rootView);
        }
    }

    /**
     * 窗口销毁时处理模板资源复用事宜
     */
    public void onBirdNestClear(int bizId) {
        // Degraded mode only clears state. Otherwise it first reports engine statistics and
        // triggers a template update with the app resources. A failure there is logged and does
        // not stop the clearing below.
        if (MspSyncSwitchUtil.isTemplateManagerDegrade()) {
            onPayFinish(bizId);
        } else {
            try {
                StatisticManager.putFields(PluginManager.getTemplateEngine().buildFields());
                Resources resources = PhonecashierMspEngine.getMspUtils().getResources(null);
                PluginManager.getTemplateEngine().triggerTemplateUpdate(resources);
            } catch (Throwable throwable) {
                LogUtils.printExceptionStackTrace(throwable);
            }
            mCallBack = null;
            PhonecashierMspEngine.getMspUtils().resetResource();
        }
    }

    /**
     * 返回给模板js
     */
    public void backToFlyBird(String param) {
        // Nothing is sent when there is no pending callback or param is null.
        if ((mCallBack != null) && (param != null)) {
            try {
                // 是json
                com.alipay.android.app.json.JSONObject strJsonPay=new com.alipay.android.app.json.JSONObject(param);
                LogUtils.record(4, "phonecashier", "MspAssistUtil.backToFlyBird", "backToFlyBird.isJson:"
                        + strJsonPay.toString());
                mCallBack.onClickCallback(strJsonPay.toString());
            } catch (JSONException e) {
                // 非json
                com.alipay.android.app.json.JSONObject strJsonPay=new com.alipay.android.app.json.JSONObject();
                // Fallback for key=value text. Each comma-separated piece loses its first and last
                // character and is split at '=', and the first two parts become a key and a value.
                // Example: "{a=1},{b=2}" gives "a=1" and "b=2", which produce {"a":"1","b":"2"}.
                // Pieces without an '=' are skipped.
                String[] strs = param.split(",");
                if (strs != null && strs.length >= 0) {
                    for (String param2 : strs) {
                        param2 = param2.substring(1);
                        param2 = param2.substring(0, param2.length() - 1);
                        String[] strs2 = param2.split("=");
                        if (strs2 != null && strs2.length >= 2) {
                            strJsonPay.put(strs2[0], strs2[1]);
                        }
                    }
                }
                LogUtils.record(4, "phonecashier", "MspAssistUtil.backToFlyBird", "backToFlyBird.notJson:"
                        + strJsonPay.toString());
                mCallBack.onClickCallback(strJsonPay.toString());
            }
        }
    }

    // 关闭当前Activity窗口上的键盘
    public void hideKeyboard(Context ctx) {
        LogUtils.record(1, "", "keyboard-lj", "MspAssistUtil-hideKeyboard-enter");

        try {
            // ctx must be an Activity. Any other context throws ClassCastException, which is
            // caught and logged.
            final Activity aty = (Activity) ctx;
            // Keyboards are looked up by the hash code of the window's decor view, so this finds
            // the keyboard registered for this Activity's window.
            Integer key = Integer.valueOf(aty.getWindow()
                    .getDecorView().hashCode());
            AlipayKeyboard keyboard = KeyboardManager.getKeyboard(key);
            if (keyboard != null) {
                LogUtils.record(1, "", "keyboard-lj", "MspAssistUtil-hideKeyboard-hide");
                keyboard.hideKeyboard();
            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    /**
     * 模板接口，onReload 刷新模板数据
     */
    public void callOnreload(String originalData, View originalView) {
        try {
            // Views not produced by generateView, or already destroyed, have no entry and are
            // ignored.
            FBContext cxt = mFBContextHash.get(originalView);
            if (cxt != null) {
                // The context is reloaded with the supplied data, or with an empty JSON object when
                // none is given. Errors are ignored.
                cxt.reloadData(originalData != null ? originalData : "{}");
            }
        } catch (Exception e) {
        }
    }

}
