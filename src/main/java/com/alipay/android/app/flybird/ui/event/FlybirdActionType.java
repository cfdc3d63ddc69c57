/*
 * Turns action descriptors from UI events into EventType entries, each tagged with a Type and
 * carrying either a raw JSON parameter string or an array of call arguments.
 * parseAction(JSONObject) first matches a top-level name/params pair by prefix, then a nested
 * "action" object (or the source itself), and otherwise splits the name on ";" and classifies each
 * segment. Helper parsers pull quoted arguments or JSON out of "(...)" and leave results in
 * instance fields read through getters. Each parse replaces the types array, and argument arrays
 * are also written onto the shared Type constants.
 */
package com.alipay.android.app.flybird.ui.event;

import android.text.TextUtils;

import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.util.LogUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Most names are matched with startsWith, so a constant that is a prefix of another must be tested
 * after the longer one. The split loop does this for loc:shareppay before loc:share and for
 * loc:login before loc:log.
 */
public class FlybirdActionType {
    public static final String ACTION_STRING_ALERT = "loc:alert";
    public static final String ACTION_STRING_ALIPAY = "loc:alipay";
    public static final String ACTION_STRING_AUTH = "loc:auth";
    public static final String ACTION_STRING_BACK = "loc:back";
    public static final String ACTION_STRING_BNCB = "loc:bncb";
    public static final String ACTION_STRING_BNVB = "loc:bnvb";
    public static final String ACTION_STRING_CASHIERMAIN = "loc:cashiermain";
    public static final String ACTION_STRING_CHECKEBANK = "loc:checkEbank";
    public static final String ACTION_STRING_CONTINUE = "loc:continue";
    public static final String ACTION_STRING_COPY = "loc:copy";
    public static final String ACTION_STRING_DESTROY = "loc:destroy";
    public static final String ACTION_STRING_DIAGNOSE = "loc:diagnose";
    public static final String ACTION_STRING_DISMISS = "loc:dismiss";
    public static final String ACTION_STRING_EXIT = "loc:exit";
    public static final String ACTION_STRING_FEEDBACK = "loc:feedback";
    public static final String ACTION_STRING_FULLPAY = "loc:fullpay";
    public static final String ACTION_STRING_HIDE_KEYBOARD = "loc:hideKeyboard";
    public static final String ACTION_STRING_LOG = "loc:log";
    public static final String ACTION_STRING_LOGIN = "loc:login";
    public static final String ACTION_STRING_NONE = "loc:none";
    public static final String ACTION_STRING_NOTIFYTPL = "loc:notifytpl";
    public static final String ACTION_STRING_OPENWEB = "loc:openweb";
    public static final String ACTION_STRING_OPERATION = "loc:operation";
    public static final String ACTION_STRING_OPRENURL = "loc:openurl";
    public static final String ACTION_STRING_READPHONENUM = "loc:readPhoneNum";
    public static final String ACTION_STRING_READSMS = "loc:readsms";
    public static final String ACTION_STRING_RELOAD = "loc:reload";
    public static final String ACTION_STRING_RETURNDATA = "loc:returnData";
    public static final String ACTION_STRING_SCAN = "loc:scan";
    public static final String ACTION_STRING_SCANCARD = "loc:scancard";
    public static final String ACTION_STRING_SCANFACE = "loc:scanface";
    public static final String ACTION_STRING_SETRESULT = "loc:setResult";
    public static final String ACTION_STRING_SHARE = "loc:share";
    public static final String ACTION_STRING_SHAREPAY = "loc:shareppay";
    public static final String ACTION_STRING_SHAREPAYSEL = "loc:shareppaysel";
    public static final String ACTION_STRING_SHARETOKEN = "loc:sharetoken";
    public static final String ACTION_STRING_SHOWTPL = "loc:showTpl";
    public static final String ACTION_STRING_SNAPSHOT = "loc:snapshot";
    public static final String ACTION_STRING_SWLOAD = "loc:swload";
    public static final String ACTION_STRING_TEL = "loc:tel";
    public static final String ACTION_STRING_VERIFYID = "loc:verifyid";
    public static final String ACTION_STRING_VID = "loc:vid";
    public static final String ACTION_STRING_WAPPAY = "loc:wappay";
    /**
     * Arguments from the latest paraseAction call that had a non-empty list. The split loop copies
     * it into Bncb, ShowTpl and OpenUrl entries; other call-style actions leave it here for
     * callers.
     */
    private String[] actionParams;
    /**
     * Read from the action's "time" key when present; otherwise it keeps its previous value, 0 on
     * a new instance.
     */
    private int delayTime;
    /**
     * Whole JSON text of the last non-null object passed to parseAction.
     */
    private String mActionData;
    private int mLogFieldEndCode;
    /**
     * Read from the action's "neec" key when present.
     */
    private String mNetErrorCode;
    /**
     * Key to string-value map rebuilt by parseJSONAction or parseEncodeJSONAction for Alert,
     * Feedback, Log and SharePay segments.
     */
    private Map<String, String> mParamsMap;
    /**
     * Payload for ReturnData: the action's "params" string, or, if that is empty, the URL-decoded
     * text inside the segment's quotes.
     */
    private String params;
    private boolean mIsAjax = false;
    private boolean mIsFromLocalEvent = false;
    /**
     * Set to true only when a segment falls through to the Submit fallback; no parse path resets
     * it.
     */
    private boolean mNeedForbidDuplicateState = false;
    /**
     * Result of the latest parse; each parse replaces the whole array, and it is null until a
     * parse or the Type constructor runs.
     */
    private EventType[] types;

