package com.taobao.weex.bridge;

/** Stand-in for the Weex engine: a page's callback handed to a module method. */
public interface JSCallback {
    /** Answers the page once; the callback is used up. */
    void invoke(Object data);

    /** Answers the page and keeps the callback for more answers. */
    void invokeAndKeepAlive(Object data);
}
