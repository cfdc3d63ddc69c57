/*
 * Lets a data item name the IViewProvider class that renders it.
 */
package com.taobao.alijk.adapter.provider;

/**
 * 用于向IViewProvider传递数据的载体
 *
 */
public interface IItemBean {
    Class<? extends IViewProvider> getViewProviderClass();
}
