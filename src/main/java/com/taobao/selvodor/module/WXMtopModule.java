/*
 * Extends the library's mtop module so that, when logging is enabled and a request carries a
 * mockId, the request goes to a mock HTTP server instead of the normal path. The mock path is
 * built from mockId, api and v. RapMockTask fetches the body on a background thread, then parses
 * it on the main thread and chooses the success or failure callback. All other requests go
 * unchanged to super.request.
 */
package com.taobao.selvodor.module;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.JKIoUtil;
import com.taobao.diandian.util.TaoLog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class WXMtopModule extends com.alibaba.aliweex.adapter.module.mtop.WXMtopModule {
    private static final String TAG = "weex.module.mtop";

    @Override
    @JSMethod
    public void request(JSONObject options, JSCallback successCallback, JSCallback failCallback) {
        // The mock route needs both the logging flag and a non-empty mockId; otherwise the request
        // goes through the normal path.
        if (GlobalConfig.LOG_ENABLED && options != null && !TextUtils.isEmpty(options.getString("mockId"))) {
            mockRequest(options, successCallback, failCallback);
        } else {
            super.request(options, successCallback, failCallback);
        }
    }

    protected void mockRequest(JSONObject options, JSCallback success, JSCallback failure) {
        TaoLog.Logd(TAG, "mockRequest:" + options);
        // A missing api or v becomes the text "null" in the URL path through string concatenation.
        new RapMockTask(success, failure).execute(options.getString("mockId"), options.getString("api"), options.getString("v"));
    }

    class RapMockTask extends AsyncTask<String, Integer, String> {
        private JSCallback successCallBack;
        private JSCallback failureCallBack;

        public RapMockTask(JSCallback success, JSCallback failure) {
            this.successCallBack = success;
            this.failureCallBack = failure;
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays empty when any step fails, which onPostExecute reports as a connect error.
            String result = "";
            HttpURLConnection conn = null;
            BufferedReader bufferedReader = null;
            try {
                String path = "http://mock.example/mockjsdata/" + params[0] + "/" + params[1] + "/" + params[2];
                URL url = new URL(path);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Connecting and reading each give up after 8000 ms.
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(8000);
                conn.setRequestProperty("Content-type", "text/html");
                conn.setRequestProperty("Accept-Charset", "utf-8");
                conn.setRequestProperty("contentType", "utf-8");
                InputStream is = conn.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(is));
                StringBuilder strBuilder = new StringBuilder();
                String line;
                // readLine drops line breaks, so the lines are joined with no separator.
                while ((line = bufferedReader.readLine()) != null) {
                    strBuilder.append(line);
                }
                result = strBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on both success and error, closing the reader and releasing the connection.
                JKIoUtil.closeSafely(bufferedReader);
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            JSONObject data = null;
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject json = JSON.parseObject(result);
                    // An explicit isOk of false is turned into a failure carrying the body's
                    // errMsg.
                    if (json.containsKey("isOk") && !json.getBoolean("isOk")) {
                        onError(json.getString("errMsg"));
                        return;
                    }
                    // A body without "data" is wrapped; for example, {"name":"x"} becomes
                    // {"data":{"name":"x"}}, while a body that already has data passes through as
                    // it is.
                    if (!json.containsKey("data")) {
                        data = new JSONObject();
                        data.put("data", json);
                    } else {
                        data = json;
                    }
                } catch (Exception e) {
                    onError("rap mock data parse error");
                    return;
                }
                // This sits outside the try block, so an exception thrown by the callback is not
                // reported as a parse error.
                this.successCallBack.invoke(data);
            } else {
                onError("rap mock connect error");
            }

        }

        /**
         * Every failure sends the same shape: ret holds the message and error is "-1".
         */
        private void onError(String errorMsg) {
            JSONObject json = new JSONObject();
            json.put("ret", errorMsg);
            json.put("error", "-1");
            this.failureCallBack.invoke(json);
        }
    }
}
