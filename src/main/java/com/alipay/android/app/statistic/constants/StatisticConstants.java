/*
 * Holds the string keys and the punctuation that the log fields and containers build their text
 * from. Each two-element array pairs a plain mark at index 0 with a substitute form at index 1.
 * Containers and fields write the index 0 mark as structure. LogField.filter puts the index 1 form
 * in its place inside field values. Containers use CONTAINER_START, CONTAINER_END and
 * CONTAINER_ARRAY_SEPARATOR, fields use FIELD_SEPARATOR, and several IDENTIFY_ strings serve as
 * field ids.
 */
package com.alipay.android.app.statistic.constants;

/**
 * 业务相关的常量Key与格式符
 */
public class StatisticConstants {

    /** 统计数据增加正则搜索时支持特殊标记-应用名 **/
    public static final String IDENTIFY_APP = "app";

    /** 统计数据增加正则搜索时支持特殊标记-统计 **/
    public static final String IDENTIFY_COUNT = "count";

    /** 统计数据增加正则搜索时支持特殊标记-设备 **/
    public static final String IDENTIFY_DEVICE = "device";

    /** 统计数据增加正则搜索时支持特殊标记-错误 **/
    public static final String IDENTIFY_ERROR = "error";

    /** 统计数据增加正则搜索时支持特殊标记-事件 **/
    public static final String IDENTIFY_EVENT = "event";

    /** 统计数据增加正则搜索时支持特殊标记-唯一**/
    public static final String IDENTIFY_IDS = "ids";

    /** 统计数据增加正则搜索时支持特殊标记-性能**/
    public static final String IDENTIFY_PREF = "pref";

    /** 统计数据增加正则搜索时支持特殊标记-sdk**/
    public static final String IDENTIFY_SDK = "sdk";

    /** 统计数据增加正则搜索时支持特殊标记-时间**/
    public static final String IDENTIFY_TIME = "time";
    
    /**
     * page_render
     */
    public static final String IDENTIFY_PAGE_RENDER = "page_render";
    
    /** 统计数据增加正则搜索时支持特殊标记-vid(主键)**/
    public static final String IDENTIFY_VID = "vid";
    
    /** 统计数据增加正则搜索时支持特殊标记-交易**/
    public static final String IDENTIFY_TRADE = "trade";

    /** 统计数据增加正则搜索时支持特殊标记-result**/
    public static final String IDENTIFY_RESULT = "result";

    /** 错误堆栈中行于行之间分隔符 **/
    public static final String ERROR_LINE_SEPARATOR = " 》 ";

    /** 记录(Record)开始结束标记(一般为 []) **/
    public static final String[] RECORD_START = {"[", "【"};
    /**
     * Record marks are used only by LogField.filter in these classes, so a value "a[1]" is logged
     * as "a【1】".
     */
    public static final String[] RECORD_END = {"]", "】"};

    /** 向量(Container)开始结束标记(一般为 ()) **/
    public static final String[] CONTAINER_START = {"(", "（"};
    /**
     * The parenthesis pair wraps every container. Inside a value, "(" and ")" therefore become "（"
     * and "）" so that a value cannot end a container early.
     */
    public static final String[] CONTAINER_END = {")", "）"};

    /** 向量(Container)分隔符(一般为 ,) **/
    public static final String[] CONTAINER_SEPARATOR = {",", "，"};

    /** 向量(Container)向量分隔符(一般为 ^) **/
    public static final String[] CONTAINER_ARRAY_SEPARATOR = {"^", "~"};

    /** 字段(Field)分隔符(一般为 ,) **/
    public static final String[] FIELD_SEPARATOR = {",", "，"};

    /** 字段(Field)值数组分隔符(一般为 #) **/
    public static final String[] FIELD_SEPARATOR_ARRAY = {"#", "井"};

    /** 当前biz_type相关信息 **/
    public final static String KEY_BIZ_TYPE = "biz_type";

    /** 当前bizContext相关信息 **/
    public final static String KEY_BIZ_CONTEXT = "bizcontext";

    /** api name **/
    public static final String KEY_APINAME = "apiname";
    
    /** userid **/
    public static final String KEY_USER_ID = "user_id";

    public static final String KEY_TRADE_PARTNER = "partner";

    public static final String KEY_TRADE_OUT_TRADE_NO = "out_trade_no";
    
    public static final String KEY_TRADE_NO = "trade_no";

    /** BizScene **/
    public static final String BIZ_SCENE = "biz_scene";

    public static final String PAGE_UPDATE = "pageUpdate";
}
