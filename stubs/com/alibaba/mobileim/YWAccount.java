/* Stand-in for the IM SDK's account handle. */
package com.alibaba.mobileim;

public interface YWAccount {
    String getLoginUserId();

    String getAppKey();
}
