/*
 * Event payload holding one int index, set in the constructor and replaceable later through the
 * setter.
 */
package com.taobao.selvodor.eventBus;

/**
 * Eventbus  事件 .锚点事件 对应类型index
 */
public class AnchorEventBus {
    private int index;

    public AnchorEventBus(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
