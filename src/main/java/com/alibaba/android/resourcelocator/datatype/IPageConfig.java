/*
 * Configuration of one page: its name, optional alias, implementing class, attribute definitions
 * and flag names.
 */
package com.alibaba.android.resourcelocator.datatype;

import java.util.List;

public interface IPageConfig<T> extends IBaseConfigType<T> {
    public String getName();
    public String getAlias();
    public String getClassName();

    public boolean hasAlias();
    public List<IAttributeConfig> getAttributeList();
    public List<String> getFlagList();
}
