/*
 * Identity log field carrying tid, utdid, IMEI, a session id and a reserved slot. Callers do not
 * set the session id; format reads it fresh from StatisticCache each time.
 */
package com.alipay.android.app.statistic.logfield;

import com.alipay.android.app.statistic.cache.StatisticCache;
import com.alipay.android.app.statistic.constants.StatisticConstants;

/**
 * 唯一标识信息
 */
public class LogFieldIds extends LogField {

    /** Client 静态派遣Id*/
    private String tid;

    /** Client 静态UtdId*/
    private String utdid;

    /** Client imei */
    private String imei;

    /** Client 动态SessionId*/
    private String mSessionId;

    /** 预留字段 */
    private String reserved;

    /**
     * 构造方法
     */
    public LogFieldIds() {
        super(StatisticConstants.IDENTIFY_IDS);
        this.reserved = fieldValue;
    }

    @Override
    public String format() {
        // Overwrites any earlier session id on every call, so the line reflects the cache at
        // format time.
        mSessionId = StatisticCache.getString(-1, "KeySessionId");
        // Five slots, tid first.
        return format(tid, utdid, imei, mSessionId, reserved);
    }

    @Override
    public String getDefault() {
        return getDefault(5);
    }

    @Override
    public String getPrefix() {
        return "";
    }

    public String getTid() {
        // Returns "-" for a null or empty tid.
        return getValue(tid);
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUtdid() {
        return getValue(utdid);
    }

    public void setUtdid(String utdid) {
        this.utdid = utdid;
    }

    /**
     * IMEI has no getter and is read only through format.
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

}
