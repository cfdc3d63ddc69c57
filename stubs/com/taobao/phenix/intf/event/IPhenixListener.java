package com.taobao.phenix.intf.event;

/** Stand-in for the image loader's listener. */
public interface IPhenixListener<T extends PhenixEvent> {
    boolean onHappen(T event);
}
