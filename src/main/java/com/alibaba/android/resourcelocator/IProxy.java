/*
 * Service locator for resource location: one object hands out the file provider, parser, logger,
 * datatype factory, URI processor, intent builder and the resource processor for each type.
 */
package com.alibaba.android.resourcelocator;

public interface IProxy {
    public IConfigFileProvider getConfigFileProvider();

    public IConfigInfoProcessor getConfigInfoProcessor();

    public ILogger getLogger();

    public IDatatypeFactory getDatatypeFactory();

    public IResourceProcessor getResourceProcessor(int resourceType);

    public IUriProcessor getUriProcessor();

    public IIntentBuilder getIntentBuilder();
}
