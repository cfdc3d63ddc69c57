package com.tmall.wireless.netbus.base;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 网络返回数据对象的标记接口
 */
public interface ITMBaseOutDo extends IMTOPDataObject {
}
