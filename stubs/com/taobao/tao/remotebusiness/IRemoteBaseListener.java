package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.MtopResponse;

/** Stand-in for the remote-business listener that is told system errors (FAIL_SYS_*, network, SDK) apart. */
public interface IRemoteBaseListener extends IRemoteListener {
    void onSystemError(int requestType, MtopResponse response, Object requestContext);
}
