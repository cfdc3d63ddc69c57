package android.taobao.windvane.extra.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;

/** Stand-in for WindVane's base of plugins written for the UC-core view. */
public abstract class WVUCBase extends WVApiPlugin {
}
