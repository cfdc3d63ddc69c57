/*
 * One attribute of a page: its name, whether it is required, its default value, its mapping key
 * and its value type.
 */
package com.alibaba.android.resourcelocator.datatype;

public interface IAttributeConfig<T> extends IBaseConfigType<T> {
    public String getName();
    public boolean isRequired();
    public String getDefaultValue();
    public String getMapping_key();
    public IAttributeType getType();
}
