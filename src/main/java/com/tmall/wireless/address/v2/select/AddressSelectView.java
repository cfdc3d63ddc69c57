package com.tmall.wireless.address.v2.select;

import com.tmall.wireless.address.bean.AddressInfo;
import com.tmall.wireless.address.core.BaseAddressView;
import com.tmall.wireless.address.v2.base.component.Component;
import com.tmall.wireless.address.v2.decorator.Decorator;
import com.tmall.wireless.address.v2.select.provider.Provider;

import java.util.List;

/**
 * Address Select View层接口
 */
public interface AddressSelectView extends BaseAddressView{

    /**
     * 获取已选择地址id
     * @return 地址id
     */
    String getSelectedAddressId();

    /**
     * 装载地址提供者
     * @return List<Provider>
     */
    List<Provider> providers();

    /**
     * 更新数据，View数据驱动
     * @param data 待更新数据内容
     */
    void onUpdate(List<Component> data);

    /**
     * 装载decorator
     * @return Decorator<Component>
     */
    Decorator<Component> decorator();

    /**
     * 地址信息选中事件
     * @param addressInfo 选中地址信息
     */
    void onAddressSelect(AddressInfo addressInfo);
}
