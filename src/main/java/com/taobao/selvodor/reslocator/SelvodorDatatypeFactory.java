/*
 * Datatype factory that keeps the app config it creates so Proxy can read the page configuration
 * later; the other creators use the base factory or a plain AttributeType.
 */
package com.taobao.selvodor.reslocator;

import com.alibaba.android.resourcelocator.datatype.IAppConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeType;
import com.alibaba.android.resourcelocator.datatype.IPageConfig;
import com.alibaba.android.resourcelocator.datatype.impl.AppConfig;
import com.alibaba.android.resourcelocator.datatype.impl.AttributeType;
import com.alibaba.android.resourcelocator.impl.DatatypeFactory;

public class SelvodorDatatypeFactory extends DatatypeFactory {

    private IAppConfig appConfig;

    public IAppConfig getAppConfig(){
        return appConfig;
    }

    @Override
    public IAppConfig createAppConfig(){
        // Each call replaces the remembered config, so getAppConfig reports the most recent one,
        // and null before any call.
        this.appConfig = new AppConfig();
        return appConfig;
    }

    @Override
    public IAttributeConfig createAttributeConfig() {
        return super.createAttributeConfig();
    }

    @Override
    public IAttributeType createAttributeType() {
        return new AttributeType();
    }

    @Override
    public IPageConfig createPageConfig() {
        return super.createPageConfig();
    }
}
