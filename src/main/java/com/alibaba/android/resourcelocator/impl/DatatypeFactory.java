/*
 * Supplies concrete implementations for the locator's datatype interfaces. Each method returns a
 * fresh instance of the matching class from datatype.impl, with nothing cached or shared between
 * calls. ConfigInfoProcessor gets its app config through the proxy's datatype factory, a role this
 * class fits. Changing a returned class therefore changes the type that a parse produces.
 */
package com.alibaba.android.resourcelocator.impl;

import com.alibaba.android.resourcelocator.IDatatypeFactory;
import com.alibaba.android.resourcelocator.datatype.IAppConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeType;
import com.alibaba.android.resourcelocator.datatype.IPageConfig;
import com.alibaba.android.resourcelocator.datatype.impl.AppConfig;
import com.alibaba.android.resourcelocator.datatype.impl.AttributeConfig;
import com.alibaba.android.resourcelocator.datatype.impl.AttributeType;
import com.alibaba.android.resourcelocator.datatype.impl.PageConfig;

public class DatatypeFactory implements IDatatypeFactory {

	@Override
	public IAppConfig createAppConfig() {
		return new AppConfig();
	}

	@Override
	public IPageConfig createPageConfig() {
		return new PageConfig();
	}

	@Override
	public IAttributeConfig createAttributeConfig() {
		return new AttributeConfig();
	}

	@Override
	public IAttributeType createAttributeType() {
		return new AttributeType();
	}

}
