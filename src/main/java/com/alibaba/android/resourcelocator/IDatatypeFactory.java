/*
 * Creates empty config objects. The config classes ask the proxy's factory for one sample and then
 * reflectively instantiate its class for each JSON entry, so implementations need an accessible
 * no-argument constructor.
 */
package com.alibaba.android.resourcelocator;

import com.alibaba.android.resourcelocator.datatype.IAppConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeType;
import com.alibaba.android.resourcelocator.datatype.IPageConfig;

public interface IDatatypeFactory {
    public IAppConfig createAppConfig();
    public IPageConfig createPageConfig();
    public IAttributeConfig createAttributeConfig();
    public IAttributeType createAttributeType();
}
