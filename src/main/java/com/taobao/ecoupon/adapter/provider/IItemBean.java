/*
 * Contract for list items, each of which names the view provider class that renders it.
 */
package com.taobao.ecoupon.adapter.provider;

public interface IItemBean {
	/**
	 * 一个实体对应任应一个ViewProvider
	 * 
	 * @return
	 */
	Class<? extends IViewProvider> getViewProviderClass();
}
