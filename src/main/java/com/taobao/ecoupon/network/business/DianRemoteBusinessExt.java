/*
 * Starts asynchronous MTOP calls for subclasses and tracks each RemoteBusiness it builds in a
 * queue so destroy can cancel them all. Every startRequest overload ends in the six-argument form,
 * which wires the shared listener into the RemoteBusiness. In debug builds that form can swap the
 * network call for a RapMockTask, which fetches mock JSON over plain HTTP and parses it on the UI
 * thread. It can also feed results from AutoTestWay to the same listener. Callers set the listener
 * before starting requests, because each request captures whatever listener is current when it
 * starts.
 */
package com.taobao.ecoupon.network.business;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.autotest.ATTAdapterCallback;
import com.taobao.selvodor.autotest.AutoTestWay;
import com.taobao.selvodor.utils.JKIoUtil;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.IRemoteBusinessRequestListener;
import com.taobao.ecoupon.network.response.DdtResponseHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;

public abstract class DianRemoteBusinessExt {
    private static final String TAG = DianRemoteBusinessExt.class.getName();
    protected Context mContext;
    protected IRemoteBusinessRequestListener mRequestListener;
    /**
     * Holds every RemoteBusiness started here, sync or async, until destroy. It is a concurrent
     * queue, so adds and the destroy pass can happen on different threads.
     */
    private ConcurrentLinkedQueue<RemoteBusiness> mRemoteBusiness = new ConcurrentLinkedQueue<RemoteBusiness>();

    public DianRemoteBusinessExt(Context application) {
        mContext = application;
    }

    public void setRemoteBusinessRequestListener(IRemoteBusinessRequestListener listener) {
        mRequestListener = listener;
    }

    // destroy
    public void destroy() {
        // The cancel loop, the clear and AutoTestWay.destroy run only when the queue is non-empty.
        // The listener is nulled in every case.
        if (mRemoteBusiness != null && mRemoteBusiness.size() > 0) {
            Iterator<RemoteBusiness> iterator = mRemoteBusiness.iterator();
            while (iterator.hasNext()) {
                RemoteBusiness rb = iterator.next();
                // Each tracked business is destroyed, which cancels its call and drops its
                // listener, before the queue is emptied.
                if (rb != null) {
                    rb.destroy();
                }
            }
            mRemoteBusiness.clear();
            if(GlobalConfig.isDebug()){
                AutoTestWay.destroy();
            }
        }
        mRequestListener = null;
    }

    protected MtopResponse startSyncRequest(ProtocolEnum protocol, MethodEnum method, DianApiInData inData) {
        // This path sets no listener or parser. The caller gets the raw MtopResponse directly and
        // does its own parsing.
        RemoteBusiness rb = RemoteBusiness.build(mContext, inData, null).protocol(protocol).reqMethod(
                method).useWua();
        mRemoteBusiness.add(rb);
        return rb.syncRequest();
    }

    protected RemoteBusiness startRequest(DianApiInData inData, Class<?> cls, int requestType) {
        // Defaults to HTTP and GET, with no request context, and builds a DdtResponseHelper that
        // parses into cls.
        return startRequest(ProtocolEnum.HTTP, MethodEnum.GET, null, inData, new DdtResponseHelper(cls), requestType);
    }

    protected RemoteBusiness startRequest(DianApiInData inData, Class<?> cls, int requestType, Object requestContext) {
        return startRequest(ProtocolEnum.HTTP, MethodEnum.GET, requestContext, inData, new DdtResponseHelper(cls), requestType);
    }

    protected RemoteBusiness startRequest(DdtResponseHelper responseHelper, DianApiInData inData, int requestType) {
        return startRequest(ProtocolEnum.HTTP, MethodEnum.GET, null, inData, responseHelper, requestType);
    }

