/*
 * Singleton whose two requests each hand work to the shared thread pool and call ImServer there.
 * Each delivers its result to the callback's onSuccess on that worker thread, so callers must
 * switch threads before touching UI.
 */
package com.alibaba.mobileim.channel;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.itf.mimsc.CascRspSiteApp;
import com.alibaba.mobileim.server.ImServer;
import com.alibaba.wxlib.thread.WXThreadPoolMgr;

/**
 * IM的长连接通道：向IM服务端请求动态卡片内容、卖家的联想输入问题。结果在工作线程回调。
 */
public class SocketChannel {

    private static final SocketChannel sInstance = new SocketChannel();

    public static SocketChannel getInstance() {
        return sInstance;
    }

    /**
     * 回复 CascRspSiteApp，其数据为 {"retCode":0, "errMsg":"", "content":"<卡片模板>"}。
     */
    public void reqDynamicCardContent(final EgoAccount account, final String bizType, final String bizUuid, int timeoutSec,
                                      final IWxCallback callback) {
        WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
            @Override
            public void run() {
                // The callback and account are dereferenced on the worker thread, so a null for
                // either fails there rather than at the call site. This method never calls
                // onError.
                callback.onSuccess(new CascRspSiteApp(ImServer.dynamicCardContent(account.getID(), bizType, bizUuid)));
            }
        });
    }

    /**
     * 回复卖家（长id）问题中与关键字相关的，结果为 {"analysis":[…], "questions":[{"content","msgId"}…]}。
     */
    public void reqAssociatingInput(final String sellerId, final String keywords, final IWxCallback callback) {
        WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(ImServer.associatingInput(sellerId, keywords));
            }
        });
    }
}
