package android.taobao.windvane.jsbridge;

/** Stand-in for WindVane: a native caller's (e.g. Weex's) failure callback, used instead of a page. */
public interface IJsApiFailedCallBack {
    void fail(String result);
}
