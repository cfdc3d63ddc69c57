package com.tmall.wireless.address.v2.select.provider;

import com.tmall.wireless.address.v2.base.component.Component;

import java.util.List;

/**
 * 地址数据供应商
 */
public interface Provider {

    /**
     * 获取数据
     */
    public List<Component> provide();
}
