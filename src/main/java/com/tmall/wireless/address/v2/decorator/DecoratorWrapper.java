/*
 * Chains decorators: decor runs the wrapped decorator first, then this class's doDecoration on
 * that output, so the innermost step runs first.
 */
package com.tmall.wireless.address.v2.decorator;

import java.util.List;

/**
 * 装饰者的包装类，用于形成装饰者链
 */
public abstract class DecoratorWrapper<T> implements Decorator<T> {

    private Decorator<T> decorator;

    public DecoratorWrapper(Decorator<T> decorator){
        this.decorator = decorator;
    }

    @Override
    public final List<T> decor(List<T> data) {
        if(decorator==null) {
            return doDecoration(data);
        }
        return doDecoration(decorator.decor(data));
    }

    /**
     * 装饰具体逻辑
     */
    protected abstract List<T> doDecoration(List<T> data);

}
