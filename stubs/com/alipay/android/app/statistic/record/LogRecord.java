/*
 * Stand-in for the payment cashier runtime's log record base: containers by slot index, formatted
 * in index order as "[(..),(..),..]".
 */
package com.alipay.android.app.statistic.record;

import com.alipay.android.app.statistic.constants.StatisticConstants;
import com.alipay.android.app.statistic.container.AbstractLogFieldContainer;
import com.alipay.android.app.statistic.container.LogArrayFieldContainer;
import com.alipay.android.app.statistic.container.LogFieldContainer;
import com.alipay.android.app.statistic.formatter.ILogFormatter;
import com.alipay.android.app.statistic.logfield.LogField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class LogRecord implements ILogFormatter {
    protected final Map<String, AbstractLogFieldContainer> fieldContainerMap = new ConcurrentHashMap<String, AbstractLogFieldContainer>();

    /** Sets a fresh container at the index (replacing one), holding the field. */
    protected void putField(int index, boolean replace, LogField field) {
        String key = String.valueOf(index);
        if (replace || !fieldContainerMap.containsKey(key)) {
            AbstractLogFieldContainer c = field.isSupportArray() ? new LogArrayFieldContainer(index)
                    : new LogFieldContainer(index);
            if (!field.isSupportArray()) {
                c.putField(field);
            }
            fieldContainerMap.put(key, c);
        }
    }

    /** Adds the field to the container at the index (an array container keeps every one). */
    protected void putField(int index, LogField field) {
        AbstractLogFieldContainer c = fieldContainerMap.get(String.valueOf(index));
        if (c == null) {
            putField(index, true, field);
        } else {
            c.putField(field);
        }
    }

    public abstract void putField(LogField field);

    @Override
    public String format() {
        List<AbstractLogFieldContainer> list = new ArrayList<AbstractLogFieldContainer>(fieldContainerMap.values());
        Collections.sort(list);
        StringBuilder sb = new StringBuilder(StatisticConstants.RECORD_START[0]);
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(StatisticConstants.CONTAINER_SEPARATOR[0]);
            }
            sb.append(list.get(i).format());
        }
        return sb.append(StatisticConstants.RECORD_END[0]).toString();
    }
}
