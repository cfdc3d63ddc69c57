/*
 * Contract for a step that transforms a list of items and returns the resulting list.
 */
package com.tmall.wireless.address.v2.decorator;

import java.util.List;

/**
 * 装饰者，用于处理数据列表的状态
 */
public interface Decorator<T> {
    List<T> decor(List<T> data);
}