    /**
     * Kinds of action an EventType can carry. The string passed to each constant is exposed
     * through getmAction and is not consulted by the parsing in this class.
     */
    public enum Type {
        Submit("submit"),
        None("none"),
        Redo("redo"),
        Back("back"),
        Bncb("bncb"),
        Bnvb("bnvb"),
        OpenUrl("openurl"),

        Dismiss("dismiss"),
        Exit("exit"),
        ReturnData("returndata"),
        Scan("scan"),
        Auth("auth"),
        Continue("continue"),
        Swload("swload"),
        ScanCard("scancard"),
        ReadSms("readsms"),
        OpenWeb("openweb"),
        WapPay("wappay"),
        ShowTpl("showtpl"),
        VerifyId("verifyid"),
        VId("vid"),
        ScanFace("scanface"),
        ReadPhoneNum("readphonenum"),
        ReLoad("reload"),
        Share("share"),
        Destroy("destroy"),
        Operation("operation"),
        Login("login"),
        CashierMain("cashiermain"),
        Alert("alert"),
        Alipay("alipay"),
        Feedback("feedback"),
        SetResult("setResult"),
        Log("log"),
        TEL("tel"),
        SharePay("shareppay"),
        SharePaySel("shareppaysel"),
        ShareToken("sharetoken"),
        HideKeyboard("hideKeyboard"),
        CheckEbank("checkEbank"),
        NotifyTpl("notifytpl"),
        Diagnose("diagnose"),
        Snapshot("snapshot"),
        Copy("copy");
        
        private String mAction;
        /**
         * Mutable state on the enum constant itself, shared by every holder of that constant.
         * paraseAction and paraseActionNewMode overwrite it, so read it right after the parse that
         * set it.
         */
        private String[] params;

        public String getmAction() {
            return this.mAction;
        }

        public String[] getParams() {
            return this.params;
        }

        public void setParams(String[] tempParams) {
            this.params = tempParams;
        }

        private Type(String action) {
            this.mAction = action;
        }
    }

    /**
     * One parsed action: mType selects the handler, params holds comma-split call arguments, and
     * mJsonParams holds the raw JSON string for the prefixed actions matched before the split.
     * Being an inner class, it is created through a FlybirdActionType instance.
     */
    public class EventType {
        private String mJsonParams;
        private String[] params;
        public Type mType = null;

        public String[] getParams() {
            return this.params;
        }

        public void setParams(String[] tempParams) {
            this.params = tempParams;
        }

        public String getmJsonParams() {
            return this.mJsonParams;
        }

        public void setmJsonParams(String jsonParams) {
            this.mJsonParams = jsonParams;
        }

        public EventType(Type type) {
            this.mType = type;
        }
    }

    public FlybirdActionType() {
    }

