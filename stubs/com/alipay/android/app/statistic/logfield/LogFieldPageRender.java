/* Stand-in for the payment cashier runtime's page render field: the rendered URI. */
package com.alipay.android.app.statistic.logfield;

public class LogFieldPageRender extends LogField {
    private final String mUri;

    public LogFieldPageRender(String uri) {
        super("page_render");
        mUri = uri;
    }

    @Override
    public String format() {
        return format(mUri);
    }

    @Override
    public String getDefault() {
        return getDefault(1);
    }

    @Override
    public String getPrefix() {
        return "";
    }
}