    protected RemoteBusiness startRequest(ProtocolEnum protocol, MethodEnum method, Object requestContext,
                                          DianApiInData inData, final DdtResponseHelper responseParser, final int requestType) {
        // The listener is the one current at this moment. Changing it later through
        // setRemoteBusinessRequestListener does not affect requests already started.
        final RemoteBusiness rb = RemoteBusiness.build(mContext, inData, null).reqMethod(method)
                .protocol(protocol).useWua().setRequestContext(requestContext).setRemoteBusinessRequestListener(
                        mRequestListener);
        mRemoteBusiness.add(rb);
        if (GlobalConfig.isDebug()) {
            // Mock mode needs both the global switch and a non-empty RapMock id on inData.
            // Otherwise the real call goes out, even in debug.
            if (GlobalConfig.RAP_MOCK_ENABLE && inData.isRapMock()) {
                RapMockTask task = new RapMockTask(responseParser.getOutClass(), requestType, mRequestListener, rb);
                // Parameters go in the order projectId, apiName, version, which doInBackground
                // joins into the mock URL path.
                task.execute(inData.getRapMockProjectId(), inData.getAPI_NAME(), inData.getVERSION());
            } else {
                rb.asyncRequest(requestType, responseParser);
            }

            // This can run alongside either branch above, so the listener may get both a real or
            // mocked result and an auto-test result for one request.
            if (GlobalConfig.AUTO_TEST_ENABLE) {
                // requestType and requestContext travel through AutoTestWay in this array.
                // onCallBack unpacks them by position, so the order must match: index 0 is the
                // Integer type and index 1 is the context.
                Object[] extraObjects = new Object[]{requestType, requestContext};
                AutoTestWay.startATT(inData.getAPI_NAME(), responseParser.getOutClass(), extraObjects, new ATTAdapterCallback() {

                    @Override
                    public void onStart(String apiName) {

                    }

                    @Override
                    public void onCallBack(String apiName, Object data, Object[] extraObject) {
                        int requestType = (Integer) extraObject[0];
                        Object requestContext = extraObject[1];
                        // mRequestListener is read at callback time, so after destroy nulls it,
                        // late auto-test results are dropped.
                        if (mRequestListener != null) {
                            mRequestListener.onSuccess(rb, requestContext, requestType, data);
                        }
                    }

                    @Override
                    public void onFinish(long passed, String apiName) {
                        // Turns auto-test off for the whole process, so later requests skip the
                        // auto-test block until something sets the flag again.
                        GlobalConfig.AUTO_TEST_ENABLE = false;
                    }

                });
            }
        } else {
            rb.asyncRequest(requestType, responseParser);
        }
        return rb;
    }

    /**
     * Fetches mock JSON in the background, then converts it on the UI thread into the same
     * onSuccess or onError calls a real request would make. It holds its own listener copy, so it
     * still delivers after the outer listener is nulled.
     */
    class RapMockTask extends AsyncTask<String, Integer, String> {

        private Class<?> responseClass;
        private int requestType;
        private IRemoteBusinessRequestListener listener;
        private RemoteBusiness remoteBusiness;

        public RapMockTask(Class<?> responseClass, int requestType, IRemoteBusinessRequestListener listener, RemoteBusiness remoteBusiness) {
            super();
            this.responseClass = responseClass;
            this.requestType = requestType;
            this.listener = listener;
            this.remoteBusiness = remoteBusiness;
        }

        protected String doInBackground(String... params) {
            // Stays empty on any failure. onPostExecute treats an empty result as a connection
            // error.
            String result = "";
            HttpURLConnection conn = null;
            BufferedReader in = null;
            try {
                URL url = new URL("http://mock.example/mockjsdata/" + params[0] + "/" + params[1] + "/" + params[2]);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(8000);
                conn.setRequestProperty("Content-type", "text/html");
                conn.setRequestProperty("Accept-Charset", "utf-8");
                conn.setRequestProperty("contentType", "utf-8");
                InputStream inputStream = conn.getInputStream();

                in = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder response = new StringBuilder();
                String line;
                // readLine strips line breaks, so a multi-line JSON body is joined into one line.
                // JSON parsing is unaffected.
                while ((line = in.readLine()) != null) {
                    response.append(line);
                }
                result = response.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                JKIoUtil.closeSafely(in);
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        protected void onPostExecute(String result) {
            if (!TextUtils.isEmpty(result)) {
                Object object = null;
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // An explicit "isOk": false is reported as an error with the body's errMsg. A
                    // body without "isOk" counts as success.
                    if (jsonObject.containsKey("isOk") && !jsonObject.getBoolean("isOk")) {
                        onError(jsonObject.getString("errMsg"));
                        return;
                    }
                    // If there is a "data" key, only that node is used. For example,
                    // {"isOk":true,"data":{"a":1}} with a null responseClass yields the string
                    // {"a":1}. Without "data", the whole body is used instead. A null
                    // responseClass gives a JSON string, otherwise a typed object.
                    if (jsonObject.containsKey("data")) {
                        if (responseClass == null) {
                            object = jsonObject.getJSONObject("data").toString();
                        } else {
                            object = jsonObject.getObject("data", responseClass);
                        }
                    } else {
                        if (responseClass == null) {
                            object = JSON.parseObject(result).toString();
                        } else {
                            object = JSON.parseObject(result, responseClass);
                        }
                    }
                } catch (Exception e) {
                    onError("rap mock data parse error");
                    return;
                }
                if (listener != null) {
                    listener.onSuccess(remoteBusiness, remoteBusiness.getRequestContext(), requestType, object);
                }
            } else {
                onError("rap mock connect error");
            }
        }

        private void onError(String msg) {
            // Builds a stand-alone MtopResponse with retCode "-1", so listeners see mock failures
            // in the same shape as network errors.
            MtopResponse response = new MtopResponse();
            response.setRetCode("-1");
            response.setRetMsg(msg);
            if (listener != null) {
                listener.onError(remoteBusiness, remoteBusiness.getRequestContext(), requestType, response);
            }
        }
    }

}