    /**
     * Builds a single-entry result and copies whatever argument array is currently stored on that
     * enum constant.
     */
    public FlybirdActionType(Type type) {
        this.types = new EventType[1];
        this.types[0] = new EventType(type);
        this.types[0].setParams(type.getParams());
    }

    public Map<String, String> getParamsMap() {
        return this.mParamsMap;
    }

    /**
     * Returns the live array from the latest parse, not a copy.
     */
    public EventType[] getCurrent() {
        return this.types;
    }

    public String getActionData() {
        return this.mActionData;
    }

    public void setActionData(String actionData) {
        this.mActionData = actionData;
    }

    public Object getSourceJson() {
        return null;
    }

    public int getmLogFieldEndCode() {
        return this.mLogFieldEndCode;
    }

    public void setmLogFieldEndCode(int mLogFieldEndCode) {
        this.mLogFieldEndCode = mLogFieldEndCode;
    }

    public boolean ismIsFromLocalEvent() {
        return this.mIsFromLocalEvent;
    }

    public void setmIsFromLocalEvent(boolean mIsFromLocalEvent) {
        this.mIsFromLocalEvent = mIsFromLocalEvent;
    }

    public int getDelayTime() {
        return this.delayTime;
    }

    public String getParams() {
        return this.params;
    }

    public void setIsAjax(boolean ajax) {
        this.mIsAjax = ajax;
    }

    public boolean isAjax() {
        return this.mIsAjax;
    }

    /**
     * For OpenWeb, WapPay, Share, VerifyId, VId, SetResult and TEL entries this is the only place
     * their arguments appear. With several such segments in one name, the last one parsed wins.
     */
    public String[] getActionParams() {
        return this.actionParams;
    }

