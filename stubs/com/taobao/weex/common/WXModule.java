package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/** Stand-in for the Weex engine: base of a native module; one object per page instance. */
public class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
