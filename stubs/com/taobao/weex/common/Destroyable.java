package com.taobao.weex.common;

/** Stand-in for the Weex engine: a module told when its page instance is destroyed. */
public interface Destroyable {
    void destroy();
}
