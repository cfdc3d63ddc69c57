/*
 * Stand-in for the payment cashier runtime's window frame: one page of the cashier. Window type 0
 * shows loading, 1 a template, 2 a toast, 3 a dialog, 11 a local page.
 */
package com.alipay.android.app.flybird.ui.data;

import android.view.View;

import com.alipay.android.app.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FlybirdWindowFrame {
    private int mBizId;
    private int mWindowType = 1;
    private String mTpId;
    private String mTplString;
    private JSONObject mTemplateContentData;
    private JSONObject mWindowData;
    private JSONObject mOnloadData;
    private JSONObject mDiagnoseParams;
    private View mContentView;
    private boolean mAjax;
    private int mNoBackTag;
    private String mEndCode;
    private String mMemo;
    private String mResult;
    private String mUserId;

    /** Reads the loc:returnData params (JSON text) into the keys the event handler takes. */
    public static Map<String, Object> getCallResult(String params) {
        JSONObject json = params == null ? new JSONObject() : new JSONObject(params);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("resultStatus", json.optString("resultStatus"));
        map.put("memo", json.optString("memo"));
        map.put("result", json.optString("result"));
        map.put("extendInfo", json.optJSONObject("extendInfo"));
        map.put("doNotExit", json.optBoolean("doNotExit", false));
        return map;
    }

    public int getmBizId() {
        return mBizId;
    }

    public int getWindowType() {
        return mWindowType;
    }

    public void setWindowType(int type) {
        mWindowType = type;
    }

    /** Frames built by showTpl are template windows. */
    public void setFrameType(int type) {
        mWindowType = type;
    }

    public String getmTpId() {
        return mTpId;
    }

    public void setmTpId(String tpId) {
        mTpId = tpId;
    }

    public String getmTplString() {
        return mTplString;
    }

    public void setmTplString(String tpl) {
        mTplString = tpl;
    }

    public JSONObject getmTemplateContentData() {
        return mTemplateContentData;
    }

    public void setmTemplateContentData(JSONObject data) {
        mTemplateContentData = data;
    }

    public JSONObject getmWindowData() {
        return mWindowData;
    }

    public void setmWindowData(JSONObject data) {
        mWindowData = data;
    }

    public JSONObject getmOnloadData() {
        return mOnloadData;
    }

    public void setmOnloadData(JSONObject data) {
        mOnloadData = data;
    }

    public JSONObject getDiagnoseParams() {
        return mDiagnoseParams;
    }

    public void setDiagnoseParams(JSONObject params) {
        mDiagnoseParams = params;
    }

    public View getmContentView() {
        return mContentView;
    }

    public void setmContentView(View view) {
        mContentView = view;
    }

    public boolean isAjax() {
        return mAjax;
    }

    public void setNoBackTag(int noBack) {
        mNoBackTag = noBack;
    }

    public String getEndCode() {
        return mEndCode;
    }

    public String getMemo() {
        return mMemo;
    }

    public String getResult() {
        return mResult;
    }

    public String getUserId() {
        return mUserId;
    }

    /** A frame reports a successful payment only with end code 9000. */
    public boolean isSuccess() {
        return "9000".equals(mEndCode);
    }
}
