/*
 * Marks one address component as selected: the one whose deliverId matches the given id, otherwise
 * the default address. It only ever sets a flag and never clears other components' flags. An empty
 * list comes back as null.
 */
package com.tmall.wireless.address.v2.select;

import android.text.TextUtils;

import com.tmall.wireless.address.v2.base.component.CommonAddrComponent;
import com.tmall.wireless.address.v2.base.component.Component;
import com.tmall.wireless.address.v2.decorator.Decorator;
import com.tmall.wireless.address.v2.decorator.DecoratorWrapper;

import java.util.List;

/**
 * 选中状态装饰者
 */
public class StateDecorator extends DecoratorWrapper<Component> {

    private String selectedId;

    public StateDecorator(Decorator<Component> decorator,String selectedId) {
        super(decorator);
        this.selectedId = selectedId;
    }

    @Override
    protected List<Component> doDecoration(List<Component> data) {
        if(data!=null && data.size()>0){
            boolean hasSelectedId = false;
            // 与selectedId匹配的地址，没有时退回到默认地址
            CommonAddrComponent selectedAddrComp = null;
            CommonAddrComponent defaultAddrComp = null;
            for (Component component : data) {
                if (component instanceof CommonAddrComponent) {
                    CommonAddrComponent addrComp = (CommonAddrComponent) component;
                    if (!TextUtils.isEmpty(selectedId)) {
                        // deliverId is compared as text, so selectedId "42" matches deliverId 42;
                        // a null or empty selectedId matches nothing.
                        hasSelectedId = selectedId.equals("" + addrComp.getAddressInfo().deliverId);
                    }
                    if (hasSelectedId) {
                        // If several components match, the last one in the list is kept; the same
                        // holds for defaults below.
                        selectedAddrComp = addrComp;
                        hasSelectedId = false;
                    }
                    if (addrComp.isDefault()) {
                        defaultAddrComp = addrComp;
                    }
                }
            }
            // Example: selectedId "99" with components 7 (default) and 42 marks 7; if neither is
            // default, nothing is marked.
            if(selectedAddrComp==null){
                selectedAddrComp = defaultAddrComp;
            }
            if(selectedAddrComp!=null){
                selectedAddrComp.setSelected(true);
            }
        }else{
            data = null;
        }
        return data;
    }
}
