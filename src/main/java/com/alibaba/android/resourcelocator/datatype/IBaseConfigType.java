/*
 * Config object filled from raw data; when bindData returns false, list building drops that entry.
 */
package com.alibaba.android.resourcelocator.datatype;

public interface IBaseConfigType<T> {
    boolean bindData(T data);
}
