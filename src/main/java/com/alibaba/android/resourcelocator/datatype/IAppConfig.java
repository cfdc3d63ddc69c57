/*
 * Page lookup by page name, and reverse lookup from an implementing class name to its page name or
 * alias.
 */
package com.alibaba.android.resourcelocator.datatype;

public interface IAppConfig<T> extends IBaseConfigType<T> {
    public IPageConfig getPage(String pageName);
    public String getPageName(String className);
    public String getPageAlias(String className);
}
