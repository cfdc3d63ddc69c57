/*
 * Turns template UI actions into native behaviour for one business id. hanleEvent works out a
 * window name for statistics from the frame stack, then calls handleEvent once for each event type
 * the action carries. handleEvent switches on the type: it can exit, pop frames, submit form data
 * as a type 11 / what 2003 MspMessage, drive fingerprint or bracelet validation, open web pages on
 * worker threads, or call back into the renderer. The fingerprint and bracelet flows share mutable
 * state (dialog, retryTime, fpSensorStatus, isNewMode and the broadcast receivers).
 * handleFPAuthResponseReceiver or handleBLAuthResponseReceiver sets that state up, and
 * toUnregisterReceiver or beforeFrameChangedClean tears it down. Outcomes come back through
 * executeEvent as synthetic Bncb or Back actions that pass through hanleEvent again.
 */
package com.alipay.android.app.flybird.ui.event;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alipay.android.app.CertPayManager;
import com.alipay.android.app.base.BaseWindowManager;
import com.alipay.android.app.base.message.MsgSubject;
import com.alipay.android.app.base.message.MspMessage;
import com.alipay.android.app.base.model.PayResult;
import com.alipay.android.app.base.trade.Trade;
import com.alipay.android.app.base.trade.TradeManager;
import com.alipay.android.app.base.util.EditTextManager;
import com.alipay.android.app.base.util.MspSyncSwitchUtil;
import com.alipay.android.app.birdnest.FlybirdRuntime;
import com.alipay.android.app.flybird.ui.FlyBirdTradeUiManager;
import com.alipay.android.app.flybird.ui.FlybirdEventListener;
import com.alipay.android.app.flybird.ui.FlybirdWindowManager;
import com.alipay.android.app.flybird.ui.data.FlybirdFrameStack;
import com.alipay.android.app.flybird.ui.data.FlybirdWindowFrame;
import com.alipay.android.app.flybird.ui.dialog.FlybirdDialog;
import com.alipay.android.app.flybird.ui.dialog.FlybirdDialogEventDesc;
import com.alipay.android.app.flybird.ui.event.impl.FlyBirdSnapshotEvent;
import com.alipay.android.app.flybird.ui.event.impl.FlybirdCopyEvent;
import com.alipay.android.app.flybird.ui.event.impl.FlybirdDiagnoseEvent;
import com.alipay.android.app.flybird.ui.event.impl.KeyboardEvent;
import com.alipay.android.app.flybird.ui.event.impl.LogEvent;
import com.alipay.android.app.flybird.ui.event.impl.OpenUrlEvent;
import com.alipay.android.app.flybird.ui.event.impl.ShowTplEvent;
import com.alipay.android.app.flybird.ui.event.impl.TelEvent;
import com.alipay.android.app.flybird.ui.window.FlyBirdWindowActivityAdapter;
import com.alipay.android.app.flybird.ui.window.FlybirdIFormShower;
import com.alipay.android.app.flybird.ui.window.FlybirdLocalViewActivityAdapter;
import com.alipay.android.app.flybird.ui.window.widget.SharePayDialog;
import com.alipay.android.app.flybird.ui.window.widget.ShareTokenDialog;
import com.alipay.android.app.framework.concurrent.GlobalExcutorUtil;
import com.alipay.android.app.framework.encrypt.Base64;
import com.alipay.android.app.hardwarepay.HardwarePayUtil;
import com.alipay.android.app.hardwarepay.base.HardwarePayValidateDialog;
import com.alipay.android.app.hardwarepay.base.PayOptEnum;
import com.alipay.android.app.hardwarepay.bracelet.BraceletPayHelper;
import com.alipay.android.app.json.JSONArray;
import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.logic.TradeLogicData;
import com.alipay.android.app.logic.TradeLogicManager;
import com.alipay.android.app.logic.util.ExternalinfoUtil;
import com.alipay.android.app.pay.H5PayResult;
import com.alipay.android.app.plugin.manager.PhonecashierMspEngine;
import com.alipay.android.app.plugin.manager.PluginManager;
import com.alipay.android.app.plugin.model.FingerprintPayRequest;
import com.alipay.android.app.smartpay.fingerprint.FingerprintCashierManager;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.statistic.cache.StatisticCache;
import com.alipay.android.app.statistic.userfeedback.UserFeedBackUtil;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.ui.keep.edit.EditTextUtil;
import com.alipay.android.app.ui.quickpay.util.DateUtil;
import com.alipay.android.app.ui.quickpay.util.MiniReadSmsBean;
import com.alipay.android.app.ui.quickpay.util.MiniSmsReaderHandler;
import com.alipay.android.app.ui.quickpay.util.ResultCodeInstance;
import com.alipay.android.app.ui.quickpay.window.MiniWebActivity;
import com.alipay.android.app.ui.quickpay.window.OnResultReceived;
import com.alipay.android.app.util.JsonUtils;
import com.alipay.android.app.util.LocalDataUtils;
import com.alipay.android.app.util.LogUtils;
import com.alipay.android.app.util.ResUtils;
import com.alipay.android.app.util.Utils;
import com.alipay.mobile.verifyidentity.proxy.rpc.VIMessageChannelCallback;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 界面事件处理
 */
public class FlybirdEventHandler {
    /**
     * Supplies the frame stack, the current form shower, exit and activity control. handleEvent
     * does nothing and returns false while this is null.
     */
    private FlybirdWindowManager mWindowManager = null;
    // 上次提交请求时间
    private long mLastRequestTime = -1;
    /**
     * Created lazily on the first ReadSms that carries action data, then reused. Later ReadSms
     * events add this same bean to MiniSmsReaderHandler again, so their action data is not parsed.
     */
    private MiniReadSmsBean mSmsBean;
    /**
     * Used for system services, string resources, the package manager, the global fingerprint
     * status receiver and every LocalBroadcastManager call in this class.
     */
    private Context mContext;
    /**
     * Key for StatisticCache, TradeManager, ResultCodeInstance, TradeLogicManager and every
     * MspMessage this handler sends, so all of them refer to the same trade.
     */
    private int mBizId;
    /**
     * Counts fingerprint validation failures in fpResultReceiver. It is reset to 0 when an auth
     * starts and forced to 3 for results 113 and 129, so those go straight to the final-failure
     * branch.
     */
    private int retryTime = 0;
    /**
     * Set to true by Auth and by Scan (with at least four params) before any hardware request is
     * built. While it is true, beforeFrameChangedClean calls HardwarePayUtil cancel. Nothing in
     * this class sets it back to false.
     */
    private boolean mExcuteScanEvent = false;
    /**
     * Native validation dialog shared by the fingerprint and bracelet flows. It is created on the
     * UI thread and read by receivers, Swload and beforeFrameChangedClean. While it is null,
     * progress is reported to the template as Bncb status strings instead of dialog text.
     */
    private HardwarePayValidateDialog dialog = null;
    /**
     * Starts each fingerprint auth equal to isSamsungFPPay and turns true when the sensor status
     * broadcast reports 2. While it is false, fpResultReceiver ignores most results (see the gate
     * in onReceive).
     */
    private boolean fpSensorStatus = false;
    /**
     * Static, so a single fingerprint result receiver is shared by every handler instance.
     * Starting an auth in any instance unregisters the one left by another. It is registered with
     * LocalBroadcastManager and must be unregistered there.
     */
    private static BroadcastReceiver fpResultReceiver;
    /**
     * Also static and shared across instances. Unlike the result receiver, it is registered
     * directly on a Context, so it must be removed with Context.unregisterReceiver.
     */
    private static BroadcastReceiver fpStatusReceiver;
    /**
     * Per-instance bracelet receiver on LocalBroadcastManager. It is replaced on every bracelet
     * auth, and the previous one is unregistered first.
     */
    private BroadcastReceiver blReceiver;
    /**
     * Reset to false on each Auth and set only from param.newMode. In new mode, a native bracelet
     * success keeps the dialog open, and beforeFrameChangedClean keeps the dialog when switching
     * to form types 0 or 2.
     */
    private boolean isNewMode;
    /**
     * Handed to face auth and verifyId. VId uses it both to store nextVid and to fetch the message
     * channel callback that decides how VIData is delivered.
     */
    private FlybirdEventListener mFBEventListener;
    /**
     * Fixed JSON payloads that executeEvent sends as Bncb action data. They pass
     * isJsonObjectString, so the Bncb case forwards them to the template unchanged.
     */
    private static final String STATUS0009 = "{\"status\":\"0009\"}";
    private static final String STATUS0002 = "{\"status\":\"0002\"}";
    private static final String STATUS0003 = "{\"status\":\"0003\"}";
    private static final String STATUS0004 = "{\"status\":\"0004\"}";
    private static final String STATUS0005 = "{\"status\":\"0005\"}";
    /**
     * Action data for the synthetic Back event sent when a native validation dialog closes without
     * a validated result.
     */
    private static final String ACTION_LOC_BACK = "{\"action\":{\"name\":\"loc:back\"}}";

    /**
     * Only stores its collaborators. No receivers or dialogs exist until an Auth event starts a
     * validation flow.
     */
    public FlybirdEventHandler(FlybirdWindowManager windowManager, int bizId, Context context,
                               FlybirdEventListener fBEventListener) {
        this.mWindowManager = windowManager;
        this.mBizId = bizId;
        this.mContext = context;
        this.mFBEventListener = fBEventListener;
    }

    /**
     * Builds the JSON text by concatenation, and the tip is inserted verbatim without JSON
     * escaping. Example: ("0005", "t") gives {"status":"0005","tip":"t"}.
     */
    private static String statusWithTip(String status, String tip) {
        StringBuilder result = new StringBuilder("{\"status\":\"");
        result.append(status);
        result.append("\",\"tip\":\"");
        result.append(tip);
        result.append("\"}");
        return result.toString();
    }

