/*
 * Base for mtop response types; getData returns null unless a subclass overrides it.
 */
package com.tmall.wireless.netbus.gate.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * mtop响应基类：子类持有并返回data
 */
public abstract class TMNetMtopBaseResponse extends BaseOutDo {
    @Override
    public Object getData() {
        return null;
    }
}
