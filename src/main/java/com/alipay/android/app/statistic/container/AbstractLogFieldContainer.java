/*
 * Base for the containers that wrap one or more log fields in parentheses, each tagged with an
 * index used for sorting. Subclasses take fields through putField and render them in format.
 * getDefault supplies the "(-)" text for a container with nothing to render.
 */
package com.alipay.android.app.statistic.container;

import com.alipay.android.app.statistic.constants.StatisticConstants;
import com.alipay.android.app.statistic.formatter.ILogFormatter;
import com.alipay.android.app.statistic.logfield.LogField;

/**
 * 容器的基类，处理通用的属性与方法
 */
public abstract class AbstractLogFieldContainer implements ILogFormatter, Comparable<AbstractLogFieldContainer> {
    protected static String defaultContainerStart = StatisticConstants.CONTAINER_START[0];
    protected static String defaultContainerEnd = StatisticConstants.CONTAINER_END[0];

    protected int index;

    public AbstractLogFieldContainer(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    /**
     * With the defaults this yields "(" + "-" + ")" = "(-)".
     */
    public static String getDefault() {
        return defaultContainerStart + "-" + defaultContainerEnd;
    }

    /**
     * 按index升序比较，another为null时视为相等
     */
    @Override
    public int compareTo(AbstractLogFieldContainer another) {
        int result = 0;
        if (another != null) {
            // Explicit comparisons avoid the int overflow that subtracting two far-apart indexes
            // could give.
            if (this.getIndex() > another.getIndex()) {
                result = 1;
            } else if (this.getIndex() < another.getIndex()) {
                result = -1;
            }
        }
        return result;
    }

    public abstract void putField(LogField field);

    @Override
    public abstract String format();
}
