package android.taobao.windvane.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

/**
 * Stand-in for WindVane's answer channel of one call. It answers the page that made the call
 * (WindVane.onSuccess / onFailure with the call's token and the result text, on the main thread),
 * or a native caller's callbacks when they are given (a Weex module's call).
 */
public class WVCallBackContext {
    private final IWVWebView webview;
    private final String token;
    private IJsApiSucceedCallBack succeedCallBack;
    private IJsApiFailedCallBack failedCallBack;

    public WVCallBackContext(IWVWebView webview, String token) {
        this.webview = webview;
        this.token = token;
    }

    public WVCallBackContext(IWVWebView webview, String token, IJsApiSucceedCallBack succeedCallBack, IJsApiFailedCallBack failedCallBack) {
        this(webview, token);
        this.succeedCallBack = succeedCallBack;
        this.failedCallBack = failedCallBack;
    }

    public void success() {
        WVResult result = new WVResult();
        result.setSuccess();
        success(result.toJsonString());
    }

    public void success(String result) {
        if (succeedCallBack != null) {
            succeedCallBack.succeed(result);
        } else {
            answer("onSuccess", result);
        }
    }

    public void error() {
        error(new WVResult().toJsonString());
    }

    public void error(String result) {
        if (failedCallBack != null) {
            failedCallBack.fail(result);
        } else {
            answer("onFailure", result);
        }
    }

    public void fireEvent(String event, String data) {
        if (webview != null) {
            webview.fireEvent(event, data);
        }
    }

    private void answer(String function, String result) {
        if (webview == null) {
            return;
        }
        final String js = "window.WindVane&&WindVane." + function + "(" + JSONObject.quote(token) + ","
                + JSONObject.quote(result == null ? "{}" : result) + ")";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webview.evaluateJavascript(js, null);
            }
        });
    }
}
