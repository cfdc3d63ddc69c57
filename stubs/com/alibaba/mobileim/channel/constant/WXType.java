/* Stand-in for the IM SDK's enums: the kind of network the channel runs on. */
package com.alibaba.mobileim.channel.constant;

public class WXType {
    public enum WXCommuType {
        commu_null, commu_wifi, commu_net, commu_wap
    }
}
