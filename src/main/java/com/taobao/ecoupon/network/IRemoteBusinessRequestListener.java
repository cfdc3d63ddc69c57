/*
 * Callback contract through which request results, real or mocked, reach callers, tagged with the
 * request's type number and context object.
 */
package com.taobao.ecoupon.network;

import com.taobao.ecoupon.network.business.RemoteBusiness;

import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteBusinessRequestListener {
    public void onSuccess(RemoteBusiness business, Object requestContext, int requsetType,
                          Object ret);

    public void onError(RemoteBusiness business, Object requestContext, int requsetType,
                        MtopResponse ret);
}
