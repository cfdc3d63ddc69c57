package mtopsdk.mtop.intf;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicLong;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.util.ReflectUtil;
import mtopsdk.network.domain.Request;
import mtopsdk.server.LocalMtopServer;

/**
 * Stand-in for the mtop SDK's request builder. The request (from the fields of the in-data object)
 * is answered by the in-process server, mtopsdk.server.LocalMtopServer. asyncRequest asks it on the
 * main looper and tells the listener there; syncRequest asks it on the calling thread.
 * cancelRequest drops the answers of the requests still queued.
 */
public class MtopBuilder {
    private static final AtomicLong SEQ = new AtomicLong();

    public MtopRequest request;
    protected final Mtop mtop;
    protected MtopListener listener;
    protected Object requestContext;
    protected MethodEnum method = MethodEnum.GET;
    protected ProtocolEnum protocol = ProtocolEnum.HTTPSECURE;
    protected String customDomain;
    protected int bizId;
    private final String seqNo = "LOCAL" + SEQ.incrementAndGet();
    private volatile int cancelEpoch;

    /**
     * The ttid is ignored in this stub, where the SDK sends it with the request.
     */
    public MtopBuilder(Mtop mtop, IMTOPDataObject inData, String ttid) {
        this.mtop = mtop;
        this.request = ReflectUtil.convertToMtopRequest(inData);
    }

    public MtopBuilder addListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        this.method = method;
        return this;
    }

    public MtopBuilder protocol(ProtocolEnum protocol) {
        this.protocol = protocol;
        return this;
    }

    public MtopBuilder reqContext(Object requestContext) {
        this.requestContext = requestContext;
        return this;
    }

    public Object getReqContext() {
        return requestContext;
    }

    public MtopBuilder setBizId(int bizId) {
        this.bizId = bizId;
        return this;
    }

    public MtopBuilder setCustomDomain(String customDomain) {
        this.customDomain = customDomain;
        return this;
    }

    /** Device-risk token: nothing to add locally. */
    public MtopBuilder useWua() {
        return this;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void asyncRequest() {
        final int epoch = cancelEpoch;
        // Unlike the SDK, which sends requests on its own worker threads, this stub runs the
        // filters and the local server's call on the main thread once the post runs; if
        // cancelRequest came before that, the request is never made and the listener is never
        // told.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (epoch == cancelEpoch) {
                    onFinish(execute());
                }
            }
        });
    }

    public MtopResponse syncRequest() {
        MtopResponse response = execute();
        onFinish(response);
        return response;
    }

    public void cancelRequest() {
        cancelEpoch++;
    }

    /** Runs the filters and asks the local server. */
    protected MtopResponse execute() {
        MtopContext context = new MtopContext();
        context.seqNo = seqNo;
        context.mtopRequest = request;
        context.networkRequest = new Request(method.name(), (customDomain != null ? customDomain : "local")
                + "/" + request.getApiName() + "/" + request.getVersion() + "/");
        if (!mtop.getMtopConfig().filterManager.doBefore(context)) {
            return new MtopResponse(request.getApiName(), request.getVersion(), MtopResponse.SDK_ERROR + "FILTER_STOPPED", "请求被拦截");
        }
        context.mtopResponse = LocalMtopServer.getInstance().call(request, method);
        mtop.getMtopConfig().filterManager.doAfter(context);
        return context.mtopResponse;
    }

    /** Tells the listener of the answer. */
    protected void onFinish(MtopResponse response) {
        MtopListener l = listener;
        if (l instanceof MtopCallback.MtopFinishListener) {
            ((MtopCallback.MtopFinishListener) l).onFinished(new MtopFinishEvent(response), requestContext);
        }
    }
}
