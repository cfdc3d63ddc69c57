/*
 * Response type whose payload is a single String, which getData() hands back typed as Object.
 */
package com.taobao.selvodor.network;

import mtopsdk.mtop.domain.BaseOutDo;

public class GetClientTrustLoginUrlResponse extends BaseOutDo {

    private String data;

    @Override
    public Object getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
