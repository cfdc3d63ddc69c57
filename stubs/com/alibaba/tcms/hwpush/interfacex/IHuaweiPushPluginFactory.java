/* Stand-in for the Huawei push plugin's factory interface (no plugin is bundled). */
package com.alibaba.tcms.hwpush.interfacex;

public interface IHuaweiPushPluginFactory {
}
