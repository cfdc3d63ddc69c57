/*
 * Base for each log field, which turns its values into one comma-separated line. Subclasses pass
 * their values in a fixed slot order to format(String...). That method replaces empty or null
 * values with "-" and runs each one through filter, so structural marks inside a value become
 * their substitutes. getDefault(int) builds the all-placeholder line for a slot count. order() and
 * getPrefix() feed the array container's sorting and its leading tag.
 */
package com.alipay.android.app.statistic.logfield;

import android.text.TextUtils;

import com.alipay.android.app.statistic.constants.StatisticConstants;
import com.alipay.android.app.statistic.formatter.ILogFormatter;

/**
 * LogField的生成结果为field1,field2,...<br>
 */
public abstract class LogField implements ILogFormatter {
    /**
     * Placeholder for an empty value. The array container skips items made only of "-" and ",".
     */
    protected static final String fieldValue = "-";
    /**
     * Several subclasses set this to true in their constructors.
     */
    protected boolean isSupportArray = false;
    protected String fieldSeparator = StatisticConstants.FIELD_SEPARATOR[0];
    protected String id;

    /**
     * 构造方法
     */
    protected LogField(String id) {
        this.id = id;
    }

    /**
     * 判断是否支持数组
     * 
     * @return
     */
    public boolean isSupportArray() {
        return this.isSupportArray;
    }

    /**
     * 获得排序顺序
     * 
     * @return
     */
    public int order() {
        // A field keeping 0 sorts before any field with a higher order in an array container.
        return 0;
    }

    /**
     * 根据格式规则生成Log
     * 
     * @return 一行日志具体内容
     */
    @Override
    public abstract String format();

    /**
     * 返回字段ID
     */
    public String getId() {
        return id;
    }

    /**
     * 将可能导致格式混乱或出错的特殊字符转换为全角字符
     * 
     * @param src 要被过滤的原始字段值
     * @return 经过处理后的字段值
     */
    public String filter(String src) {
        // 此处使用replace, replaceAll有正则
        return TextUtils.isEmpty(src) ? src : src
                .replace(StatisticConstants.RECORD_START[0], StatisticConstants.RECORD_START[1])
                .replace(StatisticConstants.RECORD_END[0], StatisticConstants.RECORD_END[1])
                .replace(StatisticConstants.CONTAINER_START[0],
                        StatisticConstants.CONTAINER_START[1])
                .replace(StatisticConstants.CONTAINER_END[0], StatisticConstants.CONTAINER_END[1])
                .replace(StatisticConstants.CONTAINER_SEPARATOR[0],
                        StatisticConstants.CONTAINER_SEPARATOR[1])
                .replace(StatisticConstants.CONTAINER_ARRAY_SEPARATOR[0],
                        StatisticConstants.CONTAINER_ARRAY_SEPARATOR[1])
                .replace(StatisticConstants.FIELD_SEPARATOR[0],
                        StatisticConstants.FIELD_SEPARATOR[1])
                .replace(StatisticConstants.FIELD_SEPARATOR_ARRAY[0],
                        StatisticConstants.FIELD_SEPARATOR_ARRAY[1]);
    }

    public abstract String getDefault();

    public abstract String getPrefix();

    /**
     * 返回指定个数的Field默认值
     * 
     * @param fieldSize Field个数
     * @return 返回指定个数的Field默认值，个数不大于0时返回null
     */
    protected String getDefault(int fieldSize) {
        String defaultField = null;

        // Zero or negative counts give null, not an empty string.
        if (fieldSize <= 0) {
            defaultField = null;
        } else {
            // Starts with one "-" and adds ",-" for each remaining slot, so fieldSize 3 gives
            // "-,-,-".
            StringBuilder sb = new StringBuilder("-");
            for (int i = 0; i < fieldSize - 1; i++) {
                sb.append(fieldSeparator).append(fieldValue);
            }
            defaultField = sb.toString();
        }

        return defaultField;
    }

    /**
     * 格式化Field成日志格式
     * 
     * @param fields 待格式化的字段集合，为空时返回null
     * @return 某个Field的日志内容
     */
    protected String format(String... fields) {
        // No values give null rather than an empty line.
        if (fields == null || fields.length == 0) {
            return null;
        }

        // Every field passes through filter after the empty-to-"-" swap, so no separator in a
        // value stays.
        StringBuilder sb = new StringBuilder(filter(getValue(fields[0])));
        // Each later value is preceded by the separator, so n values give n-1 commas. Values ("a",
        // null, "b(c)") give "a,-,b（c）".
        for (int i = 1; i < fields.length; i++) {
            sb.append(fieldSeparator).append(filter(getValue(fields[i])));
        }

        return sb.toString();
    }

    /**
     * 获得指定字段值，如果为空，返回-
     */
    protected String getValue(String srcValue) {
        // filter leaves "-" alone, so a placeholder survives filtering unchanged.
        return TextUtils.isEmpty(srcValue) ? fieldValue : srcValue;
    }

}
