/*
 * Turns an IDynamicPackerMsg into a JSON string and fills one back from JSON. The wrapped message
 * is set once in the constructor, and both directions read or write that same object. packData
 * writes the type, UUID, operation, optional origin ID and title. unpackData needs type, UUID and
 * operation, and only writes to the message after every field has been read.
 */
package com.alibaba.mobileim.channel.message.dynamic;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.itf.JsonPacker;
import com.alibaba.mobileim.channel.util.WxLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicMsgPacker implements JsonPacker {


    /**
     * The target of both directions. packData checks it for null, but unpackData calls its setters
     * without a check.
     */
    private IDynamicPackerMsg mDynamicPackerMsg;
    public DynamicMsgPacker(IDynamicPackerMsg message) {
        mDynamicPackerMsg = message;
    }

    public static final String BIZTYPE = "bizType";
    public static final String BIZUUID = "bizUuid";
    public static final String OPTYPE = "opType";
    public static final String ORIGIN_MSG_ID = "originMsgId";
    public static final String TITLE = "title";
    public static final String SUMMARY = "summary";


    /**
     * Returns the JSON text, or "" when there is no message or a JSONException is thrown. Putting
     * a null value removes or skips that key, so a missing title gives no "title" entry.
     */
    @Override
    public String packData() {
        if (mDynamicPackerMsg == null) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(BIZTYPE, mDynamicPackerMsg.getBizType());
            jsonObject.put(BIZUUID, mDynamicPackerMsg.getBizUuid());
            jsonObject.put(OPTYPE, mDynamicPackerMsg.getOpType());
            if (mDynamicPackerMsg.getOriginMsgId() != NO_ORIGIN_MSG_ID) {//默认给一个上游识别
                jsonObject.put(ORIGIN_MSG_ID, mDynamicPackerMsg.getOriginMsgId());
            }
            jsonObject.put(TITLE, mDynamicPackerMsg.getTitle());
            return jsonObject.toString();
        } catch (JSONException e) {// 如果报异常了直接返回空
            WxLog.e("WxException", e.getMessage(), e);
        }
        return "";
    }

    public static final String NO_ORIGIN_MSG_ID = "NOID";

    /**
     * Returns 0 on success and 1 on empty input, a missing required key, or a JSONException. For
     * example, {"bizType":"a","bizUuid":"b"} has no opType, so it returns 1 and the message is
     * left unchanged.
     */
    @Override
    public int unpackData(String reqData) {
        int ret = 1;
        WxLog.v("DynamicMsgPacker", reqData);
        if (TextUtils.isEmpty(reqData))
            return ret;
        try {
            JSONObject msgObject = new JSONObject(reqData);

            // bizType, bizUuid and opType are required. Each one returns early, before any setter
            // runs.
            String bizType = "";
            if (msgObject.has(BIZTYPE)) {
                bizType = msgObject.getString(BIZTYPE);
            } else {
                return 1;
            }
            String bizUuid = "";
            if (msgObject.has(BIZUUID)) {
                bizUuid = msgObject.getString(BIZUUID);
            } else {
                return 1;
            }
            String opType = "";
            if (msgObject.has(OPTYPE)) {
                opType = msgObject.getString(OPTYPE);
            } else {
                return 1;
            }
            String originMsgId = NO_ORIGIN_MSG_ID;//为了区别originMsgId为空和不存在两种情况，这里做默认处理
            if (msgObject.has(ORIGIN_MSG_ID)) {
                originMsgId = msgObject.optString(ORIGIN_MSG_ID);
            }

            // The title is optional and defaults to an empty string. The summary is not read here.
            String title = "";
            if (msgObject.has(TITLE)) {
                title = msgObject.getString(TITLE);
            }
            // Every value has been read without error by this point, so the message is updated all
            // at once or not at all.
            mDynamicPackerMsg.setBizType(bizType);
            mDynamicPackerMsg.setBizUuid(bizUuid);
            mDynamicPackerMsg.setOpType(opType);
            mDynamicPackerMsg.setOriginMsgId(originMsgId);
            mDynamicPackerMsg.setTitle(title);
            ret = 0;
        } catch (JSONException e) {
            WxLog.e("WxException", e.getMessage(), e);
        }
        return ret;
    }

}
