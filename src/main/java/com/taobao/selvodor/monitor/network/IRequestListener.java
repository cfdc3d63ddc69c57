/*
 * Callbacks for one monitor request. onSuccess receives the response data as JSON when the API
 * reports success; onError receives the raw response, which may be null, otherwise.
 */
package com.taobao.selvodor.monitor.network;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public interface IRequestListener {

    void onSuccess(MonitorRemoteBusiness remoteBusiness, Object context, int requestType,
                   JSONObject data);

    void onError(MonitorRemoteBusiness remoteBusiness, Object context, int requestType,
                 MtopResponse response);

}
