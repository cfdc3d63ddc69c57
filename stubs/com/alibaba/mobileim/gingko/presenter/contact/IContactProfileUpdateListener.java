/* Stand-in for the IM SDK's listener of profile changes. */
package com.alibaba.mobileim.gingko.presenter.contact;

public interface IContactProfileUpdateListener {
    void onProfileUpdate(String userId, String appKey);

    void onProfileUpdate();
}
