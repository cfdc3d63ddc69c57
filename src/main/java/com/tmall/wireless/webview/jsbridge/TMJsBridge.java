/*
 * Parses prompt messages that start with "js-appcall.html" into a "namespace.method" name,
 * URL-encoded args and success and fail JavaScript function names. It stores the two names under a
 * generated callback id, then hands the call to JKPluginManager with itself as listener. When the
 * plugin answers through sendJavascript, the bridge posts to its Handler a javascript: URL that
 * calls the success function for status 1 and the fail function otherwise. The Handler is created
 * in the constructor, so callbacks run on the Looper of the thread that built the bridge.
 */
package com.tmall.wireless.webview.jsbridge;

import android.os.Handler;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.text.TextUtils;

import com.taobao.selvodor.webview.jsbridge.JKPluginManager;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class TMJsBridge implements com.tmall.wireless.bridge.tminterface.webview.TMJsApiPlugin.OnJsCallbackListener {

    private static final String TAG = TMJsBridge.class.getSimpleName();

    /**
     * Keys of the error object passed to the fail callback by notifyJsInvokeError.
     */
    public static final String CODE = "code";
    public static final String ERROR_MESSAGE = "msg";

    public static final String MSG_API_NO_PERMISSION = "接口不在权限包！";
    public static final String MSG_API_NOTFOUND = "接口不在安全列表！";
    public static final String MSG_ARAM_ERROR = "接口参数错误！";
    public static final String MSG_GET_PERMISSION_FAILED = "获取权限包失败！";
    public static final String MSG_ISV_SUCESS = "授权成功！";
    public static final String MSG_NO_DOAUTH = "用户未授权！";

    public static final int CODE_API_NO_PERMISSION = 4;
    public static final int CODE_API_NOTFOUND = 1;
    public static final int CODE_ERROR = -1;
    public static final int CODE_NO_DOAUTH = 6;
    public static final int CODE_OK = 0;
    public static final int CODE_PARAM_ERROR = 2;
    public static final int CODE_TIMEOUT = 5;
    public static final int CODE_UNKONWN_ERROR = 3;

    private Handler mUIHandler;
    /**
     * Both maps are keyed by the same callback id and store the JavaScript function names to call
     * later.
     */
    private HashMap<String, String> mJsCallbackFailMethods = new HashMap();
    private HashMap<String, String> mJsCallbackSucessMethods = new HashMap();
    /**
     * Appending this counter keeps ids distinct even when two calls fall in the same millisecond.
     */
    private final AtomicInteger mCallbackSeq = new AtomicInteger();

    private JKPluginManager mPluginManager;

    private WVUCWebView mTMWebView;

    private static final String PROMPT_PREFIX = "js-appcall.html";
    private static final String PROMPT_DELIMITER = ":";

    public TMJsBridge(WVUCWebView webView, JKPluginManager pManager) {
        this.mUIHandler = new Handler();
        mTMWebView = webView;
        mPluginManager = pManager;
    }

    /**
     * 解析Js调用，分离出服务方法和参数，并记录成功和失败的回调Js的方法名
     */
    public boolean invokeJsInterface(String promptMessage) {
        boolean isSuccess = false;
        List<String> inputs = parseJsPrompt(promptMessage);
        // A prompt without the prefix gives an empty list, so the method returns false.
        if (inputs.size() >= 4) {
            String serviceMethod = inputs.get(0);
            // A name without a dot is consumed (true) without calling any plugin or callback.
            if (TextUtils.isEmpty(serviceMethod) || !serviceMethod.contains(".")) {
                return true;
            }

            String args = inputs.get(1);
            String successCallback = inputs.get(2);
            String failCallback = inputs.get(3);

            // For example "ui.toast_<millis>_0" for the first call.
            String callbackUttid = serviceMethod + "_" + System.currentTimeMillis() + "_" + mCallbackSeq.getAndIncrement();

            mJsCallbackSucessMethods.put(callbackUttid, successCallback);
            mJsCallbackFailMethods.put(callbackUttid, failCallback);

            // With limit -1 "ui." gives method ""; for "a.b.c" only "a" and "b" are used.
            String[] realServiceMethod = serviceMethod.split("\\.", -1);
            String namespace = realServiceMethod[0];
            String method = realServiceMethod[1];

            try {
                // A malformed escape such as "%zz" throws and is reported to the fail callback
                // with code 2.
                args = URLDecoder.decode(args, "UTF-8");
            } catch (Exception e) {
                notifyJsInvokeError(CODE_PARAM_ERROR, MSG_ARAM_ERROR, callbackUttid);
                return true;
            }
            // Passing this bridge as listener routes the plugin's answer back through
            // sendJavascript.
            mPluginManager.exec(namespace, method, args, callbackUttid, this);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 通知Js调用发生错误，此时要回调onFail
     */
    private void notifyJsInvokeError(int errorCode, String errorMsg, String callbackUttid) {
        // A failure while filling the object is ignored; normally it becomes
        // {"code":2,"msg":"..."}.
        JSONObject data = new JSONObject();
        try {
            data.put(CODE, errorCode);
            data.put(ERROR_MESSAGE, errorMsg);
        } catch (JSONException localJSONException) {

        }
        TMPluginResult result = new TMPluginResult(TMPluginResult.Status.ERROR, data.toString());
        sendJavascript(result.getStatus(), result.getJSONString(), callbackUttid);
    }

    /**
     * 分离出服务方法、参数和成功失败的回调名称
     */
    private List<String> parseJsPrompt(String prompt) {
        List<String> inputs = new ArrayList();
        if (prompt != null && prompt.startsWith(PROMPT_PREFIX)) {
            // Skips the prefix plus one separator character:
            // "js-appcall.html?ui.toast:%7B%7D:ok:fail" leaves "ui.toast:%7B%7D:ok:fail".
            prompt = prompt.substring(PROMPT_PREFIX.length() + 1);
            // A raw ":" inside args would shift the fields, and split drops trailing empty fields,
            // so "ui.toast:x::" yields two items and fails the size check.
            String[] values = prompt.split(PROMPT_DELIMITER);
            for (int i = 0; i < values.length; i++) {
                inputs.add(values[i]);
            }
        }
        return inputs;
    }

    /**
     * 发送回调数据至js调用方
     *
     * @param status       成功或失败的标记，后续根据此值，判断调用onSuccess or onFail
     * @param jsonResponse 回调参数
     * @param callbackUttid 回调标识
     */
    @Override
    public void sendJavascript(final int status, final String jsonResponse, final String callbackUttid) {
        // The lock covers only the post; the Runnable runs later on the Handler's thread.
        synchronized (this) {
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    String functionSucess;
                    String callbackMethod;
                    // Only status 1 selects the success function; every other value selects the
                    // fail function.
                    if (status == 1) {
                        functionSucess = (String) mJsCallbackSucessMethods.get(callbackUttid);
                        // An empty or literal "null" name means the page registered no function,
                        // so nothing is called.
                        if (!TextUtils.isEmpty(functionSucess) && !"null".equalsIgnoreCase(functionSucess)) {

                            // The response is inserted raw as the argument, e.g.
                            // "javascript:try{ok({...});}catch(e){};", and script errors are
                            // swallowed.
                            callbackMethod = String.format("javascript:try{%s(%s);}catch(e){};", functionSucess, jsonResponse);

                            mTMWebView.loadUrl(callbackMethod);
                        }
                    } else {
                        functionSucess = (String) mJsCallbackFailMethods.get(callbackUttid);
                        if (!TextUtils.isEmpty(functionSucess) && !"null".equalsIgnoreCase(functionSucess)) {
                            callbackMethod = String.format("javascript:try{%s(%s);}catch(e){};", functionSucess, jsonResponse);

                            mTMWebView.loadUrl(callbackMethod);
                        }
                    }
                }
            });
        }
    }
}
