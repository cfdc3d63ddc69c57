package android.taobao.windvane.jsbridge;

/** Stand-in for WindVane: a native caller's (e.g. Weex's) success callback, used instead of a page. */
public interface IJsApiSucceedCallBack {
    void succeed(String result);
}
