/* Stand-in for the Xiaomi push plugin's factory interface (no plugin is bundled). */
package com.alibaba.tcms.mipush.interfacex;

public interface IMiPushPluginFactory {
}
