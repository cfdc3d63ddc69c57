/*
 * Body of the MTOP response: a message code and text, a success flag that defaults to true, and
 * the config data. getData returns null, so the data field must be read directly.
 */
package com.tmall.wireless.common.configcenter.network.mtop;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class TMFetchConfigResponseResult extends BaseOutDo implements Serializable {
    static final long serialVersionUID = -1957052159L;
    public String msgCode;
    public String msgInfo;
    public boolean success = true;
    public TMFetchConfigResponseData data;

    @Override
    public Object getData() {
        return null;
    }
}
