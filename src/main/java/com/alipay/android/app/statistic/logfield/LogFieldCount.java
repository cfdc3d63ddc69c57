/*
 * Counter log field holding a type, a code, a message and a reserved slot, rendered as four
 * comma-separated values. It marks itself array-capable. It supplies the "@@count@@" prefix, which
 * an array container writes ahead of its items when this field sorts first.
 */
package com.alipay.android.app.statistic.logfield;

import com.alipay.android.app.statistic.constants.StatisticConstants;

/**
 * 统计信息
 */
public class LogFieldCount extends LogField {

    /** 统计类型 */
    private String mCountType;

    /** 统计码 */
    private String mCountCode;

    /** 统计信息 */
    private String mCountMsg;

    /** 预留字段 */
    private String mReserved;

    /**
     * 构造方法
     */
    public LogFieldCount() {
        super(StatisticConstants.IDENTIFY_COUNT);

        isSupportArray = true;
        // Reserved starts as "-" and setReserved can replace it.
        setReserved(fieldValue);
    }

    /**
     * 构造方法
     * 
     * @param countType 统计类型
     * @param countCode 统计码
     * @param countMsg 其他需要记录的log信息
     */
    public LogFieldCount(String countType, String countCode, String countMsg) {
        this();
        this.mCountType = countType;
        this.mCountCode = countCode;
        // The message is stored unfiltered here. It is filtered only when formatted.
        setCountMsg(countMsg);
    }

    @Override
    public String format() {
        // ("t", "c", "a,b") gives "t,c,a，b,-", because the comma inside the message becomes "，".
        return format(mCountType, mCountCode, mCountMsg, mReserved);
    }

    @Override
    public String getDefault() {
        return getDefault(4);
    }

    @Override
    public String getPrefix() {
        // order() stays 0 here, so in an array container this field sorts before fields with
        // higher orders and its prefix is written.
        return "@@count@@";
    }

    public String getCountType() {
        // These getters return the raw stored value, which may be null, unlike the
        // "-"-substituting getters of some other fields.
        return mCountType;
    }

    public void setCountType(String countType) {
        this.mCountType = countType;
    }

    public String getCountCode() {
        return mCountCode;
    }

    public void setCountCode(String countCode) {
        this.mCountCode = countCode;
    }

    public String getCountMsg() {
        return mCountMsg;
    }

    public void setCountMsg(String countMsg) {
        this.mCountMsg = countMsg;
    }

    public String getReserved() {
        return mReserved;
    }

    public void setReserved(String reserved) {
        this.mReserved = reserved;
    }

}
