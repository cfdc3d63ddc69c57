/*
 * Performance log field with type, code, message and a reserved slot, rendered as four
 * comma-separated values under the "@@pref@@" prefix. It is array-capable, and the message is
 * filtered both when set and when formatted.
 */
package com.alipay.android.app.statistic.logfield;

import com.alipay.android.app.statistic.constants.StatisticConstants;

/**
 * @see com.alipay.android.app.statistic.logfield.LogField
 */
public class LogFieldPref extends LogField {

    /** 性能类型 */
    private String mPrefType;

    /** 性能码 */
    private String mPrefCode;

    /** 性能信息 */
    private String mPrefMsg;

    /** 预留字段 */
    private String mReserved;

    /**
     * 构造方法
     */
    public LogFieldPref() {
        super(StatisticConstants.IDENTIFY_PREF);

        isSupportArray = true;
        this.mReserved = fieldValue;
    }

    /**
     * @param prefType
     * @param prefCode
     * @param longPrefMsg
     */
    public LogFieldPref(String prefType, String prefCode, long longPrefMsg) {
        // A numeric value is stored as decimal text, so 250 becomes "250".
        this(prefType, prefCode, Long.toString(longPrefMsg));
    }

    /**
     * 构造方法
     * 
     * @param prefType 性能类型
     * @param prefCode 性能码
     * @param prefMsg 其他需要记录的log信息
     */
    public LogFieldPref(String prefType, String prefCode, String prefMsg) {
        this();
        this.mPrefType = prefType;
        this.mPrefCode = prefCode;
        // Going through setPrefMsg filters the message at construction too.
        setPrefMsg(prefMsg);
    }

    @Override
    public String format() {
        // Four slots, the pref type first.
        return format(mPrefType, mPrefCode, mPrefMsg, mReserved);
    }

    @Override
    public String getDefault() {
        return getDefault(4);
    }

    @Override
    public String getPrefix() {
        // order() stays 0, so in an array container this field sorts before fields with higher
        // orders and its prefix is written after "(".
        return "@@pref@@";
    }

    public String getPrefType() {
        return mPrefType;
    }

    public void setPrefType(String prefType) {
        this.mPrefType = prefType;
    }

    public String getPrefCode() {
        return mPrefCode;
    }

    public void setPrefCode(String prefCode) {
        this.mPrefCode = prefCode;
    }

    public String getPrefMsg() {
        return mPrefMsg;
    }

    public void setPrefMsg(String prefMsg) {
        // Filtering twice gives the same text as once, because the substitutes are not filtered
        // again: "a,b" stays "a，b".
        this.mPrefMsg = filter(prefMsg);
    }
}
