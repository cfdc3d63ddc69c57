/*
 * Resolves a URI string into a LocateResult, and maps a resource type and name to an alias.
 */
package com.alibaba.android.resourcelocator;

import com.alibaba.android.resourcelocator.datatype.LocateResult;

/**
 * Main entrance for resource processing
 */
public interface IResourceLocator {
    public LocateResult locateResource(String uri, boolean fromFragment, Object externalData);

    public String getResourceAlias(int resourceType, String resourceName);
}
