/*
 * Collects several log fields and renders them inside one pair of parentheses, sorted by each
 * field's order() and joined by "^". format sorts the stored list in place, so later calls see it
 * already ordered.
 */
package com.alipay.android.app.statistic.container;

import android.text.TextUtils;

import com.alipay.android.app.statistic.constants.StatisticConstants;
import com.alipay.android.app.statistic.logfield.LogField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @see com.alipay.android.app.statistic.container.AbstractLogFieldContainer
 */
public class LogArrayFieldContainer extends AbstractLogFieldContainer {

    protected List<LogField> logFields;
    protected String defaultItemSeparator = StatisticConstants.CONTAINER_ARRAY_SEPARATOR[0];

    public LogArrayFieldContainer(int index) {
        super(index);
    }

    @Override
    public String format() {
        // No fields, or a list never created because putField was not called, renders as "(-)".
        if (logFields == null || logFields.size() == 0) {
            return getDefault();
        }

        // 排序
        Collections.sort(logFields, new Comparator<LogField>() {
            @Override
            public int compare(LogField lhs, LogField rhs) {
                // Sorts ascending by order(). Collections.sort is stable, so fields sharing an
                // order keep the order they were put in.
                return lhs.order() - rhs.order();
            }
        });

        StringBuilder sb = new StringBuilder();
        sb.append(defaultContainerStart);
        // The prefix is taken once, from the field sorted first, and is not repeated for the
        // others.
        String prefix = logFields.get(0).getPrefix();
        if (!TextUtils.isEmpty(prefix)) {
            sb.append(prefix);
        }
        // Every field but the last gets a trailing "^". The last is added after the loop without
        // one, even when it is all placeholders. For example, items "a,b", "-,-" and "c,d" give
        // "(a,b^c,d)".
        for (int i = 0; i < logFields.size() - 1; i++) {
            String temp = logFields.get(i).format();

            // 跳过只含默认值与分隔符的项
            if (temp.replace(",", "").replace("-", "").length() == 0) {
                continue;
            }

            sb.append(temp);
            sb.append(defaultItemSeparator);
        }

        sb.append(logFields.get(logFields.size() - 1).format());
        sb.append(defaultContainerEnd);
        return sb.toString();
    }

    @Override
    public void putField(LogField field) {
        if (logFields == null) {
            logFields = new ArrayList<LogField>();
        }

        logFields.add(field);
    }

}
