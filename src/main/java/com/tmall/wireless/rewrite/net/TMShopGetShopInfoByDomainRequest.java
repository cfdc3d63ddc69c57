/*
 * Request object for looking up shop information by domain. It carries the API name, version,
 * ecode and session flags, and the shop URL and domain name to look up. By default a session is
 * needed but ecode is not.
 */
package com.tmall.wireless.rewrite.net;

import com.tmall.wireless.netbus.gate.mtop.TMNetMtopBaseRequest;

/**
 * 店铺信息查询
 * 
 */
public class TMShopGetShopInfoByDomainRequest extends TMNetMtopBaseRequest {

	/**
	 * These defaults can be replaced per instance through the setters below, because they are
	 * instance fields and not constants despite their upper-case names.
	 */
	private String API_NAME = "mtop.taobao.shop.getShopInfoByDomain";
	private String VERSION = "2.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;

	/**
	 * 店铺URL
	 */
	private String shopURL = null;

	/**
	 * 域名
	 */
	private String domainName = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	public String getShopURL() {
		return shopURL;
	}

	public void setShopURL(String shopURL) {
		this.shopURL = shopURL;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

}
