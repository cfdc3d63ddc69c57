/*
 * Component typed CUSTOM; subclasses tell their custom kinds apart through getCustomType, choosing
 * the type T themselves.
 */
package com.tmall.wireless.address.v2.base.component;

public abstract class CustomComponent<T> extends Component {

    @Override
    public ComponentType getType() {
        return ComponentType.CUSTOM;
    }

    /**
     * 用于自定义的时候区别组件类型
     */
    public abstract T getCustomType();

}