    public String getNetErrorCode() {
        return this.mNetErrorCode;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public boolean ismNeedForbidDuplicateState() {
        return this.mNeedForbidDuplicateState;
    }

    public void setmNeedForbidDuplicateState(boolean mNeedForbidDuplicateState) {
        this.mNeedForbidDuplicateState = mNeedForbidDuplicateState;
    }

    /**
     * Always yields exactly one entry. It is NotifyTpl carrying jsonStringParams only for type
     * "loc" with method "notifytpl"; anything else gives Exit with no params.
     */
    public void parseActionFromScheme(String type, String method, String jsonStringParams) {
        this.types = new EventType[1];
        this.types[0] = new EventType(Type.Exit);
        if (TextUtils.equals(type, "loc") && TextUtils.equals(method, "notifytpl")) {
            this.types[0].mType = Type.NotifyTpl;
            this.types[0].setmJsonParams(jsonStringParams);
        }
    }

    /**
     * Returns null when actionSource is null or the resolved action has no "name". Otherwise it
     * returns the rebuilt types array: either one prefix-matched entry or one entry per ";"
     * segment.
     */
    public EventType[] parseAction(JSONObject actionSource) {
        JSONObject action = null;
        if (actionSource != null) {
            // Recorded before any matching, so it holds the source text even when the method later
            // returns null.
            this.mActionData = actionSource.toString();
            // A hit in this first group returns one entry holding params as raw JSON. A miss falls
            // through with types still holding a single Exit placeholder.
            if (actionSource.has("name") && actionSource.has("params")) {
                String name = actionSource.optString("name");
                String params = actionSource.getString("params");
                LogUtils.record(4, "phonecashiermsp#flybird", "parseAction name", name);
                LogUtils.record(4, "phonecashiermsp#flybird", "setmJsonParams", params);
                this.types = new EventType[1];
                this.types[0] = new EventType(Type.Exit);
                if (name != null && name.startsWith(ACTION_STRING_BNCB)) {
                    this.types[0].mType = Type.Bncb;
                    this.types[0].setmJsonParams(params);
                    return this.types;
                } else if (name != null && name.startsWith(ACTION_STRING_VID)) {
                    this.types[0].mType = Type.VId;
                    this.types[0].setmJsonParams(params);
                    return this.types;
                } else if (name != null && name.startsWith(ACTION_STRING_OPRENURL)) {
                    this.types[0].mType = Type.OpenUrl;
                    this.types[0].setmJsonParams(params);
                    return this.types;
                } else if (name != null && name.startsWith(ACTION_STRING_NOTIFYTPL)) {
                    this.types[0].mType = Type.NotifyTpl;
                    this.types[0].setmJsonParams(params);
                    return this.types;
                } else if (name != null && name.startsWith(ACTION_STRING_CHECKEBANK)) {
                    this.types[0].mType = Type.CheckEbank;
                    this.types[0].setmJsonParams(params);
                    return this.types;
                } else if (name != null && name.startsWith(ACTION_STRING_SHOWTPL)) {
                    this.types[0].mType = Type.ShowTpl;
                    this.types[0].setmJsonParams(params);
                    return this.types;
                } else if (name != null && name.startsWith(ACTION_STRING_SHAREPAYSEL)) {
                    this.types[0].mType = Type.SharePaySel;
                    this.types[0].setmJsonParams(params);
                    return this.types;
                } else if (name == null || !name.startsWith(ACTION_STRING_SHARETOKEN)) {
                    if (name != null && name.startsWith(ACTION_STRING_SHAREPAY)) {
                        this.types[0].mType = Type.SharePay;
                        this.types[0].setmJsonParams(params);
                        return this.types;
                    }
                } else {
                    this.types[0].mType = Type.ShareToken;
                    this.types[0].setmJsonParams(params);
                    return this.types;
                }
            }
            // A nested "action" object takes precedence. Without one the source itself is the
            // action, so a top-level name/params pair that missed above is tried again against the
            // second prefix group.
            action = actionSource.optJSONObject("action");
            if (action == null) {
                action = actionSource;
            }
        }
        if (action != null) {
            LogUtils.record(4, "phonecashiermsp#flybird", "FlybirdActionType.parseAction", action.toJSONString());
            // time and neec are stored even when no "name" follows, in which case the method still
            // returns null.
            if (action.has("time")) {
                this.delayTime = action.optInt("time");
            }
            if (action.has("neec")) {
                this.mNetErrorCode = action.optString("neec");
            }
            if (action.has("name")) {
                String flybirdTypeName = action.optString("name");
                if (action.has("params")) {
                    String name2 = action.optString("name");
                    String params2 = action.optString("params");
                    LogUtils.record(4, "phonecashiermsp#flybird", "parseAction name", name2);
                    LogUtils.record(4, "phonecashiermsp#flybird", "setmJsonParams", params2);
                    // Only these prefixed names return here. Any other name continues to the ";"
                    // split below, which replaces this array.
                    this.types = new EventType[1];
                    this.types[0] = new EventType(Type.Exit);
                    if (name2 != null && name2.startsWith(ACTION_STRING_OPRENURL)) {
                        this.types[0].mType = Type.OpenUrl;
                        this.types[0].setmJsonParams(params2);
                        return this.types;
                    } else if (name2 != null && name2.startsWith(ACTION_STRING_NOTIFYTPL)) {
                        this.types[0].mType = Type.NotifyTpl;
                        this.types[0].setmJsonParams(params2);
                        return this.types;
                    } else if (name2 != null && name2.startsWith(ACTION_STRING_CHECKEBANK)) {
                        this.types[0].mType = Type.CheckEbank;
                        this.types[0].setmJsonParams(params2);
                        return this.types;
                    } else if (name2 != null && name2.startsWith(ACTION_STRING_DIAGNOSE)) {
                        this.types[0].mType = Type.Diagnose;
                        this.types[0].setmJsonParams(params2);
                        return this.types;
                    } else if (name2 == null || !name2.startsWith(ACTION_STRING_SHAREPAYSEL)) {
                        if (name2 != null && name2.startsWith(ACTION_STRING_SHARETOKEN)) {
                            this.types[0].mType = Type.ShareToken;
                            this.types[0].setmJsonParams(params2);
                            return this.types;
                        } else if (name2 != null && name2.startsWith(ACTION_STRING_SHAREPAY)) {
                            this.types[0].mType = Type.SharePay;
                            this.types[0].setmJsonParams(params2);
                            return this.types;
                        } else if (name2 != null && name2.startsWith(ACTION_STRING_SNAPSHOT)) {
                            this.types[0].mType = Type.Snapshot;
                            this.types[0].setmJsonParams(params2);
                            return this.types;
                        } else if (name2 != null && name2.startsWith(ACTION_STRING_COPY)) {
                            this.types[0].mType = Type.Copy;
                            this.types[0].setmJsonParams(params2);
                            return this.types;
                        }
                    } else {
                        this.types[0].mType = Type.SharePaySel;
                        this.types[0].setmJsonParams(params2);
                        return this.types;
                    }
                }
                // Example: name "loc:bnvb;loc:exit" gives two segments and entries [Bnvb, Exit].
                // String.split drops trailing empty strings but keeps inner ones, so "a;;b" yields
                // an empty middle segment, which reaches the fallback.
                String[] names = flybirdTypeName.split(";");
                if (names == null) {
                    return null;
                }
                this.types = new EventType[names.length];
                int length = names.length;
                for (int i = 0; i < length; i++) {
                    this.types[i] = new EventType(Type.Exit);
                    // Exit and Back need an exact match; every later test is a prefix test, so
                    // branch order decides overlapping names.
                    if (ACTION_STRING_EXIT.equals(names[i])) {
                        this.types[i].mType = Type.Exit;
                    } else if (ACTION_STRING_BACK.equals(names[i])) {
                        this.types[i].mType = Type.Back;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_BNCB)) {
                        // Fills actionParams from the parenthesised list; for example,
                        // "loc:bncb('a','b')" gives ["a","b"]. The returned Type is ignored here.
                        // With an empty list the field keeps its earlier value, and a segment
                        // without "(" makes the substring inside throw.
                        paraseAction(names[i]);
                        this.types[i].mType = Type.Bncb;
                        this.types[i].setParams(this.actionParams);
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_BNVB)) {
                        this.types[i].mType = Type.Bnvb;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_RELOAD)) {
                        this.types[i].mType = Type.ReLoad;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_SHOWTPL)) {
                        paraseAction(names[i]);
                        this.types[i].mType = Type.ShowTpl;
                        this.types[i].setParams(this.actionParams);
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_OPRENURL)) {
                        paraseAction(names[i]);
                        this.types[i].mType = Type.OpenUrl;
                        this.types[i].setParams(this.actionParams);
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_DISMISS)) {
                        this.types[i].mType = Type.Dismiss;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_RETURNDATA)) {
                        // The action's own "params" comes first. When it is absent or empty, the
                        // quoted, URL-encoded part of the segment is decoded instead. A non-empty
                        // value from an earlier parse is kept when the action has no "params".
                        if (action.has("params")) {
                            this.params = action.getString("params");
                        }
                        if (TextUtils.isEmpty(this.params)) {
                            this.params = parseEncodeJSONParams(names[i]);
                        }
                        this.types[i].mType = Type.ReturnData;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_SCANCARD)) {
                        this.types[i].mType = Type.ScanCard;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_READSMS)) {
                        this.types[i].mType = Type.ReadSms;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_OPENWEB)) {
                        // OpenWeb, WapPay, Share, VerifyId, VId, SetResult and TEL do not copy
                        // their arguments onto the entry; callers read them from actionParams.
                        paraseAction(names[i]);
                        this.types[i].mType = Type.OpenWeb;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_WAPPAY)) {
                        paraseAction(names[i]);
                        this.types[i].mType = Type.WapPay;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_SCANFACE)) {
                        this.types[i].mType = Type.ScanFace;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_SHAREPAY)) {
                        // Expects loc:shareppay('<URL-encoded JSON>'); the decoded object's keys
                        // land in mParamsMap.
                        parseEncodeJSONAction(names[i]);
                        this.types[i].mType = Type.SharePay;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_NONE)) {
                        this.types[i].mType = Type.None;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_SHARE)) {
                        paraseAction(names[i]);
                        this.types[i].mType = Type.Share;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_DESTROY)) {
                        // paraseActionNewMode maps "loc:destroy(...)" to Destroy and stores the
                        // arguments on that enum constant; the first argument, when present, is
                        // logged.
                        this.types[i].mType = paraseActionNewMode(names[i]);
                        if (this.types[i].mType.getParams() != null && this.types[i].mType.getParams().length > 0) {
                            LogUtils.record(1, "Destroy", this.types[i].mType.getParams()[0]);
                        }
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_READPHONENUM)) {
                        this.types[i].mType = Type.ReadPhoneNum;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_CONTINUE)) {
                        this.types[i].mType = Type.Continue;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_LOGIN)) {
                        this.types[i].mType = Type.Login;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_VERIFYID)) {
                        paraseAction(names[i]);
                        this.types[i].mType = Type.VerifyId;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_VID)) {
                        paraseAction(names[i]);
                        this.types[i].mType = Type.VId;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_ALERT)) {
                        // Alert, Feedback and Log segments embed plain JSON between "('" and "')",
                        // which is parsed into mParamsMap.
                        parseJSONAction(names[i]);
                        this.types[i].mType = Type.Alert;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_FEEDBACK)) {
                        parseJSONAction(names[i]);
                        this.types[i].mType = Type.Feedback;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_SETRESULT)) {
                        paraseAction(names[i]);
                        this.types[i].mType = Type.SetResult;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_LOG)) {
                        parseJSONAction(names[i]);
                        this.types[i].mType = Type.Log;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_ALIPAY)) {
                        this.types[i].mType = Type.Alipay;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_TEL)) {
                        paraseAction(names[i]);
                        this.types[i].mType = Type.TEL;
                    } else if (names[i] != null && names[i].startsWith(ACTION_STRING_HIDE_KEYBOARD)) {
                        this.types[i].mType = Type.HideKeyboard;
                    } else if (names[i].indexOf("(") != -1 && names[i].indexOf(")") != -1) {
                        this.types[i].mType = paraseAction(names[i]);
                    } else {
                        // With "act" present, the effective name is the action's whole "name"
                        // string, and only an exact "loc:exit" short-circuits.
                        if (action.has("act")) {
                            names[i] = action.optString("name");
                            if (ACTION_STRING_EXIT.equals(names[i])) {
                                this.types[i].mType = Type.Exit;
                                continue;
                            }
                        }
                        // Unknown local actions are ignored; anything else is submitted
                        if (names[i].contains("loc")) {
                            this.types[i].mType = Type.None;
                        } else {
                            // The flag belongs to the whole object, not to this entry. For
                            // example, a segment "submitPay" sets it, and it stays true across
                            // later parses.
                            this.mNeedForbidDuplicateState = true;
                            this.types[i].mType = Type.Submit;
                        }
                    }
                }
                return this.types;
            }
        }
        return null;
    }

    /**
     * True only for a single-entry result whose type is Auth, such as a lone "loc:auth(...)"
     * segment that reaches the call-shaped branch.
     */
    public boolean isDelayEventType() {
        return this.types != null && this.types.length == 1 && this.types[0].mType == Type.Auth;
    }

    /**
     * Expects name('...'). It takes the text after "('" up to the last two characters and
     * URL-decodes it as UTF-8; for example, "loc:returnData('%7B%7D')" gives "{}". Any exception
     * yields the empty string.
     */
    private String parseEncodeJSONParams(String name) {
        String params = "";
        try {
            params = name.substring(name.indexOf("('") + 2, name.length() - 2);
            params = URLDecoder.decode(params, "UTF-8");
        } catch (Throwable e) {
            LogUtils.printExceptionStackTrace(e);
        }
        return params;
    }

    /**
     * mParamsMap is replaced before parsing, so a failed decode or JSON parse leaves it empty
     * rather than stale. Each value is the key's optString with "" as the default. The substring
     * runs outside the try, so an exception it raises reaches the caller.
     */
    private void parseEncodeJSONAction(String name) {
        this.mParamsMap = new HashMap();
        String params = name.substring(name.indexOf("('") + 2, name.length() - 2);
        try {
            String paramString = URLDecoder.decode(params, "UTF-8");
            JSONObject temObj = new JSONObject(paramString);
            Iterator<?> ite = temObj.keys();
            while (ite.hasNext()) {
                String key = ite.next().toString();
                this.mParamsMap.put(key, temObj.optString(key, ""));
            }
        } catch (Throwable t) {
            LogUtils.printExceptionStackTrace(t);
        }
    }

    /**
     * Same as parseEncodeJSONAction, but the quoted text is used as JSON without decoding. For
     * example, "loc:alert('{"title":"x"}')" maps title to x.
     */
    private void parseJSONAction(String name) {
        this.mParamsMap = new HashMap();
        String params = name.substring(name.indexOf("('") + 2, name.length() - 2);
        try {
            JSONObject temObj = new JSONObject(params);
            Iterator<?> ite = temObj.keys();
            while (ite.hasNext()) {
                String key = ite.next().toString();
                this.mParamsMap.put(key, temObj.optString(key, ""));
            }
        } catch (Throwable t) {
            LogUtils.printExceptionStackTrace(t);
        }
    }

    /**
     * Static argument split. It takes the text between the first "(" and the last character,
     * splits it on ",", and strips single quotes, so "f('a','b')" gives ["a","b"]. Elements
     * without a quote stay null, and an empty list returns null. No instance field or enum
     * constant is touched.
     */
    public static String[] parseAction(String name) {
        String[] paramArray = null;
        CharSequence params = name.subSequence(name.indexOf("(") + 1, name.length() - 1);
        if (!TextUtils.isEmpty(params)) {
            String[] temArray = params.toString().split(",");
            paramArray = new String[temArray.length];
            for (int n = 0; n < temArray.length; n++) {
                String temp = temArray[n];
                if (temp.indexOf("'") != -1) {
                    paramArray[n] = temp.replaceAll("'", "");
                }
            }
        }
        return paramArray;
    }

    /**
     * Splits the argument list into actionParams and picks a Type from the text before "(":
     * exactly loc:operation, loc:scan, loc:auth or loc:swload, otherwise Submit. A comma inside
     * quotes still splits, so "x('a,b')" gives ["a","b"]. Unquoted elements stay null and are
     * reported as a JsActionQuoteEx field error.
     */
    private Type paraseAction(String name) {
        Type current = Type.Submit;
        String act = name.substring(0, name.indexOf("("));
        CharSequence params = name.subSequence(name.indexOf("(") + 1, name.length() - 1);
        if (!TextUtils.isEmpty(params)) {
            String[] temArray = params.toString().split(",");
            this.actionParams = new String[temArray.length];
            for (int n = 0; n < temArray.length; n++) {
                String temp = temArray[n];
                if (temp.indexOf("'") != -1) {
                    this.actionParams[n] = temp.replaceAll("'", "");
                } else {
                    StatisticManager.putFieldError("ex", "JsActionQuoteEx", "name: " + name);
                }
            }
        }
        if (ACTION_STRING_OPERATION.equals(act)) {
            current = Type.Operation;
        }
        if (ACTION_STRING_SCAN.equals(act)) {
            current = Type.Scan;
        }
        if (ACTION_STRING_AUTH.equals(act)) {
            current = Type.Auth;
        }
        if (ACTION_STRING_SWLOAD.equals(act)) {
            current = Type.Swload;
        }
        // Stores the array on the shared enum constant. When the list was empty, this is whatever
        // an earlier call left in actionParams.
        current.setParams(this.actionParams);
        return current;
    }

    /**
     * Like paraseAction, but the arguments go into a local array, leaving actionParams untouched,
     * and loc:destroy is also recognised. With an empty list, the returned constant's params
     * become null.
     */
    private Type paraseActionNewMode(String name) {
        Type current = Type.Submit;
        String act = name.substring(0, name.indexOf("("));
        CharSequence params = name.subSequence(name.indexOf("(") + 1, name.length() - 1);
        String[] actionParams = null;
        if (!TextUtils.isEmpty(params)) {
            String[] temArray = params.toString().split(",");
            actionParams = new String[temArray.length];
            for (int n = 0; n < temArray.length; n++) {
                String temp = temArray[n];
                if (temp.indexOf("'") != -1) {
                    actionParams[n] = temp.replaceAll("'", "");
                } else {
                    StatisticManager.putFieldError("ex", "JsActionQuoteEx", "name: " + name);
                }
            }
        }
        if (ACTION_STRING_OPERATION.equals(act)) {
            current = Type.Operation;
        }
        if (ACTION_STRING_SCAN.equals(act)) {
            current = Type.Scan;
        }
        if (ACTION_STRING_AUTH.equals(act)) {
            current = Type.Auth;
        }
        if (ACTION_STRING_SWLOAD.equals(act)) {
            current = Type.Swload;
        }
        if (ACTION_STRING_DESTROY.equals(act)) {
            current = Type.Destroy;
        }
        current.setParams(actionParams);
        return current;
    }
}
