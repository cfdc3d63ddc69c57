/*
 * Holds at most one log field and renders it wrapped in parentheses.
 */
package com.alipay.android.app.statistic.container;

import com.alipay.android.app.statistic.logfield.LogField;

/**
 * @see com.alipay.android.app.statistic.container.AbstractLogFieldContainer
 */
public class LogFieldContainer extends AbstractLogFieldContainer {

    private LogField logField;

    public LogFieldContainer(int index) {
        super(index);
    }

    public LogFieldContainer(int index, LogField field) {
        super(index);
        this.logField = field;
    }

    public LogField getLogField() {
        return logField;
    }

    public void setLogField(LogField logField) {
        this.logField = logField;
    }

    @Override
    public String format() {
        // A missing field gives "(-)". A field formatting as "x,y" gives "(x,y)".
        return logField == null ? getDefault()
                : defaultContainerStart + logField.format() + defaultContainerEnd;
    }

    @Override
    public void putField(LogField field) {
        // Replaces any field already held, so putting two fields keeps only the second.
        this.logField = field;
    }

}
