/* Stand-in for the IM SDK's contact: a user of one app-key domain. */
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getUserId();

    String getAppKey();

    String getShowName();

    String getAvatarPath();
}
