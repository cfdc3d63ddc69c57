package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopConvert;

/**
 * Stand-in for the remote-business layer over the mtop stand-in: a request started with a type and
 * an out class is answered by the local server on the main looper; an IRemoteListener gets
 * onSuccess with the body parsed into the out class, or onError (onSystemError for system errors
 * when it is an IRemoteBaseListener).
 */
public class RemoteBusiness extends MtopBuilder {
    private int requestType;
    private Class<?> outClass;

    protected RemoteBusiness(IMTOPDataObject inData, String ttid) {
        super(Mtop.instance(null), inData, ttid);
    }

    public static RemoteBusiness build(IMTOPDataObject inData) {
        return new RemoteBusiness(inData, null);
    }

    public static RemoteBusiness build(IMTOPDataObject inData, String ttid) {
        return new RemoteBusiness(inData, ttid);
    }

    public RemoteBusiness registeListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    public void startRequest(Class<?> outClass) {
        startRequest(0, outClass);
    }

    public void startRequest(int requestType, Class<?> outClass) {
        this.requestType = requestType;
        this.outClass = outClass;
        asyncRequest();
    }

    public int getRequestType() {
        return requestType;
    }

    @Override
    protected void onFinish(MtopResponse response) {
        if (!(listener instanceof IRemoteListener)) {
            super.onFinish(response);
            return;
        }
        IRemoteListener l = (IRemoteListener) listener;
        if (response.isApiSuccess()) {
            l.onSuccess(requestType, response, MtopConvert.mtopResponseToOutputDO(response, outClass), requestContext);
        } else if (l instanceof IRemoteBaseListener
                && (response.isSystemError() || response.isNetworkError() || response.isMtopSdkError())) {
            ((IRemoteBaseListener) l).onSystemError(requestType, response, requestContext);
        } else {
            l.onError(requestType, response, requestContext);
        }
    }
}
