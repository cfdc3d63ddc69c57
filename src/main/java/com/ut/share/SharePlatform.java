package com.ut.share;

/**
 * The share channels, in the order of the provider's fixed slots; each with the value reported in
 * the share event.
 */
public enum SharePlatform {
    SinaWeibo("sinaweibo"),
    LaiwangChat("laiwangchat"),
    LaiwangShare("laiwangshare"),
    Weixin("weixin"),
    WeixinPengyouquan("weixinpengyouquan"),
    Wangxin("wangxin"),
    TencentWeibo("tencentweibo"),
    QZone("qzone"),
    SMS("sms"),
    Copy("copy"),
    LaiwangActivity("laiwangactivity");

    private final String value;

    SharePlatform(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
