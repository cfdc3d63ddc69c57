/*
 * Integer codes for resource types, used as keys for the resource processors.
 */
package com.alibaba.android.resourcelocator;

public interface IConstants {
    public static final int RESOURCE_TYPE_PAGE = 0;
    public static final int RESOURCE_TYPE_SERVICE = 1;
}
