/* Stand-in for the payment cashier runtime's template record. */
package com.alipay.android.app.ctemplate.model;

public class Template {
    public String tplId;
    public String tag;
    public String time;
    public String data;
    public String html;
    public String tplVersion;
    public String publishVersion;
    public String format;
}
