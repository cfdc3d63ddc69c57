/* Stand-in for the IM SDK's contact with its online status (0 = online). */
package com.alibaba.mobileim.contact;

public interface IYWContactWithOnlineInfo extends IYWContact {
    int getOnlineStatus();
}