    /**
     * Returns true only for non-empty text that starts with "{", ends with "}" and parses as a
     * JSONObject. A parse failure is logged and yields false. Example:
     * "callback('{\"status\":\"0004\"}')" fails the brace check, so Bncb falls through to its
     * parenthesis extraction.
     */
    private static boolean isJsonObjectString(String jsonStr) {
        boolean ret = false;
        if (!TextUtils.isEmpty(jsonStr)) {
            if (jsonStr.startsWith("{") && jsonStr.endsWith("}")) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    LogUtils.record(1, "FlybirdEventHandler", "isJsonString", "param:" + jsonObject.toJSONString());
                    ret = true;
                } catch (JSONException e) {
                    LogUtils.printExceptionStackTrace(e);
                }
            }
        }
        return ret;
    }

    /**
     * 处理事件
     *
     * @param actionType
     * @return 总是返回 false
     */
    public boolean hanleEvent(final FlybirdActionType actionType) {
        // When the top frame has window type 0, 2 or 3, the window name is taken from the topmost
        // flybird or native window instead. Type 1 frames report their template id, and type 11
        // frames report the "name" of their window data. Any other case leaves the name empty. The
        // name only feeds StatisticManager.onEventStart.
        FlybirdWindowFrame topFrame = mWindowManager.getFrameStack().peekFrame();
        FlybirdWindowFrame frame = null;
        String win = "";
        if (topFrame != null) {
            switch (topFrame.getWindowType()) {
                case 0:
                case 2:
                case 3:
                    frame = mWindowManager.getFrameStack().getTopFlybirdOrNativeWindow();
                    break;
                default:
                    frame = topFrame;
                    break;
            }
            if (frame != null) {
                // 这里要用top window
                switch (frame.getWindowType()) {
                    case 1: {
                        win = frame.getmTpId();
                        break;
                    }
                    case 11: {
                        JSONObject jsonObj = frame.getmWindowData();
                        if (jsonObj == null) {
                            win = "";
                        } else {
                            win = jsonObj.optString("name");
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        // Each event type runs in array order with the original top frame, not the frame used for
        // the name. A null array runs nothing, and the method still returns false.
        FlybirdActionType.EventType types[] = actionType.getCurrent();
        if (types != null) {
            for (FlybirdActionType.EventType type : types) {
                handleEvent(actionType, type, topFrame, win);
            }
        }
        return false;
    }

    /**
     * Records FpOpenEndS only when the frame reports success and the cached KeyIsFpOpen flag for
     * this business id is true. A null frame counts as not successful.
     */
    private void putFpOpenField(FlybirdWindowFrame frame) {
        boolean isSuccess = false;

        if (frame != null)
            isSuccess = frame.isSuccess();

        boolean isFpOpen = StatisticCache.getBoolean(mBizId, "KeyIsFpOpen");

        if (isSuccess) {
            if (isFpOpen)
                StatisticManager.putFieldCount("fp", "FpOpenEndS", DateUtil.format());
        }
    }

    /**
     * Records FpPayEndS only for a successful frame paid by fingerprint without a password.
     * KeyIsFpPay is set when fingerprint auth starts, and KeyIsByPwd when Submit carries a pwd or
     * spwd field. Example: fingerprint started, then the user fell back to the password, so both
     * flags are true and nothing is recorded.
     */
    private void putFpPayField(FlybirdWindowFrame frame) {
        boolean isSuccess = false;

        if (frame != null)
            isSuccess = frame.isSuccess();

        boolean isPayByPwd = StatisticCache.getBoolean(mBizId, "KeyIsByPwd");
        boolean isPayByFp = StatisticCache.getBoolean(mBizId, "KeyIsFpPay");

        if (isSuccess) {
            if (isPayByFp && !isPayByPwd)
                StatisticManager.putFieldCount("fp", "FpPayEndS", DateUtil.format());
        }
    }

    /**
     * Plain substring test on the serialized JSON, so "VIData" matches whether it appears as a key
     * or inside any value. A null object gives false.
     */
    private boolean isVidAct(JSONObject json) {
        boolean ret = false;
        if (json != null) {
            if (json.toString().contains("VIData")) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 处理事件
     *
     * @param actionType
     * @param eventType
     * @param frame
     * @param win
     * @return
     */
    private boolean handleEvent(final FlybirdActionType actionType,
                                FlybirdActionType.EventType eventType, FlybirdWindowFrame frame,
                                String win) {
        // With a window manager present, this returns true for every type, including ones the
        // switch does not handle.
        if (mWindowManager == null) {
            return false;
        } else {
            // Captured once and final, so the threads and runnables below all use the shower that
            // was current when the event arrived, even if the window changes later. It may be
            // null, and only a few branches check for that.
            final FlybirdIFormShower currentIFormShower = mWindowManager.getCurrentIFormShower();
            // Continue and Log are not reported as event starts. Every other type opens a
            // statistics event under the window name computed by hanleEvent.
            if (eventType.mType != FlybirdActionType.Type.Continue && eventType.mType != FlybirdActionType.Type.Log) {
                StatisticManager.onEventStart(win, eventType.mType.getmAction(), "");
            }

            //除了bncb、continue、log其余action都要清空
            if (eventType.mType != FlybirdActionType.Type.Bncb && eventType.mType != FlybirdActionType.Type.Continue
                    && eventType.mType != FlybirdActionType.Type.Log) {
                UserFeedBackUtil.getInstance().setUserFeedBackTag(null);
            }

            switch (eventType.mType) {
                case Exit:
                    // 退出当前页面
                    int endCode = actionType.getmLogFieldEndCode();
                    if (endCode != 0)
                        StatisticManager.setLogFieldEndCode(endCode);
                    // The fingerprint fields read StatisticCache, so they must be written before
                    // clearValue wipes this business id's cache on the next lines.
                    if (frame != null) {
                        putFpOpenField(frame);
                        putFpPayField(frame);
                    }
                    mWindowManager.exit(null);
                    StatisticCache.clearValue(mBizId);
                    break;
                case Back:
                    // 返回上一个页面
                    FlybirdFrameStack stack = mWindowManager.getFrameStack();
                    if (stack != null) {
                        try {
                            boolean isPopSuccess = false;
                            mWindowManager.getCurrentIFormShower().addMaskView();
                            isPopSuccess = stack.popTopWindowFrame(false, null);
                            if (isPopSuccess) {
                                boolean isFingerprintDegrade = MspSyncSwitchUtil.isFingerprintDegrade();
                                if (isFingerprintDegrade || !mWindowManager.isLocalViewShowerExist()) {
                                    mWindowManager.exit(null);
                                    LogUtils.record(1, "FlybirdEventHandler:Back", "checkpoint1:old", "isFingerprintDegrade:" + isFingerprintDegrade);
                                } else {
                                    mWindowManager.finishFlybirdActivity();
                                    LogUtils.record(1, "FlybirdEventHandler:Back", "checkpoint1:new", "isFingerprintDegrade:" + isFingerprintDegrade);
                                }
                            }
                            // Runs whether or not the pop succeeded, so password content for this
                            // business id is dropped on every Back. Exceptions here and from the
                            // pop are recorded as "ex" field errors and swallowed.
                            EditTextUtil editTextUtil = EditTextManager.getEditTextUtils();
                            if (editTextUtil != null) {
                                editTextUtil.clear(mBizId);
                            }
                        } catch (Exception e) {
                            StatisticManager.putFieldError("ex", e.getClass().getName(), e);
                        }
                    }
                    break;
                case Destroy:
                    LogUtils.record(1, "Destroy", "Destroy");
                    // Acts only when the event type carries a first param, which becomes the
                    // second argument of popTopWindowFrame(true, ...). The shower is null-checked
                    // here before the mask is added.
                    FlybirdFrameStack window2 = mWindowManager.getFrameStack();
                    if (window2 != null) {
                        try {
                            String[] params = eventType.mType.getParams();
                            if (params != null && params.length > 0) {
                                LogUtils.record(1, "DestroyParams", params[0]);

                                FlybirdIFormShower mLocalViewShower = mWindowManager.getCurrentIFormShower();
                                if (mLocalViewShower != null)
                                    mLocalViewShower.addMaskView();
                                window2.popTopWindowFrame(true, params[0]);
                            }
                        } catch (Exception e) {
                            StatisticManager.putFieldError("ex", e.getClass().getName(), e);
                        }
                    }
                    break;
                case Submit:
                    // 提交表单数据
                    JSONObject params = new JSONObject();
                    // Stored before any parsing, so a later ReadSms sees this submit's time even
                    // when the action data fails to parse.
                    mLastRequestTime = System.currentTimeMillis();
                    boolean isVChannelModePay = false;
                    JSONObject actionJSON = new JSONObject();
                    try {
                        // If the action data does not parse, the catch resets actionJSON to an
                        // empty object. The submit still goes ahead with whatever params already
                        // holds.
                        actionJSON = new JSONObject(actionType.getActionData());

                        if (actionJSON.has("param")
                                || actionJSON.has("params")) {
                            String paramKey = actionJSON.has("param") ? "param"
                                    : "params";
                            params = actionJSON.optJSONObject(paramKey);
                        }

                        if (actionJSON.has("action")) {
                            JSONObject obj = actionJSON.optJSONObject("action");
                            if (obj.has("params")) {
                                JSONObject tempParamsJSON = obj.opt("params") instanceof JSONObject ? obj
                                        .optJSONObject("params") : null;

                                if (tempParamsJSON != null)
                                    params = JsonUtils.merge(params,
                                            tempParamsJSON);

                            }

                            // From here on, actionJSON is the inner "action" object, and that is
                            // what gets sent as the message's second string. Without an "action"
                            // key, the whole top-level object is sent instead and no password
                            // handling happens.
                            actionJSON = actionJSON.optJSONObject("action");
                            LogUtils.record(4, "Submit", "actionJSON:" + actionJSON);
                            // viChannelMode 1 marks a VChannel-mode pay. The flag is later stored
                            // on TradeLogicData and skips the password substitution below.
                            if (actionJSON.has("viChannelMode")) {
                                int type = actionJSON
                                        .optInt("viChannelMode");
                                if (type == 1) {
                                    isVChannelModePay = true;
                                }
                            }

                            // "pwd" is checked before "spwd". When both exist, only "pwd" is
                            // filled in.
                            String pwdKey = "";
                            // 新密码控件id
                            if (params.has("pwd")) {
                                pwdKey = "pwd";
                            }
                            // 老密码控件id
                            else if (params
                                    .has("spwd")) {
                                pwdKey = "spwd";
                            }

                            // Marks the pay as by password, which putFpPayField uses. It then
                            // replaces the field with the native edit control's content, falling
                            // back to the template's own value when that is empty, and clears the
                            // control for this business id afterwards.
                            if (!TextUtils.isEmpty(pwdKey)
                                    && !isVChannelModePay) {
                                StatisticCache.putValue(mBizId, "KeyIsByPwd", true);
                                String pwdContent = EditTextManager.getEditTextContent(mBizId);

                                if (TextUtils.isEmpty(pwdContent))
                                    pwdContent = params.optString(pwdKey);
                                params.put(pwdKey, pwdContent);
                                // 释放密码控件焦点
                                EditTextUtil editTextUtil = EditTextManager.getEditTextUtils();
                                if (editTextUtil != null) {
                                    editTextUtil.clear(mBizId);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        actionJSON = new JSONObject();
                    }

                    // When a sync pay result already exists for this business id, the submit is
                    // dropped. The result view is shown if it is not already showing, and no
                    // message is sent.
                    if (ResultCodeInstance.getInstance().hasSyncPayResult(
                            mBizId)) {
                        if (!ResultCodeInstance.getInstance()
                                .isShowSyncPayResult(mBizId)) {
                            ResultCodeInstance.getInstance()
                                    .showSyncPayResultView(mBizId, false);
                        }

                        break;
                    }

                    // Only actions not marked as local are checked. processEvent marks the actions
                    // it re-dispatches, so those skip the /forward/setting interception.
                    if (!actionType.ismIsFromLocalEvent() && filterLocalEvent(actionJSON.toString())) {
                        break;
                    }

                    TradeLogicData wapLogic = TradeLogicManager.getInstance().getLogicData(mBizId);

                    if (wapLogic != null)
                        wapLogic.setmIsVichannelMode(isVChannelModePay);
                    if (actionJSON.has("l2rmode")) {
                        int animMode = actionJSON.optInt("l2rmode");
                        currentIFormShower.setAnimMode(animMode);
                    }

                    String actionString = actionJSON.toString();
                    LogUtils.record(1, "FlybirdEventHandler", "actionString", "actionString:" + actionString);

                    // setting/save 时不显示loading界面
                    if (!actionType.isAjax() && actionString != null
                            && !actionString.contains("{\"action\":{\"name\":\"/setting/save\"}}")) {
                        if (currentIFormShower == null) {
                            LogUtils.record(1, "FlybirdEventHandler", "actionString", "currentIFormShower == null");
                            break;
                        }
                        if (actionJSON.has("loadtxt")) {
                            String loadtxt = actionJSON.optString("loadtxt");

                            if (!TextUtils.isEmpty(loadtxt))
                                currentIFormShower.showLoading(loadtxt);
                            else
                                showPrePageLoading();
                        } else {
                            currentIFormShower.showLoading();
                            LogUtils.record(1, "FlybirdEventHandler", "actionString", "showLoading");
                        }
                        currentIFormShower.addMaskView();
                    } else if (actionType.isAjax() && (isVidAct(frame.getmWindowData()) || isVidAct(frame.getmOnloadData()))) {
                        if (mWindowManager != null && mWindowManager.isVidActivityVisible())
                            currentIFormShower.showLoading("");
                        else {
                            showPrePageLoading();
                            currentIFormShower.addMaskView();
                            LogUtils.record(1, "FlybirdEventHandler", "isVidAct:", frame.getmWindowData().toString());
                        }
                    }

                    // 设置处于提交状态
                    GlobalContext.getInstance().setIsSubmitState(true);

                    // Resets the network error state and remembers the action being sent, so
                    // ResultCodeInstance holds this submit's inner action JSON until the next one.
                    String netErrorCode = actionType.getNetErrorCode();
                    ResultCodeInstance.getInstance().setNetErrorCode(netErrorCode);
                    ResultCodeInstance.getInstance().setNetError(false);
                    ResultCodeInstance.getInstance().setLastSubmitAction(actionJSON);
                    // The same message shape (type 11, what 2003, mObj = [params, action]) is
                    // built by toSubmitPay and by the bracelet success path, so all three submits
                    // reach MsgSubject in one format.
                    MspMessage msg = new MspMessage();
                    msg.mBizId = mBizId;
                    // mObj: params, action
                    msg.mObj = new String[]{params.toString(), actionJSON.toString()};
                    msg.mType = 11;
                    msg.mWhat = 2003;
                    MsgSubject.getInstance().distributeMessage(msg);
                    break;
                case Auth:
                    // 身份认证
                    String[] fpParamsFromSnaeconfig = actionType.getActionParams();
                    if (fpParamsFromSnaeconfig != null && fpParamsFromSnaeconfig.length > 0) {
                        try {
                            // Set before anything can throw, so beforeFrameChangedClean cancels
                            // the hardware request even when a later step fails.
                            mExcuteScanEvent = true;
                            String fullTplData = actionType.getActionData();

                            JSONObject fullTplJo = new JSONObject(fullTplData);
                            boolean isNativeValidate = false;
                            // Reset here so a previous Auth's newMode never carries over. Both
                            // flags come only from the action data's "param" object.
                            isNewMode = false;

                            if (fullTplJo.has("param")) {
                                JSONObject actionParamJSON = fullTplJo.optJSONObject("param");
                                if (actionParamJSON.has("nativeValidate")) {
                                    isNativeValidate = actionParamJSON.optBoolean("nativeValidate");
                                }
                                if (actionParamJSON.has("newMode")) {
                                    isNewMode = actionParamJSON.optBoolean("newMode");
                                }
                            }

                            // 指纹相关
                            if (TextUtils.equals(fpParamsFromSnaeconfig[0], "fp")) {
                                // The request JSON is built once from the decoded payload.
                                // fpResultReceiver resends this same string on each retry.
                                String b64DecodeStr = URLDecoder.decode(
                                        fpParamsFromSnaeconfig[2], "UTF-8");
                                String requestData = HardwarePayUtil.getInstance()
                                        .createRequestJson(1, 3, 2, b64DecodeStr);
                                // The template content's fpProtocolType takes precedence. The
                                // action data's value is read only when the template content has
                                // none. A value of 1 sets isSamsungFPPay, and any other value
                                // clears it.
                                JSONObject json = frame
                                        .getmTemplateContentData();
                                boolean isSamsungFPPay = false;
                                if (json != null && json.has("fpProtocolType")) {
                                    // 等于1代表是三星免密的特殊协议类型
                                    isSamsungFPPay = (json.optInt("fpProtocolType") == 1) ? true
                                            : false;
                                } else if (fullTplJo.has("fpProtocolType")) {
                                    // 等于1代表是三星免密的特殊协议类型
                                    isSamsungFPPay = (fullTplJo.optInt("fpProtocolType") == 1) ? true
                                            : false;
                                }

                                // When the local check fails, the template receives status 0004
                                // through a synthetic Bncb and no receivers are registered. The
                                // check runs only for native validation outside protocol type 1
                                // (see checkLocalFingerprintStatus).
                                if (!checkLocalFingerprintStatus(frame.getUserId(), isSamsungFPPay, isNativeValidate)) {
                                    executeEvent("fp", FlybirdActionType.Type.Bncb, "{\"status\":\"0004\"}");
                                    break;
                                } else {
                                    // The action's "param" object is later merged into the
                                    // fingerprint submit content, or an empty object when absent.
                                    JSONObject params2 = fullTplJo.has("param") ? fullTplJo
                                            .optJSONObject("param") : new JSONObject();
                                    handleFPAuthResponseReceiver(fpParamsFromSnaeconfig, mContext, requestData,
                                            params2, isNativeValidate, isSamsungFPPay);
                                }
                                // 手环相关
                            } else if (TextUtils.equals(fpParamsFromSnaeconfig[0], "wear")) {
                                if (fpParamsFromSnaeconfig != null && fpParamsFromSnaeconfig.length > 0) {
                                    // This object is the request handed to HardwarePayUtil by
                                    // handleBLAuthResponseReceiver. The template's "param" object
                                    // is passed separately for merging into the submit.
                                    JSONObject jo = new JSONObject();
                                    jo.put("type", 3);
                                    jo.put("version", 2);
                                    jo.put("data", URLDecoder.decode(fpParamsFromSnaeconfig[2], "UTF-8"));
                                    BraceletPayHelper mBHelper = BraceletPayHelper.getInstance();
                                    int fsResult = mBHelper.initHardwarePay(mContext, 2,
                                            PhonecashierMspEngine.getMspUtils().getUserId());
                                    // 蓝牙已关闭
                                    if (fsResult == 123) {
                                        String defText = mContext.getString(ResUtils
                                                .getStringId("alipay_msp_bl_bt_shutdown"));
                                        executeEvent("bl", FlybirdActionType.Type.Bncb,
                                                statusWithTip("0005", defText));
                                        break;
                                    } else {
                                        JSONObject params2 = fullTplJo.has("param") ? fullTplJo
                                                .optJSONObject("param") : new JSONObject();
                                        handleBLAuthResponseReceiver(fpParamsFromSnaeconfig, jo,
                                                isNativeValidate, params2);
                                    }
                                }
                            }
                        } catch (Exception e2) {
                            // Any failure in decoding, parsing or setup is only logged. No status
                            // is sent to the template in that case.
                            LogUtils.printExceptionStackTrace(e2);
                        }
                    }
                    break;
                case Swload:
                    //fp&status=success&loadtxt=onText&time=onText&status=success
                    String[] params_swload = actionType.getActionParams();
                    if (dialog != null && params_swload != null && params_swload.length > 0) {
                        int time = -1;
                        for (int i = 0; i < params_swload.length; i++) {
                            if (params_swload[i] != null) {
                                String aparam = params_swload[i].trim();
                                if (aparam.startsWith("time=")) {
                                    try {
                                        // A non-numeric value leaves time at -1, so no dismissal
                                        // happens and the dialog reference is kept.
                                        time = Integer.parseInt(aparam.substring(aparam.indexOf("=") + 1));
                                    } catch (NumberFormatException e) {
                                        //DO NOTHING
                                    }
                                    if (time >= 0 && dialog != null) {
                                        dialog.dismiss(time);
                                    }
                                } else if (aparam.startsWith("loadtxt=")) {
                                    String loadtxt = aparam.substring(aparam.indexOf("=") + 1);
                                    if (loadtxt != null && dialog != null) {
                                        dialog.updateMsg(loadtxt, 0, -16777216);
                                    }
                                } else if (TextUtils.equals(aparam, "status=success") && dialog != null) {
                                    dialog.showLoadingSuccess();
                                } else if (TextUtils.equals(aparam, "status=loading") && dialog != null) {
                                    dialog.setAllButtonsGone();
                                }
                            }
                        }
                        // A dismissal time of 0 or more means the dialog is closing, so the shared
                        // reference is released and later receiver callbacks treat the flow as
                        // dialog-less.
                        if (time >= 0) {
                            dialog = null;
                        }
                    }
                    break;
                case Scan:
                    // 扫描事件
                    LogUtils.record(1, "phonecashiermsp#flybird", "FlybirdEventHandler.handleEvent",
                            "start scan fp or bl");
                    String[] params_scan = actionType.getActionParams();
                    // Needs at least four params. A first param other than "fp" still sets
                    // mExcuteScanEvent but starts nothing.
                    if (params_scan != null && params_scan.length >= 4) {
                        mExcuteScanEvent = true;
                        if (TextUtils.equals(params_scan[0], "fp")) {
                            // actionType=set&data=&responseMsg=&token=
                            JSONObject jo = new JSONObject();
                            jo.put("bizId", mBizId);
                            jo.put("type", 602);
                            jo.put("actionType", params_scan[1]);
                            jo.put("data", params_scan[2]);
                            jo.put("responseMsg", params_scan[3]);
                            if (params_scan.length > 4) {
                                jo.put("token", params_scan[4]);
                            }
                            if (params_scan.length > 5) {
                                jo.put("scanType", params_scan[5]);
                                if (params_scan.length > 6) {
                                    jo.put("tipsMsg", params_scan[6]);
                                }
                            }

                            // Uses FingerprintCashierManager unless the degrade switch is on or no
                            // local view shower exists. In that case it falls back to
                            // HardwarePayUtil with the shower as listener.
                            boolean isFingerprintDegrade = MspSyncSwitchUtil.isFingerprintDegrade();
                            if (!isFingerprintDegrade && mWindowManager.isLocalViewShowerExist()) {
                                FingerprintCashierManager.getInstance().onScanFingerprint(
                                        currentIFormShower.getShowerActivity(), currentIFormShower, jo.toString());
                                LogUtils.record(1, "FlybirdEventHandler:Scan", "checkpoint2:new", "isFingerprintDegrade:" + isFingerprintDegrade);
                            } else {
                                HardwarePayUtil.getInstance().execute(currentIFormShower.getShowerActivity(),
                                        1, jo.toString(), currentIFormShower);
                                LogUtils.record(1, "FlybirdEventHandler:Scan", "checkpoint2:old", "isFingerprintDegrade:" + isFingerprintDegrade);
                            }
                        }
                    }
                    break;
                case Bncb:
                    // batchback
                    StringBuilder bncbSb = new StringBuilder();
                    if (eventType.getParams() != null) {
                        int l = eventType.getParams().length;
                        for (int i = 0; i < l; i++) {
                            String key = eventType.getParams()[i];
                            bncbSb.append("'").append(key).append("'");

                            if (i < (l - 1)) {
                                bncbSb.append(",");
                            }
                        }
                        LogUtils.record(4, "phonecashiermsp#flybird", "FlybirdEventHandler.handleEvent",
                                "type[" + eventType + "] type.getParams():" + bncbSb);
                    } else {
                        String bncbActionData = actionType.getActionData();
                        if (eventType.getmJsonParams() != null) {
                            // JObject =>"{"status":"0005"}"
                            bncbSb.append(eventType.getmJsonParams());
                        } else if (bncbActionData != null && !TextUtils.isEmpty(bncbActionData)) {
                            if (isJsonObjectString(bncbActionData)) {
                                // bncbActionData => "{"status":"0005"}"
                                bncbSb.append(bncbActionData);
                                LogUtils.record(4, "phonecashiermsp#flybird",
                                        "FlybirdEventHandler.handleEvent.isJson", bncbActionData);
                            } else {
                                // Example: "callback('{\"status\":\"0004\"}')" becomes
                                // "'{\"status\":\"0004\"}'". The cut ends at the first ")", and
                                // text without both brackets yields nothing.
                                if (bncbActionData.contains("(") && bncbActionData.contains(")")) {
                                    // bncbActionData => "callback('{"status":"0004"}') "
                                    int start = bncbActionData.indexOf("(") + 1;
                                    int end = bncbActionData.indexOf(")");
                                    bncbActionData = bncbActionData.substring(start, end);
                                    bncbSb.append(bncbActionData);
                                    LogUtils.record(4, "phonecashiermsp#flybird",
                                            "FlybirdEventHandler.handleEvent.notJson", bncbActionData);
                                }
                            }
                        }
                    }

                    String tempBncbData = bncbSb.toString();

                    // An empty result sends nothing. The local view adapter receives it through
                    // onBncbBack; any other shower goes through the renderer.
                    if (!TextUtils.isEmpty(tempBncbData)) {
                        if (currentIFormShower instanceof FlybirdLocalViewActivityAdapter) {
                            currentIFormShower.onBncbBack(tempBncbData);
                        } else {
                            PluginManager.getRender().callRender(bncbSb.toString());
                        }
                    }
                    break;

                case Bnvb:
                    // batchvback
                    currentIFormShower.addMaskView();
                    String bnvbAD = actionType.getActionData();
                    JSONObject bnvbActionJO = new JSONObject(bnvbAD);
                    if (bnvbActionJO.has("param")) {
                        MspMessage mspMessage = new MspMessage();
                        mspMessage.mBizId = mBizId;
                        mspMessage.mType = 16;
                        mspMessage.mWhat = 2005;
                        String params2 = bnvbActionJO.optString("param");
                        mspMessage.mObj = params2;
                        MsgSubject.getInstance().distributeMessage(mspMessage);
                    }
                    break;
                case ReLoad:
                    currentIFormShower.addMaskView();
                    String reloadParamStr = actionType.getActionData();
                    LogUtils.record(4, "phonecashiermsp#flybird", "FlybirdEventHandler.handleEvent",
                            "reload:" + reloadParamStr);
                    JSONObject reloadJson = new JSONObject(reloadParamStr);

                    // Each key of "param" becomes 'key=value', joined by commas in iterator order.
                    // Example: {"a":"1","b":"2"} gives "'a=1','b=2'". The result is delivered the
                    // same way as Bncb.
                    if (reloadJson.has("param")) {
                        JSONObject reloadJO = reloadJson.optJSONObject("param");
                        Iterator<?> it = reloadJO.keys();
                        if (it == null) {
                            LogUtils.record(4, "phonecashiermsp#flybird", "FlybirdEventHandler.handleEvent",
                                    "reload: keys == null");
                            break;
                        }
                        StringBuilder tempSb = new StringBuilder();

                        while (it.hasNext()) {
                            String key = (String) it.next();
                            String v = reloadJO.optString(key);
                            tempSb.append("'").append(key).append("=").append(v)
                                    .append("'");
                            if (it.hasNext()) {
                                tempSb.append(",");
                            }
                        }
                        // batchback
                        String tempData = tempSb.toString();
                        if (!TextUtils.isEmpty(tempData)) {
                            if (currentIFormShower instanceof FlybirdLocalViewActivityAdapter) {
                                currentIFormShower.onBncbBack(tempData);
                            } else {
                                PluginManager.getRender().callRender(tempSb.toString());
                            }
                        }
                    }
                    break;
                case ShowTpl:
                    new ShowTplEvent(mWindowManager).process(actionType, eventType);
                    break;
                case ReadSms:
                    // Without action data nothing is queued. With data, the bean is built only
                    // once per handler (see mSmsBean).
                    String paramsData = actionType.getActionData();
                    if (paramsData != null) {
                        if (mSmsBean == null) {
                            mSmsBean = new MiniReadSmsBean(new JSONObject(paramsData), null, mLastRequestTime);
                        }

                        MiniSmsReaderHandler.getInstance().addSmsBean(mSmsBean);
                    }
                    break;
                case WapPay:

                    // Runs on its own thread because it blocks until the web page reports a
                    // result. The ResultReceiver fills h5PayResult and notifies on it, and the
                    // thread then exits the window manager with that result.
                    new Thread() {
                        public void run() {
                            final String[] params = actionType.getActionParams();
                            LogUtils.record(4, "phonecashiermsp#flybird",
                                    "FlybirdEventHandler.handleEvent.new Thread().run", "MiniEventHandlerHelper wappay  start ");
                            final H5PayResult h5PayResult = new H5PayResult();
                            if (mContext != null) {
                                if (params != null && params.length > 0) {
                                    Intent intent = new Intent(mContext, MiniWebActivity.class);
                                    Bundle data = new Bundle();
                                    data.putString("url", params[0]);
                                    data.putString("type", "wappay");
                                    data.putParcelable("web:receiver",
                                            new ResultReceiver(null) {
                                                @Override
                                                protected void onReceiveResult(int resultCode, Bundle resultData) {
                                                    H5PayResult.fromBundle(resultData, h5PayResult);
                                                    synchronized (h5PayResult) {
                                                        h5PayResult.notify();
                                                    }
                                                }
                                            });
                                    // The cookie is passed only when exactly two params are
                                    // present. A third or later param is ignored.
                                    if (params.length == 2) {
                                        data.putString("cookie", params[1]);
                                    }
                                    data.putBoolean("from_mcashier", true);
                                    intent.putExtras(data);
                                    currentIFormShower.openActivity(intent, null);
                                }
                            }
                            // 等待网页支付结果
                            synchronized (h5PayResult) {
                                try {
                                    LogUtils.record(4, "phonecashiermsp#flybird",
                                            "FlybirdEventHandler.handleEvent.new Thread().run", " MiniEventHandlerHelper wappay  wait ");
                                    // The wait is skipped when no page was opened, so the thread
                                    // exits at once with the still-empty H5PayResult's result.
                                    if (mContext != null && params != null && params.length > 0) {
                                        h5PayResult.wait();
                                    }
                                } catch (InterruptedException e) {
                                    LogUtils.printExceptionStackTrace(e);
                                }
                            }
                            LogUtils.record(4, "phonecashiermsp#flybird",
                                    "FlybirdEventHandler.handleEvent.new Thread().run", " MiniEventHandlerHelper wappay  notify ");
                            mWindowManager.exit(h5PayResult.getResult());
                        }
                    }.start();
                    break;
                case OpenWeb:
                    new Thread() {
                        @Override
                        public void run() {
                            final String[] openweb_params = actionType.getActionParams();
                            // The title defaults to a fixed service-agreement label unless a
                            // second param is given. A URL containing the custom scheme is opened
                            // as a browsable VIEW intent, and the flow then exits.
                            final String url = openweb_params[0];
                            String title = "服务协议";
                            if (openweb_params.length > 1) {
                                title = openweb_params[1];
                            }
                            if (url != null && url.contains("alipays://")) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(url);
                                intent.setData(content_url);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                currentIFormShower.openActivity(intent, null);
                                mWindowManager.exit(null);
                            } else {
                                GlobalContext.getInstance().setOnPauseSendFbTimeout(false);
                                JSONObject jsObj = null;
                                JSONObject exitact = null;
                                JSONObject succact = null;
                                String method = null;
                                String h5container = "";
                                boolean backisexit = true;
                                // An optional third param is Base64 JSON holding exitact, succact,
                                // method (default GET) and h5container. Its presence also makes
                                // back navigation in the page not exit.
                                if (openweb_params.length > 2) {
                                    String jsonStr = openweb_params[2];
                                    byte[] jsonByte = Base64.decode(jsonStr);
                                    String jsonString = new String(jsonByte);
                                    jsObj = new JSONObject(jsonString);
                                    exitact = jsObj.optJSONObject("exitact");
                                    succact = jsObj.optJSONObject("succact");
                                    method = jsObj.optString("method", "GET");
                                    h5container = jsObj.optString("h5container");
                                    backisexit = false;
                                }

                                // For h5container "tb" the shower opens the URL itself. Only a
                                // non-null succact is processed on the callback, and no wait
                                // happens on this thread.
                                if (TextUtils.equals(h5container, "tb")) {
                                    final JSONObject finalSuccAct = succact;
                                    currentIFormShower.openUrl(url, new OnResultReceived() {
                                        @Override
                                        public void onReceiveResult(String success) {
                                            LogUtils.printLog("msp", "currentIFormShower onReceiveResult", 1);
                                            FlybirdActionType sucType = new FlybirdActionType();
                                            // 只通过succact指定成功
                                            if (finalSuccAct == null) {
                                                LogUtils.printLog("msp", "onReceiveResult:finalSuccAct == null", 1);
                                            } else {
                                                LogUtils.printLog("msp", "onReceiveResult:finalSuccAct != null", 1);
                                                sucType.parseAction(finalSuccAct);
                                                processEvent(sucType);
                                            }

                                        }
                                    });

                                } else {
                                    // Otherwise MiniWebActivity is opened and this thread waits on
                                    // payResult, which the ResultReceiver fills and notifies.
                                    final H5PayResult payResult = new H5PayResult();
                                    GlobalContext.getInstance().setOnPauseSendFbTimeout(false);
                                    Intent intent = new Intent(mContext, MiniWebActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("title", title);
                                    intent.putExtra("type", "openweb");
                                    intent.putExtra("backisexit", backisexit);
                                    intent.putExtra("web:receiver",
                                            new ResultReceiver(null) {
                                                @Override
                                                protected void onReceiveResult(int resultCode, Bundle resultData) {
                                                    H5PayResult.fromBundle(resultData, payResult);
                                                    synchronized (payResult) {
                                                        payResult.notify();
                                                    }
                                                }
                                            });
                                    if (!TextUtils.isEmpty(method))
                                        intent.putExtra("method", method);
                                    currentIFormShower.openActivity(intent, null);
                                    synchronized (payResult) {
                                        try {
                                            LogUtils.record(4, "phonecashiermsp#flybird",
                                                    "FlybirdEventHandler.handleEvent.new Thread().run", " MiniEventHandlerHelper wappay  wait ");
                                            payResult.wait();
                                        } catch (InterruptedException e) {
                                            LogUtils.printExceptionStackTrace(e);
                                        }
                                    }
                                    boolean success = payResult.isSuccess();
                                    final String resultStr = payResult.getResult();
                                    // With no result and a missing succact or exitact, the flow
                                    // exits only if there is no default window left. Otherwise an
                                    // action is chosen and re-dispatched through processEvent.
                                    if (resultStr == null && (succact == null || exitact == null)) {
                                        if (mWindowManager.getFrameStack().getCurrentDefaultWindow() == null)
                                            mWindowManager.exit(null);
                                    } else {
                                        FlybirdActionType sucType = new FlybirdActionType();

                                        // A result string takes priority and must be Base64 action
                                        // JSON. If decoding or parsing throws, the error is
                                        // recorded and a fixed local action sets a result and
                                        // exits. Without a result string, success picks succact
                                        // and failure picks exitact.
                                        if (!TextUtils.isEmpty(resultStr)) {
                                            try {
                                                final JSONObject act = new JSONObject(new String(
                                                        android.util.Base64.decode(resultStr, android.util.Base64.NO_WRAP)));
                                                sucType.parseAction(act);
                                            } catch (Throwable e) {
                                                StatisticManager.putFieldError("de", "h5ResultError", e, resultStr);
                                                JSONObject defAct = new JSONObject("{\"name\":\"loc:setResult('','8000','');loc:exit\"}");
                                                sucType.parseAction(defAct);
                                            }
                                        } else if (success) {
                                            sucType.parseAction(succact);
                                        } else {
                                            sucType.parseAction(exitact);
                                        }

                                        processEvent(sucType);
                                    }
                                }
                            }
                        }
                    }.start();
                    break;

                case Operation:
                    String[] fpParamsFromEvent = actionType.getActionParams();
                    if (fpParamsFromEvent != null) {
                        // {"params":["fp","true", "false"],"async":"false","action":{"type":"operation"}}
                        if (TextUtils.equals(fpParamsFromEvent[0], "fp")) {// 指纹开关回调
                            if (TextUtils.equals(fpParamsFromEvent[1].trim(), "true")) {// 开通
                                JSONObject jo = new JSONObject();
                                jo.put("bizId", mBizId);
                                jo.put("type", 603);
                                boolean isFingerprintDegrade = MspSyncSwitchUtil.isFingerprintDegrade();
                                if (!isFingerprintDegrade && mWindowManager.isLocalViewShowerExist()) {
                                    FingerprintCashierManager.getInstance().onOperationFingerprint(
                                            currentIFormShower, true, null);
                                    LogUtils.record(1, "FlybirdEventHandler:Operation_Open", "checkpoint3:new", "isFingerprintDegrade:" + isFingerprintDegrade);
                                } else {
                                    HardwarePayUtil.getInstance().execute(
                                            currentIFormShower.getShowerActivity(),
                                            1,
                                            jo.toString());
                                    LogUtils.record(1, "FlybirdEventHandler:Operation_Open", "checkpoint3:old", "isFingerprintDegrade:" + isFingerprintDegrade);
                                }

                            } else {// 关闭指纹
                                JSONObject jo = new JSONObject();
                                jo.put("bizId", mBizId);
                                jo.put("type", 604);
                                boolean isFingerprintDegrade = MspSyncSwitchUtil.isFingerprintDegrade();
                                if (!isFingerprintDegrade && mWindowManager.isLocalViewShowerExist()) {
                                    FingerprintPayRequest request = null;
                                    try {
                                        // A decode or build failure is swallowed, leaving request
                                        // null and the "data" field possibly unset, but the close
                                        // operation still goes ahead.
                                        jo.put("data", URLDecoder.decode(fpParamsFromEvent[2], "utf-8"));
                                        request = FingerprintPayRequest.build(URLDecoder.decode(fpParamsFromEvent[2], "utf-8"));
                                    } catch (Exception e) {
                                    }
                                    FingerprintCashierManager.getInstance().onOperationFingerprint(
                                            currentIFormShower, false, request);
                                    LogUtils.record(1, "FlybirdEventHandler:Operation_Close", "checkpoint4:new", "isFingerprintDegrade:" + isFingerprintDegrade);
                                } else {
                                    HardwarePayUtil.getInstance().execute(
                                            currentIFormShower.getShowerActivity(),
                                            1,
                                            jo.toString());
                                    LogUtils.record(1, "FlybirdEventHandler:Operation_Close", "checkpoint4:old", "isFingerprintDegrade:" + isFingerprintDegrade);
                                }
                            }
                        } else if (TextUtils.equals(fpParamsFromEvent[0], "wear")) {// 手环获取激活回调
                            if (fpParamsFromEvent != null) {
                                // The type 503 status request gets result 100 for "true", and also
                                // for "false" after a type 4 request with the decoded payload is
                                // sent. For the query operation the result is 100, 200 or -1
                                // depending on params[2]. Any other operation sends it without a
                                // result.
                                JSONObject setOpenStatusJo = new JSONObject();
                                setOpenStatusJo.put("type", 503);
                                if (TextUtils.equals(fpParamsFromEvent[1].trim(), "true")) {
                                    setOpenStatusJo.put("result", 100);
                                } else if (TextUtils.equals(fpParamsFromEvent[1].trim(), "false")) {
                                    JSONObject opjo = new JSONObject();
                                    opjo.put("type", 4);
                                    try {
                                        opjo.put("data",
                                                URLDecoder.decode(fpParamsFromEvent[2], "utf-8"));
                                    } catch (Exception e) {
                                    }
                                    HardwarePayUtil.getInstance().execute(mContext,
                                            2, opjo);
                                    setOpenStatusJo.put("result", 100);
                                } else if (TextUtils.equals(fpParamsFromEvent[1].trim(), PayOptEnum.query.name())) {
                                    if (TextUtils.equals(fpParamsFromEvent[2].trim(), "true")) {    //手环是否已经激活
                                        setOpenStatusJo.put("result", 100);
                                    } else if (TextUtils.equals(fpParamsFromEvent[2].trim(), "false")) {
                                        setOpenStatusJo.put("result", 200);
                                    } else {
                                        setOpenStatusJo.put("result", -1);
                                    }
                                }
                                HardwarePayUtil.getInstance().execute(mContext, 2, setOpenStatusJo);
                            }
                        }
                    }

                    break;
                case OpenUrl:
                    new OpenUrlEvent(mContext, mBizId, mWindowManager).process(eventType);
                    break;
                case Redo:
                    // 重试
                    MspMessage redoMsg = new MspMessage();
                    // With a JSON first param, a non-empty loadtxt shows that text, an empty one
                    // shows no loading, and a missing one shows the default loading; the mask is
                    // added in each of these cases. Without params only the default loading is
                    // shown.
                    String[] redo_params = eventType.getParams();
                    if (redo_params != null && redo_params.length > 0) {
                        JSONObject redo_jo = new JSONObject(redo_params[0]);
                        if (redo_jo.has("loadtxt")) {
                            String loadtxt = redo_jo.optString("loadtxt");
                            if (!TextUtils.isEmpty(loadtxt)) {
                                currentIFormShower.showLoading(loadtxt);
                            }
                        } else {
                            currentIFormShower.showLoading();
                        }
                        currentIFormShower.addMaskView();
                    } else {
                        currentIFormShower.showLoading();
                    }
                    // This message (type 11, what 1002) is the same one checkLoginStatus sends
                    // when the login is live. The renderer's page loading is shown afterwards.
                    redoMsg.mType = 11;
                    redoMsg.mWhat = 1002;
                    redoMsg.mBizId = mBizId;
                    MsgSubject.getInstance().distributeMessage(redoMsg);

                    showPrePageLoading();
                    break;
                case ReturnData:
                    // 返回数据
                    Map<String, Object> resultMap = FlybirdWindowFrame.getCallResult(actionType.getParams());

                    TradeManager tradeManager = TradeManager.getInstance();
                    Trade tempTrade = tradeManager.getTradeByBizId(mBizId);
                    PayResult pr = tempTrade.getPayResult();

                    if (pr == null) {
                        LogUtils.record(1, "phonecashiermsp", "FlybirdEventHandler.handleEvent", "ReturnData::payResult == null");
                    } else {
                        String externalInfo = tempTrade.getExternalInfo();
                        // An external info with the shown spec action forces the end code before
                        // the checks below. Each of resultStatus, memo and result overrides only
                        // while the PayResult is not successful and the value is non-empty.
                        if (!TextUtils.isEmpty(externalInfo) && externalInfo.contains("external_spec_action=\"/shareppay/sendMsg\"")) {
                            pr.setEndCode("8000");
                        }
                        String resultStatus = (String) resultMap.get("resultStatus");
                        if (!pr.isSuccess() && !TextUtils.isEmpty(resultStatus)) {
                            pr.setEndCode(resultStatus);
                        }

                        String memo = (String) resultMap.get("memo");
                        if (!pr.isSuccess() && !TextUtils.isEmpty(memo)) {
                            pr.setmMemo(memo);
                        }

                        String result = (String) resultMap.get("result");
                        if (!pr.isSuccess() && !TextUtils.isEmpty(result)) {
                            pr.setResult(result);
                        }

                        JSONObject extendInfoJson = (JSONObject) resultMap.get("extendInfo");
                        // extendInfo is added only when it has at least one key.
                        if (extendInfoJson != null && extendInfoJson.keys() != null && extendInfoJson.keys().hasNext()) {
                            pr.addExtendInfo(extendInfoJson);
                        }

                        Boolean doNotExit = (Boolean) resultMap.get("doNotExit");
                        // Exits unless the map's doNotExit is true.
                        if (!doNotExit) {
                            mWindowManager.exit(null);
                        }
                    }

                    break;
                case ScanFace:
                    String actionData = actionType.getActionData();
                    PhonecashierMspEngine.getMspUtils().faceAuth(actionData, mFBEventListener);
                    break;
                case VerifyId:
                    // 启动VerifyId
                    String[] vid_params = actionType.getActionParams();
                    // A missing first or second param becomes an empty string.
                    final String ai = vid_params != null && vid_params.length >= 1 ? vid_params[0] : "";
                    final String vd = vid_params != null && vid_params.length >= 2 ? vid_params[1] : "";
                    String params_after_dec = actionType.getActionData();
                    PhonecashierMspEngine.getMspUtils().verifyId(ai, vd, params_after_dec, mFBEventListener);
                    break;
                case VId:
                    // 启动VId
                    actionType.getActionParams();
                    // The event's JSON params must parse. A non-empty nextVid is stored on the
                    // listener before delivery.
                    String unifiedParam = eventType.getmJsonParams();
                    final JSONObject json1 = new JSONObject(unifiedParam);
                    LogUtils.record(1, "phonecashiermsp", "FlybirdEventHandler.VId", "VIdJSON：" + json1.toString() + " ");

                    String VIData = json1.optString("VIData");
                    String nextVid = json1.optString("nextVid");

                    LogUtils.record(1, "phonecashiermsp", "FlybirdEventHandler.VId", "nextVid：" + nextVid + " ");

                    if (!TextUtils.isEmpty(nextVid)) {
                        mFBEventListener.setNextVid(nextVid);
                    }

                    // Without a message channel callback, VIData is parsed for vid and data and a
                    // unified verify is started with the whole JSON. With a callback, the raw
                    // VIData string is sent back under "data".
                    VIMessageChannelCallback vi = mFBEventListener.getVIMessageChannelCallback();
                    if (vi == null) {
                        final JSONObject json2 = new JSONObject(VIData);
                        String verifyId = json2.optString("vid");
                        String verifyData = json2.optString("data");
                        LogUtils.record(1, "phonecashiermsp", "FlybirdEventHandler.handleEvent", "verifyId::verifyData" + verifyId + " " + verifyData);

                        PhonecashierMspEngine.getMspUtils().unifiedStartByVerifyId(
                                mBizId, verifyId, verifyData, json1.toString(),
                                mFBEventListener);
                    } else {
                        // 通过消息通道回传VIData
                        Bundle paramBundle = new Bundle();
                        paramBundle.putString("data", VIData);

                        vi.onResult(paramBundle);
                    }
                    break;
                case Share:
                    final String[] share_param = actionType.getActionParams();

                    // Needs at least three params. [1] is stored as "url" despite the variable
                    // name, [2] as content and the optional [3] as title. Empty url and title are
                    // left out. Sharing runs on the UI thread.
                    if (share_param != null && share_param.length >= 3) {
                        JSONObject shareInfoJson = new JSONObject();
                        String title1 = share_param[1];
                        if (!TextUtils.isEmpty(title1)) {
                            shareInfoJson.put("url", title1);
                        }

                        String mContent = share_param[2];

                        shareInfoJson.put("content", mContent);

                        if (share_param.length >= 4) {
                            title1 = share_param[3];
                            if (!TextUtils.isEmpty(title1))
                                shareInfoJson.put("title", title1);
                        }

                        final JSONObject shareInfoJson2 = shareInfoJson;

                        currentIFormShower.getShowerActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PhonecashierMspEngine.getMspUtils().share(currentIFormShower.getShowerActivity(), shareInfoJson2);
                            }
                        });
                    }
                    break;
                case ReadPhoneNum:
                    // 获取本地手机号码
                    String phoneNum = "";

                    try {
                        TelephonyManager telMgr = (TelephonyManager) mContext
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        phoneNum = telMgr.getLine1Number();

                        // A leading "+86" is removed before the number is sent to the renderer as
                        // 'phonenum=...'. Any exception while reading the number, including a null
                        // number, is swallowed and nothing is sent.
                        if (phoneNum.startsWith("+86")) {
                            phoneNum = phoneNum.substring(3);
                        }

                        StringBuilder sb = new StringBuilder();
                        sb.append("'").append("phonenum=").append(phoneNum).append("'");

                        // batchback
                        PluginManager.getRender().callRender(sb.toString());
                    } catch (Exception e) {
                        // 读取失败时忽略
                    }
                    break;
                case Login:
                    checkLoginStatus();
                    break;
                case CashierMain:
                    // Shows loading when a shower exists, then asks for the cashier with a type 16
                    // / what 2000 message carrying the trade's external info.
                    if (currentIFormShower != null)
                        currentIFormShower.showLoading("");
                    TradeManager mTradeManager1 = TradeManager.getInstance();
                    Trade mTrade2 = mTradeManager1.getTradeByBizId(mBizId);
                    MspMessage msg_findCashier = new MspMessage(mBizId, 16, 2000, mTrade2.getExternalInfo());
                    MsgSubject.getInstance().distributeMessage(msg_findCashier);
                    break;
                case Alert:
                    // 弹出对话框
                    final Activity activity = currentIFormShower.getShowerActivity();

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFlybirdDialog(activity, actionType);
                        }
                    });
                    break;
                case None:
                    currentIFormShower.removeMaskView();
                    break;
                case Feedback:
                    Map<String, String> paramsMap;
                    paramsMap = actionType.getParamsMap();
                    // A non-empty promotion must be JSON with spaceCode, objectId and behavior,
                    // read with getString. Wallet logging is separate: each of its fields defaults
                    // to "" when absent, and any failure there is logged and ignored.
                    String promotion = paramsMap.get("promotion");
                    LogUtils.record(1, "phonecashiermsp", "FlybirdEventHandler.handleEvent", "Feedback::" + promotion);
                    if (!TextUtils.isEmpty(promotion)) {
                        JSONObject json = new JSONObject(promotion);
                        String mSpaceco = json.getString("spaceCode");
                        String mAdid = json.getString("objectId");
                        String behavior = json.getString("behavior");
                        LogUtils.record(1, "phonecashiermsp", "FlybirdEventHandler.handleEvent",
                                "Feedback::spacecode " + mSpaceco + " adid: " + mAdid + " behavior:" + behavior);

                        PhonecashierMspEngine.getMspUtils().userFeedback(mSpaceco, mAdid, behavior);
                    }
                    String bwallet = paramsMap.get("wallet");
                    if (!TextUtils.isEmpty(bwallet)) {
                        try {
                            JSONObject json = new JSONObject(bwallet);
                            if (json != null) {
                                String type = "";
                                String seedId = "";
                                String ucId = "";
                                String bizType = "";
                                String logLevel = "";
                                String actionId = "";
                                String spmId = "";
                                String param1 = "";
                                String param2 = "";
                                String param3 = "";
                                String param4 = "";
                                if (json.has("type")) {
                                    type = json.optString("type");
                                }
                                if (json.has("seedId")) {
                                    seedId = json.optString("seedId");
                                }
                                if (json.has("ucId")) {
                                    ucId = json.optString("ucId");
                                }
                                if (json.has("bizType")) {
                                    bizType = json.optString("bizType");
                                }
                                if (json.has("logLevel")) {
                                    logLevel = json.optString("logLevel");
                                }
                                if (json.has("actionId")) {
                                    actionId = json.optString("actionId");
                                }
                                if (json.has("spmId")) {
                                    spmId = json.optString("spmId");
                                }
                                if (json.has("param1")) {
                                    param1 = json.optString("param1");
                                }
                                if (json.has("param2")) {
                                    param2 = json.optString("param2");
                                }
                                if (json.has("param3")) {
                                    param3 = json.optString("param3");
                                }
                                if (json.has("param4")) {
                                    param4 = json.optString("param4");
                                }
                                // 钱包behavior日志
                                PhonecashierMspEngine.getMspUtils().walletBehaviorLog(type, seedId, ucId, bizType, logLevel, actionId,
                                        spmId, param1, param2, param3, param4);
                            }
                        } catch (Exception e3) {
                            LogUtils.printExceptionStackTrace(e3);
                        }
                    }
                    break;
                case SetResult:
                    final String[] set_result_params = actionType.getActionParams();
                    // Needs at least three params, ordered memo, end code, URL-encoded result.
                    // Example: loc:setResult('','8000','') sets memo "", end code "8000" and
                    // result "". A missing trade or PayResult leaves nothing changed.
                    if (set_result_params != null && set_result_params.length >= 3) {
                        TradeManager tradeMgr = TradeManager.getInstance();
                        Trade mTrade = tradeMgr.getTradeByBizId(mBizId);
                        if (mTrade != null) {
                            PayResult mPay = mTrade.getPayResult();
                            if (mPay != null) {
                                mPay.setEndCode(set_result_params[1]);
                                mPay.setmMemo(set_result_params[0]);
                                mPay.setResult(Utils.urlDecode(set_result_params[2]));
                            }
                        }
                    }
                    break;
                case Log:
                    LogEvent logEvent = new LogEvent();
                    logEvent.submitLog(mBizId, actionType.getParamsMap());
                    break;
                case TEL:
                    startCall(currentIFormShower, actionType);
                    break;
                case SharePay:
                    final Activity shareActivity = currentIFormShower.getShowerActivity();
                    // Non-empty JSON params take the processEx path; otherwise the params map goes
                    // to process. In both cases the global session is added on the UI thread just
                    // before the dialog logic runs.
                    String jsonSharePayJson = eventType.getmJsonParams();
                    if (!TextUtils.isEmpty(jsonSharePayJson)) {
                        final JSONObject paramsJson = new JSONObject(jsonSharePayJson);
                        shareActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (paramsJson != null) {
                                    String mSession = GlobalContext.getInstance().getmGlobalSession();
                                    paramsJson.put("session", mSession);
                                    SharePayDialog.processEx(shareActivity, paramsJson, mWindowManager, mBizId);
                                }
                            }
                        });
                    } else {
                        final Map<String, String> reqParams = actionType.getParamsMap();
                        shareActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (reqParams != null) {
                                    String mSession = GlobalContext.getInstance().getmGlobalSession();
                                    reqParams.put("session", mSession);
                                    SharePayDialog.process(shareActivity, reqParams, mWindowManager, mBizId);
                                }
                            }
                        });
                    }

                    break;
                case HideKeyboard:
                    new KeyboardEvent(currentIFormShower).hide();
                    break;
                case Alipay:
                    try {
                        TradeManager tradeManager1 = TradeManager.getInstance();
                        Trade mTrade = tradeManager1.getTradeByBizId(mBizId);
                        // Each action.params key and value is appended to the trade's external
                        // info. Values are quoted when the external info already contains a quoted
                        // value. Example: a="1" plus {b:"2"} gives a="1"&b="2", while a=1 gives
                        // a=1&b=2.
                        JSONObject paramsJson = new JSONObject(actionType.getActionData());
                        JSONObject actionJSON2 = paramsJson.optJSONObject("action");
                        if (actionJSON2.has("params")) {
                            JSONObject alipayJson = actionJSON2
                                    .optJSONObject("params");
                            Iterator<?> it = alipayJson.keys();
                            String externalInfo = mTrade.getExternalInfo();

                            StringBuilder sb = new StringBuilder();

                            sb.append(externalInfo);

                            while (it.hasNext()) {
                                String key = (String) it.next();
                                String v = alipayJson.getString(key);

                                if (externalInfo.contains("=\"")) {
                                    sb.append("&").append(key).append("=\"").append(v)
                                            .append("\"");
                                } else {
                                    sb
                                            .append("&")
                                            .append(key)
                                            .append("=")
                                            .append(v);
                                }
                            }

                            // The hashCode of the extended string is both the session stored for
                            // this business id and the certPaySession URL parameter. The callback
                            // URL, however, is looked up by the hashCode of the unmodified
                            // external info.
                            CertPayManager.getInstance(mContext).updateCertPaySession("" + mTrade.getBizId(), new StringBuilder()
                                    .append(sb.toString().hashCode()).toString());

                            try {
                                String string = mContext.getString(ResUtils
                                        .getStringId("mini_loading_certpay"));
                                currentIFormShower.showLoading(string);
                            } catch (Exception e2) {
                                LogUtils.printExceptionStackTrace(e2);
                            }

                            // The extended string is URL-encoded as orderSuffix. The callback URL,
                            // process id and package name are appended before the intent is opened
                            // through the shower.
                            StringBuilder sbUrl = new StringBuilder();
                            sbUrl.append("alipays://platformapi/startApp?appId=20000125&orderSuffix=")
                                    .append(URLEncoder.encode(sb.toString(), "utf8"))
                                    .append("&certPaySession=")
                                    .append(sb.toString().hashCode());

                            String string = CertPayManager.getInstance(mContext).getCallBackUrl("" + externalInfo.hashCode());
                            if (null != string) {
                                sbUrl.append("&certPayCallBackUrl=")
                                        .append(URLEncoder.encode(string, "utf8"));
                            }
                            sbUrl.append("&certPaypid=")
                                    .append(android.os.Process.myPid())
                                    .append("&packageName=")
                                    .append(currentIFormShower.getShowerActivity().getPackageName())
                            ;

                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(sbUrl.toString());
                            intent.setData(content_url);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);

                            currentIFormShower.openActivity(intent, null);
                        }
                    } catch (Exception e) {
                        LogUtils.printExceptionStackTrace(e);
                    }
                    break;
                case CheckEbank:
                    LogUtils.record(1, "checkEbank", "Start" + System.currentTimeMillis());
                    String jsonParamStr = eventType.getmJsonParams();
                    // Each ebanks entry is checked by package name, and the statuses are broadcast
                    // under notifyName with the array serialized as a string.
                    final JSONObject actionParamJSON = new JSONObject(jsonParamStr);
                    String notifyName = actionParamJSON.optString("notifyName");

                    JSONArray ebankArray = actionParamJSON.optJSONArray("ebanks");

                    // 按照包名获取安装包状态
                    JSONArray resultArray = getMutiPackageStatus(ebankArray);

                    JSONObject notifyObj = new JSONObject();
                    notifyObj.put("notifyName", notifyName);
                    notifyObj.put("ebanks", resultArray.toString());
                    String notifyStr = notifyObj.toString();
                    sendNotifyTplBroadcast(notifyStr);
                    LogUtils.record(1, "checkEbank", "nativeProc" + System.currentTimeMillis());
                    break;
                case NotifyTpl:
                    String notifyTplJsonParams = eventType.getmJsonParams();
                    sendNotifyTplBroadcast(notifyTplJsonParams);
                    break;
                case Diagnose:
                    FlybirdDiagnoseEvent localEvent = new FlybirdDiagnoseEvent();
                    localEvent.process(eventType, frame);
                    break;
                case ShareToken:
                    String jsonShareTokenJson = eventType.getmJsonParams();
                    JSONObject paramsJson = new JSONObject(jsonShareTokenJson);
                    // needExit is false only for share-pay requests. The dialog is shown only when
                    // tokenText is non-empty.
                    boolean needExit = ExternalinfoUtil.isSharepayRequest(mBizId) ? false : true;
                    final Activity shareActivity2 = currentIFormShower.getShowerActivity();
                    final String tokenText = paramsJson.optString("tokenText");
                    final boolean finalNeedExit = needExit;
                    shareActivity2.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(tokenText)) {
                                ShareTokenDialog.showDialog(shareActivity2, tokenText, mWindowManager, finalNeedExit);
                            }
                        }
                    });
                    break;
                case SharePaySel:
                    String jsonStr2 = eventType.getmJsonParams();
                    final JSONObject paramsJson2 = new JSONObject(jsonStr2);
                    final Activity shareActivity3 = currentIFormShower.getShowerActivity();
                    shareActivity3.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Adds the global session on the UI thread before the selection dialog
                            // logic runs.
                            paramsJson2.put("session", GlobalContext.getInstance().getmGlobalSession());
                            SharePayDialog.processSel(shareActivity3, paramsJson2, mWindowManager, mBizId);
                        }
                    });
                    break;
                case Snapshot:
                    FlyBirdSnapshotEvent snapshotEvent = new FlyBirdSnapshotEvent(mWindowManager, frame, mBizId);
                    snapshotEvent.processEvent(actionType, eventType);
                    break;
                case Copy:
                    FlybirdCopyEvent copyEvent = new FlybirdCopyEvent(mWindowManager, frame, mBizId);
                    copyEvent.processEvent(actionType, eventType);
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * A null input gives an empty array. Each entry is copied through its string form, so the
     * input is not modified, and a status is added. Example: installed version 5 with "version" 7
     * gives lowVersion; a missing "version" counts as 0.
     */
    private JSONArray getMutiPackageStatus(JSONArray checkArray) {
        JSONArray resultArray = new JSONArray();
        if (checkArray != null) {
            for (int i = 0; i < checkArray.length(); i++) {
                JSONObject jsonObject = checkArray.optJSONObject(i);
                String packageName = jsonObject.optString("pkgName");
                String resultStatus = "ok";
                PackageInfo pkgInfo = null;
                try {
                    // A lookup failure is logged and leaves pkgInfo null, which reports
                    // notInstall.
                    pkgInfo = mContext.getPackageManager().getPackageInfo(packageName, 0);
                } catch (Throwable e) {
                    LogUtils.printExceptionStackTrace(e);
                }
                if (pkgInfo == null) {
                    resultStatus = "notInstall";
                } else {
                    int versionCode = pkgInfo.versionCode;
                    int checkVersionCode = jsonObject.optInt("version", 0);
                    if (versionCode < checkVersionCode) {
                        resultStatus = "lowVersion";
                    }
                }
                JSONObject boj = new JSONObject(jsonObject.toString());
                boj.put("status", resultStatus);
                resultArray.put(boj);
            }
        }
        return resultArray;
    }

    private void sendNotifyTplBroadcast(String notifyStr) {
        LogUtils.record(15, "loc:notifytpl", "sendNotifyTplBroadcast");
        Intent intent = new Intent();
        intent.setAction("com.alipaysdk.broadcast.NOTIFY_TPL_CALLBACK");
        // Each top-level key becomes a string extra through optString, so nested values arrive as
        // their JSON text. The broadcast stays inside the app through LocalBroadcastManager on the
        // application context.
        JSONObject argsJo = new JSONObject(notifyStr);
        Iterator<?> it = argsJo.keys();
        while (it.hasNext()) {
            String key = it.next().toString();
            String value = argsJo.optString(key, "");
            intent.putExtra(key, value);
        }
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent);
    }

    private void startCall(FlybirdIFormShower currentIFormShower, FlybirdActionType actionType) {
        Activity activity = currentIFormShower.getShowerActivity();
        String[] params = actionType.getActionParams();
        // After the call attempt, an exit requested by TelEvent runs as a synthetic Exit through
        // hanleEvent on a new thread.
        TelEvent telEvent = new TelEvent(activity, params);
        telEvent.call();

        if (telEvent.isExit()) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    FlybirdActionType actionType = new FlybirdActionType(FlybirdActionType.Type.Exit);
                    hanleEvent(actionType);
                }
            });

            thread.start();
        }
    }

    /**
     * 展示对话框
     *
     * @param activity
     * @param actionType
     */
    private void showFlybirdDialog(Activity activity, FlybirdActionType actionType) {
        // alert参数是纯Map即可
        LogUtils.record(1, "", "FlybirdEventHandler::showDialog", "start");
        // Buttons are added in the order cancel (marked suggested), ok (carrying 'ok=1'), other,
        // and empty labels are skipped. Example: only okButton set gives a single button.
        Map<String, String> params = actionType.getParamsMap();
        String title = params.get("title");
        String message = params.get("message");
        String cancelButton = params.get("cancelButton");
        String okButton = params.get("okButton");
        String otherButton = params.get("otherButton");

        List<FlybirdDialogEventDesc> events = new ArrayList<FlybirdDialogEventDesc>();
        if (!TextUtils.isEmpty(cancelButton)) {
            FlybirdDialogEventDesc desc = FlybirdDialogEventDesc.build(cancelButton, null);
            desc.mIsSuggest = true;

            events.add(desc);
        }

        if (!TextUtils.isEmpty(okButton)) {
            events.add(FlybirdDialogEventDesc.build(okButton, "'ok=1'"));
        }

        if (!TextUtils.isEmpty(otherButton)) {
            events.add(FlybirdDialogEventDesc.build(otherButton, null));
        }

        FlybirdDialog.showDialog(activity, title, message, events);
    }

    /**
     * Runs on a background thread. It marks that login was tried and records a repeated attempt. A
     * live login shows loading, sends type 11 / what 1002 and shows page loading; otherwise the
     * flow exits.
     */
    private void checkLoginStatus() {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        // 记录loc:login是否重复执行
                        TradeLogicData wapLogic = TradeLogicManager.getInstance().getLogicData(
                                mBizId);

                        if (wapLogic != null) {
                            if (wapLogic.hasTryLogin()) {
                                StatisticManager.putFieldError("ex", "LoginRepeatedCheck",
                                        DateUtil.format());
                            }
                            wapLogic.setHasTryLogin(true);
                        }
                        MspMessage msg = null;
                        FlybirdIFormShower currentIFormShower = mWindowManager.getCurrentIFormShower();
                        boolean live = PhonecashierMspEngine.getMspUtils()
                                .checkLoginStatus();

                        if (live) {
                            msg = new MspMessage();
                            currentIFormShower.showLoading();
                            msg.mType = 11;
                            msg.mWhat = 1002;
                            msg.mBizId = mBizId;
                            MsgSubject.getInstance().distributeMessage(msg);

                            showPrePageLoading();
                        } else {
                            mWindowManager.exit(null);
                        }
                    }
                }).start();
    }

    /**
     * filter local event
     *
     * @param action
     * @return true if handled locally
     */
    private boolean filterLocalEvent(String action) {
        // Matches any action text containing /forward/setting. It dismisses loading and opens the
        // local view container, returning true so Submit sends nothing. If that throws, the error
        // is recorded and false lets the submit continue.
        if (action != null && action.contains("/forward/setting")) {
            try {
                mWindowManager.getCurrentIFormShower().dismissLoading();
                mWindowManager.createLocalViewContainer();
                return true;
            } catch (Exception e) {
                LogUtils.printExceptionStackTrace(e);
                StatisticManager.putFieldError("ex", "filterLocalEvent", e);
            }
        }

        return false;
    }

    /**
     * 读取成功回调
     *
     * @param data
     */
    public void onReadSuccess(String data) {
        // The data is wrapped as 'data=...' and sent through the renderer.
        PluginManager.getRender().callRender("'data=" + data + "'");
        LogUtils.record(4, "phonecashiermsp#flybird", "FlybirdEventHandler.onReadSuccess", data);
    }

    /**
     * 判断本地指纹环境 1、用户是否开通指纹支付 2、本地指纹环境是否ok
     *
     * @param userId
     * @return
     */
    private boolean checkLocalFingerprintStatus(String userId, boolean isSamsung, boolean isNativeValidate) {
        // Only native validation outside protocol type 1 checks the user's stored fingerprint
        // status. Every other combination passes.
        if ((!isSamsung) && isNativeValidate) {
            return LocalDataUtils.checkFingerUserStatus(userId);
        }
        return true;
    }

    /**
     * 指纹校验，结果以 status 回调给模板
     *
     * @param actionParams
     * @param context
     * @param requestData
     * @param params
     */
    private void handleFPAuthResponseReceiver(final String[] actionParams, final Context context,
                                              final String requestData, final JSONObject params, final boolean isNativeValidate, final boolean isSamsungFPPay) {
        // Marks this pay as by fingerprint for putFpPayField, then reads the action name, the
        // optional dialog text ([3]) and wearable_fwd ([4]) from the params.
        StatisticCache.putValue(mBizId, "KeyIsFpPay", true);
        StatisticManager.putFieldCount("fp", "FpPayStart", DateUtil.format());
        final String action = actionParams[1];
        final String msg = actionParams.length > 3 ? actionParams[3] : null;
        final String wearableFwd = actionParams.length > 4 ? actionParams[4] : null;
        LogUtils.record(1, "phonecashiermsp#fingerprint", "FlybirdEventHandler.handleFPAuthResponseReceiver",
                "指纹支付 isNativeValidate:" + isNativeValidate + " isSamsungFPPay:" + isSamsungFPPay + " params:" + params);
        // Resets the shared counters and dialog, and drops any receivers left by an earlier auth
        // in any instance, before the new ones are created.
        retryTime = 0;
        dialog = null;
        fpSensorStatus = isSamsungFPPay;
        final FlybirdIFormShower currentIFormShower = mWindowManager.getCurrentIFormShower();
        toUnregisterReceiver();
        final Resources res = PhonecashierMspEngine.getMspUtils().getResources(null);
        fpStatusReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtils.record(1, "", "FlybirdEventHandler::fpStatusReceiver",
                        "context name:" + context.getClass().getName());
                int status = intent.getIntExtra(
                        "com.alipay.security.mobile.alipayauthenticatorservice.broadcast.FINGERPRINTSENSOR_STATUS_VALUE", 0);
                LogUtils.record(1, "phonecashiermsp#fingerprint", "FlybirdEventHandler.fpStatusReceiver.onReceive",
                        "指纹传感器状态变化 :" + status);
                // Status 2 marks the sensor as active. It updates the dialog text, or sends 0002
                // when there is no dialog. The other listed statuses are only logged.
                switch (status) {
                    case 2:
                        // 指纹识别中
                        fpSensorStatus = true;
                        if (dialog != null) {
                            dialog.updateMsg(res.getString(ResUtils.getStringId("flybird_fp_validating")), 0, -16777216);
                        } else {
                            executeEvent("fp", FlybirdActionType.Type.Bncb, STATUS0002);
                        }
                        break;
                    case 100:
                    case 102:
                    case 103:
                    case 113:
                        LogUtils.record(1, "phonecashiermsp#fingerprint", "FlybirdEventHandler.fpStatusReceiver.onReceive",
                                "指纹支付状态变化 :" + status);
                        break;

                    default:
                        break;
                }
            }
        };
        IntentFilter intentFilter1 = new IntentFilter(
                "com.alipay.security.mobile.alipayauthenticatorservice.broadcast.FINGERPRINTSENSOR_STATUS_ACTION");
        // Registered on the context rather than through LocalBroadcastManager, so
        // toUnregisterReceiver removes it with Context.unregisterReceiver.
        context.registerReceiver(fpStatusReceiver, intentFilter1);

        fpResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing result extra reads as 9999.
                int result = intent.getIntExtra("result", 9999);
                LogUtils.record(1, "phonecashier#fingerprint", "FlybirdEventHandler.fpResultReceiver.onReceive",
                        "指纹校验广播结果:" + result);
                StatisticManager.putFieldCount("fp", "FpValidate", "result:" + result);
                StatisticManager.putFieldCount("fp", "FpValidate|" + result, "result:" + result);
                // Unless the result is 129 or the sensor is already active, only 113 continues,
                // and 101 with the screen off is turned into 113 first. Example: 101 with the
                // screen on and the sensor inactive returns at once.
                if (result != 129 && !fpSensorStatus) {
                    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    boolean isScreenOn = pm.isScreenOn();
                    if ((false == isScreenOn) && result == 101) {
                        // 熄屏时按超时处理
                        result = 113;
                    }
                    if (result != 113) {
                        return;
                    }
                }
                String forcePwd = "false";
                String maxretrytime = "1"; // 指纹认证允许重试次数
                JSONObject contentJO = new JSONObject();
                contentJO.put("maxretrytime", maxretrytime);
                switch (result) {
                    // On success, the fingerprint data, forcePwd and the optional wearable_fwd go
                    // into the content, and 0003 is sent. With a dialog, the submit waits for the
                    // 100 ms dismissal; without one, the mask is added and there is no delay.
                    case 100:
                        StatisticManager.putFieldCount("fp", "FpPayVerifyS", DateUtil.format());
                        String data = intent.getStringExtra("data");
                        contentJO.put("fingerpwd", data);
                        contentJO.put("forcePwd", forcePwd);
                        if (wearableFwd != null) {
                            contentJO.put("wearable_fwd", wearableFwd);
                        }
                        executeEvent("fp", FlybirdActionType.Type.Bncb, STATUS0003);

                        int delayTime = 0; // 用于动画显示结束后立刻消失
                        if (dialog != null) {
                            dialog.updateMsg(res.getString(ResUtils.getStringId("flybird_fp_val_ok")),
                                    0, -16777216);
                            dialog.setValidateResult(true);
                            delayTime = 100;
                            dialog.dismiss(delayTime);
                            dialog = null;
                        } else if (currentIFormShower != null) {
                            currentIFormShower.addMaskView();
                        }
                        // toSubmitPay removes this receiver, and toUnregisterReceiver then clears
                        // both shared receivers.
                        toSubmitPay(action, JsonUtils.merge(contentJO, params),
                                this, delayTime);
                        toUnregisterReceiver();
                        return;
                    case 102:
                        // Result 102 is acted on only while the sensor is active, sending 0009 and
                        // ending the flow. Otherwise it is ignored.
                        if (fpSensorStatus) {
                            executeEvent("fp", FlybirdActionType.Type.Bncb, STATUS0009);
                            toUnregisterReceiver();
                        }
                        return;
                    case 113:
                    case 129:
                        retryTime = 3;
                        break;
                    case 121:
                        return;
                    default:
                        break;
                }

                // 校验失败
                if (retryTime >= 2) {
                    StatisticManager.putFieldCount("fp", "FpPayVerifyF", DateUtil.format());
                    if (dialog != null) {
                        if (result != 113) {
                            // 验证超时对话框消失，不弹提示
                            String hd = "flybird_fp_val_failed";
                            if (result == 129) {
                                hd = "flybird_fp_validate_too_often";
                            }
                            dialog.showAnimation();
                            dialog.updateMsg(
                                    res.getString(ResUtils.getStringId(hd)) + "\n"
                                            + res.getString(ResUtils.getStringId("flybird_go_to_password"))
                                            + "[" + result + "]", 0, -65536);
                        }
                        dialog.dismiss(600);
                        dialog = null;
                    }
                    executeEvent("fp", FlybirdActionType.Type.Bncb, STATUS0004);
                    toUnregisterReceiver();
                } else {
                    // A retry resends the same requestData. When there is no dialog outside
                    // protocol type 1, the template gets 0005.
                    if (dialog != null) {
                        dialog.showAnimation();
                        dialog.updateMsg(res.getString(ResUtils.getStringId("flybird_fp_val_failed"))
                                + "[" + result + "]", 0, -65536);
                    }
                    retryTime++;

                    HardwarePayUtil.getInstance().execute(mContext, 1, requestData);
                    if (dialog == null && !isSamsungFPPay) {
                        executeEvent("fp", FlybirdActionType.Type.Bncb, STATUS0005);
                    }
                }
            }
        };
        // Native validation shows a dialog on the UI thread, except for protocol type 1, after
        // hiding the keyboard. Any dialog action then ends the receivers.
        if (isNativeValidate) {
            // 只走native逻辑
            currentIFormShower.getShowerActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isSamsungFPPay) {
                        try {
                            FlybirdRuntime.getInstance().hideMspKeyBord(
                                    currentIFormShower.getShowerActivity().getWindow().getDecorView());
                        } catch (Exception e) {
                            LogUtils.printExceptionStackTrace(e);
                        }
                        dialog = new HardwarePayValidateDialog();
                        dialog.showDialog(currentIFormShower.getShowerActivity(), 1, msg,
                            new HardwarePayValidateDialog.DialogButtonActionListener() {
                                @Override
                                public void onAction(int actionType) {
                                    // Action 100 shows loading. Action 0 sends 0009 only when the
                                    // current shower is a window activity adapter. Action 2 sends
                                    // 0004. Any other action sends Back when the dialog was not
                                    // validated.
                                    if (actionType == 100) {
                                        if (currentIFormShower != null) {
                                            currentIFormShower.showLoading("");
                                        }
                                    } else if (actionType == 0) {
                                        StatisticManager.putFieldCount("fp", "FpPayDlgCancel", DateUtil.format());
                                        if (mWindowManager != null && mWindowManager.getCurrentIFormShower() instanceof FlyBirdWindowActivityAdapter) {
                                            executeEvent("fp", FlybirdActionType.Type.Bncb, STATUS0009);
                                        }
                                    } else if (actionType == 2) {
                                        StatisticManager.putFieldCount("fp", "FpPayDlgToPwd", DateUtil.format());
                                        executeEvent("fp", FlybirdActionType.Type.Bncb, STATUS0004);
                                    } else if (dialog != null && !dialog.isValidateOk()) {
                                        executeEvent("fp", FlybirdActionType.Type.Back, ACTION_LOC_BACK);
                                    }

                                    toUnregisterReceiver();
                                }
                            });
                    }
                }
            });
        }

        // The result receiver is registered before the request is sent, so a quick reply is not
        // lost.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fingerprint_authenticate_result");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(fpResultReceiver, intentFilter);
        HardwarePayUtil.getInstance().execute(context, 1, requestData);

    }

    /**
     * params is the request built in Auth and goes to the hardware. paramJo is the template's
     * param object, merged into the submit content.
     */
    private void handleBLAuthResponseReceiver(final String[] actionParams, JSONObject params, final boolean isNativeValidate, final JSONObject paramJo) {
        final String msg = mContext.getString(ResUtils
                .getStringId("flybird_bl_val_ok"));
        final String wearableFwd = actionParams.length > 5 ? actionParams[5] : null;
        LogUtils.record(1, "phonecashier#bracelet", "FlybirdEventHandler.handleBLAuthResponseReceiver", "FlybirdWindowManager发起支付手环校验请求");

        for (int q = 0; q < actionParams.length; q++) {
            LogUtils.record(1, "phonecashier#bracelet", "FlybirdEventHandler.handleBLAuthResponseReceiver", "actionParams" + q + ":" + actionParams[q]);
        }
        // Resets the shared dialog state. Any earlier bracelet receiver is unregistered and
        // failures there are ignored.
        retryTime = 0;
        dialog = null;
        final FlybirdIFormShower currentIFormShower = mWindowManager.getCurrentIFormShower();
        if (blReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(blReceiver);
            } catch (Throwable e) {
                // 忽略反注册异常
            }
        }

        blReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The result extra must hold JSON, and only the bracelet result action is handled.
                JSONObject jo = new JSONObject(intent.getStringExtra("result"));
                if (TextUtils.equals(action, "bracelet_authenticate_result")) {
                    int authResult = jo.optInt("result");
                    Resources res = PhonecashierMspEngine.getMspUtils().getResources(null);
                    LogUtils.record(1, "phonecashiermsp#bracelet", "FlybirdEventHandler.blReceiver.onReceive", "手环校验广播结果:" + authResult);
                    StatisticManager.putFieldCount("bl", "BlPayTotal", "result:" + authResult);
                    // On success in new mode with native validation, the dialog stays open after
                    // 0003. Otherwise the dialog shows success and is dismissed after 1200 and
                    // released, or, with no dialog, the mask is added and 0003 sent.
                    if (authResult == 100) {
                        if (dialog != null) {
                            dialog.setValidateResult(true);
                            if (isNewMode && isNativeValidate) {
                                executeEvent("bl", FlybirdActionType.Type.Bncb, STATUS0003);
                            } else {
                                dialog.updateMsg(res.getString(ResUtils.getStringId("flybird_sd_val_success")), 0, -16777216);
                                dialog.setAllButtonsGone();
                                dialog.dismiss(1200);
                                dialog = null;
                            }
                        } else {
                            if (currentIFormShower != null) {
                                currentIFormShower.addMaskView();
                            }
                            executeEvent("bl", FlybirdActionType.Type.Bncb, STATUS0003);
                        }
                        StatisticManager.putFieldCount("bl", "BlPaySuccess", "result:" + authResult);

                        // The payload goes under the key from params[3], with the optional
                        // wearable_fwd. The submit is delayed 1200 to match the dialog dismissal,
                        // then this receiver removes itself.
                        JSONObject contentJO = new JSONObject();
                        contentJO.put(actionParams[3], jo.optString("data"));
                        if (wearableFwd != null) {
                            contentJO.put("wearable_fwd", wearableFwd);
                        }

                        JSONObject actionJSON = new JSONObject();
                        actionJSON.put("name", actionParams[1]);

                        MspMessage msg_pay = new MspMessage();
                        msg_pay.mBizId = mBizId;
                        msg_pay.mObj = new String[]{paramJo != null ? JsonUtils.merge(contentJO, paramJo).toString() : contentJO.toString(),
                                actionJSON.toString()};
                        msg_pay.mType = 11;
                        msg_pay.mWhat = 2003;
                        MsgSubject.getInstance().distributeMessage(msg_pay, 1200);
                        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);

                    } else {
                        // 校验失败
                        if (dialog != null) {
                            dialog.showAnimation();
                            dialog.updateMsg(res.getString(ResUtils.getStringId("flybird_bl_val_failed")) + "[" + authResult + "]", 0, -65536);
                            dialog.dismiss(0);
                            dialog = null;
                        }
                        // 通知手环校验失败
                        String tip = res.getString(ResUtils.getStringId("alipay_msp_bl_verify_error"));
                        if (authResult == 113) {
                            tip = res.getString(ResUtils.getStringId("alipay_msp_bl_timeout"));
                        } else if (authResult == 123) {
                            tip = res.getString(ResUtils.getStringId("alipay_msp_bl_bt_shutdown"));
                        }

                        executeEvent("bl", FlybirdActionType.Type.Bncb, statusWithTip("0005", tip));
                        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
                        if (authResult == 125)
                            StatisticManager.putFieldCount("bl", "BlPayFailed_NoBluetoothMac", "result:" + authResult);
                    }
                }

            }
        };

        if (isNativeValidate) {
            // 只走native逻辑
            currentIFormShower.getShowerActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog = new HardwarePayValidateDialog();
                    dialog.showDialog(currentIFormShower.getShowerActivity(), 2, msg,
                        new HardwarePayValidateDialog.DialogButtonActionListener() {
                            @Override
                            public void onAction(int actionType) {
                                // Acts only when the dialog is gone, already shown, or the action
                                // is 100. Action 100 shows verifying text only outside new mode on
                                // a local view adapter. Action 0 sends 0009 for a window activity
                                // adapter, action 2 sends 0005, and any other action goes back
                                // when the dialog was not validated.
                                if (dialog == null || dialog.isShown() || actionType == 100) {
                                    if (actionType == 100) {
                                        if (!isNewMode && currentIFormShower != null && currentIFormShower instanceof FlybirdLocalViewActivityAdapter) {
                                            currentIFormShower.showLoading(mContext.getString(ResUtils.getStringId("flybird_verifying")));
                                        }
                                    } else if (actionType == 0) {
                                        if (mWindowManager != null && mWindowManager.getCurrentIFormShower() instanceof FlyBirdWindowActivityAdapter) {
                                            executeEvent("bl", FlybirdActionType.Type.Bncb, STATUS0009);
                                        }
                                    } else if (actionType == 2) {
                                        executeEvent("bl", FlybirdActionType.Type.Bncb, STATUS0005);
                                    } else if (dialog != null && !dialog.isValidateOk()) {
                                        executeEvent("bl", FlybirdActionType.Type.Back, ACTION_LOC_BACK);
                                    }
                                    if (blReceiver != null) {
                                        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(blReceiver);
                                    }
                                }
                            }
                        });
                    dialog.updateMsg(mContext.getString(ResUtils.getStringId("flybird_bl_val_ok")), 200, -16777216);
                }
            });
        }

        // As with fingerprint, the receiver is registered before the request is sent.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bracelet_authenticate_result");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(blReceiver, intentFilter);
        HardwarePayUtil.getInstance().execute(mContext, 2, params);

    }

    /**
     * captureEvents is only logged. The params stored on the Type constant are cleared before
     * dispatch; Type is an enum, so this affects every later use of that constant. The event runs
     * synchronously on the calling thread.
     */
    protected void executeEvent(String captureEvents, FlybirdActionType.Type eventType, String data) {
        LogUtils.record(1, "phonecashiermsp", "FlybirdEventHandler.executeEvent", "biz:"+captureEvents+" EventType:"+eventType+" EventData:"+data);
        FlybirdActionType bncbType = new FlybirdActionType(eventType);
        bncbType.setActionData(data);
        eventType.setParams(null);
        hanleEvent(bncbType);
    }

    /**
     * The submit is delayed by delay + 10 ms, and the given receiver is unregistered from
     * LocalBroadcastManager.
     */
    protected void toSubmitPay(String action, JSONObject contentJO, BroadcastReceiver receiver, int delay) {
        JSONObject actionJSON = new JSONObject();
        actionJSON.put("name", action);

        MspMessage msg_pay = new MspMessage();
        msg_pay.mBizId = mBizId;
        msg_pay.mObj = new String[] { contentJO.toString(), actionJSON.toString() };
        msg_pay.mType = 11;
        msg_pay.mWhat = 2003;
        MsgSubject.getInstance().distributeMessage(msg_pay, delay + 10);

        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    /**
     * Each receiver is removed through the same mechanism that registered it, and both static
     * fields are then set to null. Errors are logged.
     */
    protected void toUnregisterReceiver() {
        try {
            LogUtils.record(1, "phonecashiermsp", "FlybirdEventHandler.toUnregisterReceiver", "toUnregisterReceiver");
            if (fpStatusReceiver != null) {
                mContext.unregisterReceiver(fpStatusReceiver);
            }
            fpStatusReceiver = null;

            if (fpResultReceiver != null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(fpResultReceiver);
            }
            fpResultReceiver = null;

        } catch (Throwable e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    /**
     * 切换前清理。
     */
    public void beforeFrameChangedClean(final int formType) {
        // Clears fingerprint receivers, then the bracelet receiver, then the dialog. In new mode
        // the dialog is kept for form types 0 and 2. Finally the hardware request is cancelled if
        // any Auth or Scan ran.
        try {
            // 关闭指纹广播
            toUnregisterReceiver();
            if (blReceiver != null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(blReceiver);
                blReceiver = null;
            }
            if (dialog != null) {
                if (isNewMode) {
                    if (formType == 2 || formType == 0) {
                        // skip
                    } else {
                        dialog.dismiss();
                        dialog = null;
                    }
                } else {
                    dialog.dismiss();
                    dialog = null;
                }
            }
            if (mExcuteScanEvent) {
                HardwarePayUtil.getInstance().cancel();
            }
        } catch (Throwable e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    public void hidePrePageLoading() {
        // Sends 'pageloading=0' to the renderer, the counterpart of showPrePageLoading.
        StringBuilder sb = new StringBuilder("'pageloading=0'");
        PluginManager.getRender().callRender(sb.toString());

        LogUtils.record(4, "phonecashiermsp#flybird", "FlybirdEventHandler.hidePrePageLoading", "hidePrePageLoading");
    }

    private void showPrePageLoading() {
        // Sends 'pageloading=1' to the renderer; Submit, Redo and checkLoginStatus use it.
        StringBuilder sb = new StringBuilder("'pageloading=1'");
        PluginManager.getRender().callRender(sb.toString());

        LogUtils.record(4, "phonecashiermsp#flybird", "FlybirdEventHandler.showPrePageLoading", "showPrePageLoading");
    }

    private void processEvent(final FlybirdActionType actionType) {
        // Runs on the shared executor and only while this trade is paying. The action is marked
        // local, so Submit skips filterLocalEvent, and it is dispatched through the window manager
        // registered for this business id.
        GlobalExcutorUtil.excutor(new Runnable() {
            @Override
            public void run() {
                TradeManager mTradeManager = TradeManager.getInstance();
                if (mTradeManager.isPaying(mBizId)) {
                    BaseWindowManager baseWindowManager = FlyBirdTradeUiManager.getInstance().getWindowManager(mBizId);
                    if (baseWindowManager != null) {
                        actionType.setmIsFromLocalEvent(true);
                        baseWindowManager.onEvent(actionType);
                    }
                }
            }
        });
    }
}
