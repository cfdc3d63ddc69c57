package com.tmall.wireless.netbus.gate.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * mtop请求基类：子类的字段即请求（API_NAME、VERSION、NEED_ECODE、NEED_SESSION及参数）
 */
public abstract class TMNetMtopBaseRequest implements IMTOPDataObject {
}
