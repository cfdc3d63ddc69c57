/*
 * Supplies the resource locator with this package's intent builder, URI processor, resource
 * processor and datatype factory, creating each lazily on first request and then caching it. The
 * page lookups read the app config from the cached datatype factory, so they return null until
 * getDatatypeFactory has been called and that factory has created its config.
 */
package com.taobao.selvodor.reslocator;

import android.content.Context;

import com.alibaba.android.resourcelocator.BaseProxy;
import com.alibaba.android.resourcelocator.IDatatypeFactory;
import com.alibaba.android.resourcelocator.IIntentBuilder;
import com.alibaba.android.resourcelocator.IResourceProcessor;
import com.alibaba.android.resourcelocator.IUriProcessor;
import com.alibaba.android.resourcelocator.datatype.IAppConfig;
import com.alibaba.android.resourcelocator.datatype.IPageConfig;
import com.alibaba.android.resourcelocator.datatype.impl.AppConfig;

import java.util.Map;

public class Proxy extends BaseProxy {

    private IIntentBuilder intentBuilder;
    private IUriProcessor uriProcessor;
    private IResourceProcessor resourceProcessor;
    private SelvodorDatatypeFactory datatypeFactory;
    private IAppConfig appConfig;

    private Context context;

    /**
     * new task flag handed to the resource processor
     */
    private boolean flagNewTask;

    public Proxy(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public IIntentBuilder getIntentBuilder() {
        return intentBuilder != null ? intentBuilder : (intentBuilder = new IntentBuilder());
    }

    @Override
    public IUriProcessor getUriProcessor() {
        return uriProcessor != null ? uriProcessor : (uriProcessor = new UriProcessor());
    }

    @Override
    public IResourceProcessor getResourceProcessor(int resType) {
        // One cached processor serves every resType; it captures flagNewTask when it is created,
        // which is why setFlagNewTask discards it.
        return resourceProcessor != null ? resourceProcessor : (resourceProcessor = new ResourceProcessor(context, flagNewTask));
    }

    @Override
    public IDatatypeFactory getDatatypeFactory() {
        return datatypeFactory != null ? datatypeFactory : (datatypeFactory = new SelvodorDatatypeFactory());
    }

    public void setFlagNewTask(boolean flagNewTask) {
        // The cached processor is dropped only on an actual change, so the next
        // getResourceProcessor rebuilds it with the new flag; setting the same value keeps it.
        if (this.flagNewTask != flagNewTask) resourceProcessor = null;
        this.flagNewTask = flagNewTask;
    }

    public String getPageName(String className) {
        // The app config is taken from the factory once and cached; a later createAppConfig on the
        // factory does not replace this copy.
        if(appConfig == null) {
            if(datatypeFactory != null){
                appConfig = datatypeFactory.getAppConfig();
            }
        }
        if(appConfig != null) {
            return appConfig.getPageName(className);
        }
        return null;
    }

    public IPageConfig getPageConfig(String pageName) {
        if(appConfig == null) {
            if(datatypeFactory != null){
                appConfig = datatypeFactory.getAppConfig();
            }
        }
        if(appConfig != null) {
            return appConfig.getPage(pageName);
        }
        return null;
    }

    public Map<String, IPageConfig> getPageConfigMap() {
        // Unlike the two lookups above, this does not load the config itself, so it returns null
        // until one of them has cached an AppConfig.
        if(appConfig instanceof AppConfig) {
            return ((AppConfig)appConfig).getPageMap();
        }
        return null;
    }
}
