/* Stand-in for the IM SDK's contact record with online status and profile freshness. */
package com.alibaba.mobileim.gingko.presenter.contact;

import com.alibaba.mobileim.contact.IYWContactWithOnlineInfo;

public interface IWxContact extends IContact, IYWContactWithOnlineInfo {
    /** True while the server's profile has not been fetched. */
    boolean isNeedRequestServer();

    long getLastUpdateProfile();

    void setLastUpdateProfile(long time);
}
