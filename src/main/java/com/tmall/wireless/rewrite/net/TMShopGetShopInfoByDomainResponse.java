/*
 * Response wrapper whose getData override returns the typed shop-info payload; the payload is null
 * until setData is called.
 */
package com.tmall.wireless.rewrite.net;

import com.tmall.wireless.netbus.gate.mtop.TMNetMtopBaseResponse;

/**
 * 根据域名获取店铺信息 response对象
 * 
 */
public class TMShopGetShopInfoByDomainResponse extends TMNetMtopBaseResponse {

	private TMShopGetShopInfoByDomainResponseData data;

	@Override
	public TMShopGetShopInfoByDomainResponseData getData() {
		return this.data;
	}

	public void setData(TMShopGetShopInfoByDomainResponseData data) {
		this.data = data;
	}
}
