/*
 * MTOP response wrapper. The payload is in the public data field, because getData returns null.
 */
package com.tmall.wireless.common.configcenter.network.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class TMFetchConfigResponse extends BaseOutDo {
    public TMFetchConfigResponseResult data;

    @Override
    public Object getData() {
        return null;
    }
}
