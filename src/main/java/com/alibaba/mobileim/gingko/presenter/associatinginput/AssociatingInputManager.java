/*
 * Front end for seller-side associating input. It normalizes a seller id to its main account id,
 * then delegates cache reads and writes to AssociatingInputDataCache and starts server requests
 * through TaskReceiverMgr. asyncRequest sends a request only when three checks pass: the id passes
 * one of the two AccountUtils id checks, the data cache says a request is needed, and no identical
 * request is already in flight. The single registered AssociatingInputRequestCallback then
 * receives the result bean, or null on error.
 */
package com.alibaba.mobileim.gingko.presenter.associatinginput;

import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.lib.model.associatinginput.AssociatingInputBean;
import com.alibaba.mobileim.lib.model.associatinginput.AssociatingInputDBModel;
import com.alibaba.mobileim.lib.presenter.account.Account;
import com.alibaba.mobileim.utility.TaskReceiverMgr;
import com.alibaba.wxlib.util.IWxCallback;

import java.util.HashMap;
import java.util.HashSet;

public class AssociatingInputManager implements IAssociatingInputManager {
    private static final String TAG = "AssociatingInputManager";

    public static AssociatingInputManager getInstance() {
        return AssociatingInputManagerHolder.INSTANCE;
    }

    public static class AssociatingInputManagerHolder {
        public static AssociatingInputManager INSTANCE = new AssociatingInputManager();
    }

    /**
     * Keys are the main account id concatenated directly with the keywords. An entry lives from
     * dispatch until onSuccess or onError removes it, and blocks duplicate requests in the
     * meantime.
     */
    private HashSet<String> requestCache = new HashSet<String>();
    /**
     * Only one listener is kept; setRequestCallback replaces it, and while it is null, responses
     * are dropped.
     */
    private AssociatingInputRequestCallback requestCallback;

    private AssociatingInputManager() {
    }

    public void initCache(Account account) {
        AssociatingInputDataCache.getInstance().initCache(account);
        // Logged right after the load is scheduled, before the asynchronous database read has
        // finished.
        WxLog.d(TAG, "initCache finished");
    }


    /**
     * 异步查询服务器查简
     */
    public void asyncRequest(final String sellerId, final String keywords) {
        final String account = AccountUtils.getMainAccouintId(sellerId);
        if (AccountUtils.isCnhHupanUserId(account) || AccountUtils.isCnTaobaoUserId(account)) {
            if (AssociatingInputDataCache.getInstance().needRequest(account) && !requestCache.contains(account + keywords)) {
                requestCache.add(account + keywords);
                IWxCallback iWxCallback = new IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {

                        // Removing the key first lets the same query be requested again once this
                        // response has arrived.
                        requestCache.remove(account + keywords);
                        // A success whose first result is not an AssociatingInputBean reports
                        // nothing to the callback.
                        if (requestCallback != null && result[0] instanceof AssociatingInputBean) {
                            requestCallback.onAssociatingInputRequestRsp((AssociatingInputBean) result[0]);
                        }
                    }

                    @Override
                    public void onError(int code, String info) {

                        requestCache.remove(account + keywords);
                        if (requestCallback != null) {
                            // Errors reach the listener as a null bean.
                            requestCallback.onAssociatingInputRequestRsp(null);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                };
                // The keywords go under "param" and the normalized account under "param1", with
                // the callback alongside.
                HashMap args = new HashMap();
                args.put("callback", iWxCallback);
                args.put("param", keywords);
                args.put("param1", account);
                TaskReceiverMgr.getInstance().beginTask(13, args, null);
            }
        }
    }


    public void setRequestCallback(AssociatingInputRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void addItem(String sellerNick, AssociatingInputDBModel dao) {
        // Normalizing here keeps cache keys consistent with getItem and with the needRequest check
        // in asyncRequest, which all use the main account id.
        String account = AccountUtils.getMainAccouintId(sellerNick);
        AssociatingInputDataCache.getInstance().addItem(account, dao);
    }

    @Override
    public AssociatingInputDBModel getItem(String sellerNick) {
        String account = AccountUtils.getMainAccouintId(sellerNick);
        return AssociatingInputDataCache.getInstance().getItem(account);
    }


}
