/*
 * Runs numbered background tasks and reports to an IWxCallback taken from args under "callback".
 * Task 9 builds an mtop request on the thread pool and waits for it there. Task 13 asks the socket
 * channel and parses its JSON answer. Both end in post, which moves the callback onto the main
 * thread, and other task numbers do nothing.
 */
package com.alibaba.mobileim.utility;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.SocketChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.lib.model.associatinginput.AssociatingInputBean;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * 按编号执行的后台任务，参数与回调（"callback"）放在 args 中。结果回到主线程。
 * 9：mtop 请求（api、version、needEcode、needSession、param）；
 * 13：卖家（param1）与关键字（param）的联想输入问题，回调 AssociatingInputBean。
 */
public class TaskReceiverMgr {

    public static final int TASK_MTOP = 9;
    public static final int TASK_ASSOCIATING_INPUT = 13;

    private static final TaskReceiverMgr sInstance = new TaskReceiverMgr();
    /**
     * Handler bound to the main looper; every callback call goes through it, whatever thread
     * produced the result.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public static TaskReceiverMgr getInstance() {
        return sInstance;
    }

    public void beginTask(int task, Map args, Object extra) {
        // Read once for both tasks; a missing callback is allowed, because post then drops the
        // result.
        final IWxCallback callback = (IWxCallback) args.get("callback");
        if (task == TASK_MTOP) {
            mtop(args, callback);
        } else if (task == TASK_ASSOCIATING_INPUT) {
            final String keywords = (String) args.get("param");
            final String seller = (String) args.get("param1");
            SocketChannel.getInstance().reqAssociatingInput(seller, keywords, new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    try {
                        // The first result is expected to be JSON text; a wrong type or bad JSON
                        // lands in the catch.
                        JSONObject json = new JSONObject((String) result[0]);
                        List<String> analysis = new ArrayList<String>();
                        JSONArray words = json.optJSONArray("analysis");
                        // A missing "analysis" array leaves the list empty instead of failing.
                        for (int i = 0; words != null && i < words.length(); i++) {
                            analysis.add(words.getString(i));
                        }
                        List<AssociatingInputBean.Question> questions = new ArrayList<AssociatingInputBean.Question>();
                        JSONArray list = json.optJSONArray("questions");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject q = list.getJSONObject(i);
                            // content is required, so one question without it fails the whole
                            // parse; msgId is optional and defaults to 0.
                            questions.add(new AssociatingInputBean.Question(q.getString("content"), q.optLong("msgId")));
                        }
                        post(callback, true, new AssociatingInputBean(seller, keywords, analysis, questions));
                    } catch (Exception e) {
                        // Parse failures are reported as errors carrying the exception text, with
                        // code -1 like every other error here.
                        post(callback, false, e.toString());
                    }
                }

                @Override
                public void onError(int code, String info) {
                    post(callback, false, info);
                }

                @Override
                public void onProgress(int progress) {
                }
            });
        }
    }

    private void mtop(final Map args, final IWxCallback callback) {
        // The request runs on the pool because syncRequest blocks until the response arrives.
        WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
            @Override
            public void run() {
                MtopRequest request = new MtopRequest();
                request.setApiName((String) args.get("api"));
                request.setVersion((String) args.get("version"));
                // Only a Boolean TRUE turns these on; absent values or strings such as "true"
                // count as false.
                request.setNeedEcode(Boolean.TRUE.equals(args.get("needEcode")));
                request.setNeedSession(Boolean.TRUE.equals(args.get("needSession")));
                Object param = args.get("param");
                // A Map param becomes its JSON text; anything else, including null, sends the
                // empty object "{}".
                request.setData(param instanceof Map ? new JSONObject((Map) param).toString() : "{}");
                MtopBuilder builder = Mtop.instance(IMChannel.getApplication()).build(new IMTOPDataObject() {
                }, null);
                builder.request = request;
                MtopResponse response = builder.syncRequest();
                // On success the data JSON object goes to onSuccess; otherwise the response's
                // message text goes to onError.
                if (response.isApiSuccess()) {
                    post(callback, true, response.getDataJsonObject());
                } else {
                    post(callback, false, response.getRetMsg());
                }
            }
        });
    }

    private void post(final IWxCallback callback, final boolean success, final Object result) {
        if (callback == null) {
            return;
        }
        // Posted even when called on the main thread, so the callback runs later and never inline.
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(result);
                } else {
                    // Errors always use code -1; String.valueOf turns the object into text, so a
                    // null message becomes "null".
                    callback.onError(-1, String.valueOf(result));
                }
            }
        });
    }
}
