/*
 * Background task that looks up which JS APIs an app may use on a domain. It is executed with
 * appkey followed by domain, and doInBackground builds a TMAuthPermissionRequest from them.
 * onPostExecute runs on the UI thread, turns the data of a successful response into a
 * TMAuthPermissionInfo, and passes it to the listener. A null result, an unsuccessful API call or
 * a parse error produces no callback, so callers get no failure signal.
 */
package com.tmall.wireless.webview.plugins.isv;

import android.os.AsyncTask;
import android.taobao.windvane.util.TaoLog;
import android.text.TextUtils;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 权限加载的AsyncTask
 *
 */
public class TMLoadAuthPermissionTask extends AsyncTask<String, Void, MtopResponse> {
    private final static String TAG = "TMLoadAuthPermissionTask";
    private OnPermissionListener listener;

    @Override
    protected MtopResponse doInBackground(String... params) {
        // At least two params are required; fewer throws ArrayIndexOutOfBoundsException on the
        // worker thread.
        String appkey= params[0];
        String domain = params[1];
        // A null or empty appkey or domain returns null, which onPostExecute ignores.
        if(TextUtils.isEmpty(appkey) || TextUtils.isEmpty(domain)) {
            TaoLog.e(TAG, "Appkey or Domain is invalid");
            return null;
        }
        
        TaoLog.i(TAG,"start get Auth Permission, appkey = " + appkey + " domain = " + domain);
        TMAuthPermissionRequest requestBean = new TMAuthPermissionRequest();
        requestBean.appkey = appkey;
        requestBean.domain = domain;
        MtopResponse response = null;
        return response;
    }

    @Override
    protected void onPostExecute(MtopResponse result) {
        // The listener must be set before the task finishes, or the result is dropped.
        if(result != null && listener != null){
	        try {
                JSONObject data = result.getDataJsonObject();
                // Both API success and a non-null data object are required before the listener is
                // called.
                if(result.isApiSuccess() && data != null) {
                    listener.onAuthPermission(new TMAuthPermissionInfo(data));
                }
            } catch (Exception e) {
                TaoLog.e(TAG, "Load Permission success ! Parse Error !");
            }
        }
    }

    public void setOnPermissionListener(OnPermissionListener listener) {
        this.listener = listener;
    }

    public interface OnPermissionListener {
        /**
         * 权限请求返回结果的处理事件
         * @param permissionInfo
         */
        void onAuthPermission(TMAuthPermissionInfo permissionInfo);
    }
}
