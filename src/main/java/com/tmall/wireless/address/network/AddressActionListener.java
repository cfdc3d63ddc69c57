/*
 * Remote-call listener with an extra preRequest hook, which AddressBiz calls before starting
 * address requests.
 */
package com.tmall.wireless.address.network;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public interface AddressActionListener extends IRemoteBaseListener {

	/**
	 * Called before request start
	 */
	public void preRequest();
	
}
