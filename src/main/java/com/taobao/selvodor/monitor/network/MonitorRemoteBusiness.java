/*
 * Wraps an MTOP RemoteBusiness for one request built from an ApiInData. The constructor builds the
 * underlying request and merges the data object's extra parameters into its payload. Chained
 * setters set method, protocol and context, and asyncRequest starts the request.
 * setRemoteBusinessRequestListener adapts library callbacks, reporting success only when the API
 * itself succeeds. destroy cancels the request and detaches both listeners.
 */
package com.taobao.selvodor.monitor.network;

import android.content.Context;

import com.taobao.selvodor.monitor.network.model.ApiInData;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.util.ReflectUtil;

public class MonitorRemoteBusiness {

    private static final String TAG = "com.taobao.ecoupon.network.business.MonitorRemoteBusiness";
    private RemoteBusiness mRemoteBusiness;
    private IRequestListener mListener;

    private MonitorRemoteBusiness(ApiInData inData) {
        this(null, inData, null);
    }

    /**
     * The context argument is not read here; only the data object and ttid reach
     * RemoteBusiness.build.
     */
    private MonitorRemoteBusiness(Context context, ApiInData inData, String ttid) {
        this.mRemoteBusiness = RemoteBusiness.build(inData, ttid);
        this.prepareRequest(inData);
    }

    /**
     * Edits the payload map that RemoteBusiness built. It drops the _dataParams and _customDomain
     * entries if present, and applies the custom domain only when a _customDomain key was there.
     */
    private void prepareRequest(ApiInData mtopInData) {
        Map<String, String> dataParams = this.mRemoteBusiness.request.dataParams;
        if (dataParams.containsKey("_dataParams")) {
            dataParams.remove("_dataParams");
        }

        if (dataParams.containsKey("_customDomain")) {
            dataParams.remove("_customDomain");
            this.mRemoteBusiness.setCustomDomain(mtopInData.getCustomDomain());
        }
        // Extra parameters are added last, so a key in _dataParams overwrites a same-named entry
        // already in the map.
        dataParams.putAll(mtopInData._dataParams);
        // The payload string is regenerated from the edited map so the removals and additions are
        // what gets sent.
        this.mRemoteBusiness.request.setData(ReflectUtil.converMapToDataStr(dataParams));
    }

    public static MonitorRemoteBusiness build(ApiInData mtopInData) {
        return new MonitorRemoteBusiness(mtopInData);
    }

    public static MonitorRemoteBusiness build(Context context, ApiInData mtopInData, String ttid) {
        return new MonitorRemoteBusiness(context, mtopInData, ttid);
    }

    public MonitorRemoteBusiness useWua() {
        this.mRemoteBusiness.useWua();
        return this;
    }

    public MonitorRemoteBusiness setRequestContext(Object requestContext) {
        this.mRemoteBusiness.reqContext(requestContext);
        return this;
    }

    public Object getRequestContext() {
        return this.mRemoteBusiness.getReqContext();
    }

    @Deprecated
    public void disableReportError() {
    }

    public MonitorRemoteBusiness reqMethod(MethodEnum method) {
        this.mRemoteBusiness.reqMethod(method);
        return this;
    }

    public MonitorRemoteBusiness protocol(ProtocolEnum protocolEnum) {
        this.mRemoteBusiness.protocol(protocolEnum);
        return this;
    }

    /**
     * Starts the request again with the request type it was last started with.
     */
    public void retryRequest() {
        this.mRemoteBusiness.startRequest(this.mRemoteBusiness.getRequestType(), null);
    }

    public void asyncRequest(int requestType) {
        this.mRemoteBusiness.startRequest(requestType, null);
    }

    public MtopResponse syncRequest() {
        return this.mRemoteBusiness.syncRequest();
    }

    public void cancelRequest() {
        this.mRemoteBusiness.cancelRequest();
    }

    /**
     * After this, any callback still arriving is ignored, because both adapter methods see a null
     * mListener.
     */
    public void destroy() {
        this.cancelRequest();
        this.mListener = null;
        this.mRemoteBusiness.registeListener(null);
    }

    public String getApiName() {
        return this.mRemoteBusiness.request.getApiName();
    }

    public String getApiVersion() {
        return this.mRemoteBusiness.request.getVersion();
    }

    public MonitorRemoteBusiness setRemoteBusinessRequestListener(
            final IRequestListener remoteListener) {
        this.mListener = remoteListener;
        // The adapter reads mListener when each callback fires, so replacing or clearing the
        // listener takes effect for pending requests.
        this.mRemoteBusiness.registeListener(new IRemoteListener() {

            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo,
                                  Object context) {
                if (MonitorRemoteBusiness.this.mListener != null) {
                    try {
                        // A library-level success with a null response or an unsuccessful API
                        // result is routed to onError, so callers handle a single error path.
                        if (response != null && response.isApiSuccess()) {
                            MonitorRemoteBusiness.this.mListener.onSuccess(
                                    MonitorRemoteBusiness.this,
                                    context, requestType, response.getDataJsonObject());
                        } else {
                            MonitorRemoteBusiness.this.mListener
                                    .onError(MonitorRemoteBusiness.this, context,
                                            requestType, response);
                        }
                    } catch (Exception ex) {
                        // Exceptions thrown by the caller's listener are printed and not passed
                        // back into the library.
                        ex.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                IRequestListener listener = MonitorRemoteBusiness.this.mListener;
                if (listener != null) {
                    listener.onError(MonitorRemoteBusiness.this, context, requestType, response);
                }
            }
        });
        return this;
    }

    @Override
    public String toString() {
        // An empty string is returned if the request's own toString throws.
        String reqStr = "";

        try {
            reqStr = this.mRemoteBusiness.request.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return reqStr;
    }
}
