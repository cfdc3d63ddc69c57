package com.alibaba.android.resourcelocator;

import com.alibaba.android.resourcelocator.datatype.IAppConfig;
import com.alibaba.android.resourcelocator.datatype.LocateResult;

/**
 * Implementations are registered per resource type code through BaseProxy.putResourceProcessor and
 * looked up with getResourceProcessor.
 */
public interface IResourceProcessor {
    /**
     * process one resource
     * @param processor uri processor will hold the uri string information
     * @param config app config will hold information for one resource
     * @param builder intent builder
     * @param fromFragment whether this resource is from Fragment
     * @param logger logger will hold the error information
     * @param externalData unknown data
     * @return the locate result
     */
    public LocateResult processResource(IUriProcessor processor, IAppConfig config, IIntentBuilder builder, boolean fromFragment, ILogger logger, Object externalData);
}
