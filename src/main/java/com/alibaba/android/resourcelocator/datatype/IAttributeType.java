/*
 * Converts a string value to the attribute's declared type and exposes the numeric type code.
 */
package com.alibaba.android.resourcelocator.datatype;

public interface IAttributeType<T> extends IBaseConfigType<T> {
    public Object getValue(String value);
    public int getType();
}
