/*
 * Base proxy that supplies default collaborators for resource location and keeps a table of
 * resource processors keyed by resource type. Each getter creates its default implementation on
 * the first call and returns that same object afterwards; these lazy fields are not synchronized.
 * The constructor registers the page processor through an overridable hook, so an override runs
 * before the subclass's own field initializers. The URI processor and intent builder are left to
 * subclasses.
 */
package com.alibaba.android.resourcelocator;

import android.content.Context;
import android.util.SparseArray;

import com.alibaba.android.resourcelocator.impl.ConfigFileProvider;
import com.alibaba.android.resourcelocator.impl.ConfigInfoProcessor;
import com.alibaba.android.resourcelocator.impl.DatatypeFactory;
import com.alibaba.android.resourcelocator.impl.Logger;
import com.alibaba.android.resourcelocator.impl.PageResourceProcessor;

public abstract class BaseProxy implements IProxy {

    private Context context;
    /**
     * Keyed by the IConstants resource types; looking up a type that was never registered gives
     * null.
     */
    private SparseArray<IResourceProcessor> resourceMap = new SparseArray<IResourceProcessor>();
    private IDatatypeFactory datatypeFactory;
    private IConfigInfoProcessor processor;
    private IConfigFileProvider fileProvider;
    private ILogger logger;

    public BaseProxy(Context context) {
        this.context = context;
        registerResrouceProcessorDelegate();
    }

    @Override
    public IConfigFileProvider getConfigFileProvider() {
        fileProvider = fileProvider != null ? fileProvider : new ConfigFileProvider();
        return fileProvider;
    }

    @Override
    public IConfigInfoProcessor getConfigInfoProcessor() {
        processor = processor != null ? processor : new ConfigInfoProcessor();
        return processor;
    }

    @Override
    public ILogger getLogger() {
        logger = logger != null ? logger : new Logger();
        return logger;
    }

    @Override
    public IDatatypeFactory getDatatypeFactory() {
        datatypeFactory = datatypeFactory != null ? datatypeFactory : new DatatypeFactory();
        return datatypeFactory;
    }

    @Override
    public IResourceProcessor getResourceProcessor(int resourceType) {
        return resourceMap.get(resourceType);
    }

    /**
     * A null processor is ignored and leaves any existing entry in place; a second put for the
     * same type replaces the first.
     */
    public void putResourceProcessor(int resourceType, IResourceProcessor processor) {
        if (processor != null) {
            resourceMap.put(resourceType, processor);
        }
    }

    /**
     * context and resourceMap are already set when this runs from the constructor; overrides can
     * add processors or replace the page one.
     */
    protected void registerResrouceProcessorDelegate() {
        putResourceProcessor(IConstants.RESOURCE_TYPE_PAGE, new PageResourceProcessor(context));
    }
}
