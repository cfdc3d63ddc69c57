/* Stand-in for the IM SDK's contact service of one kit. */
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.gingko.presenter.contact.IContactProfileUpdateListener;

public interface IYWContactService {
    IYWContactProfileCallback getContactProfileCallback();

    void addProfileUpdateListener(IContactProfileUpdateListener listener);

    void removeProfileUpdateListener(IContactProfileUpdateListener listener);

    /** Tells the profile-update listeners that the app's profile data changed. */
    void notifyContactProfileUpdate();

    /** The IM server's record of a user of this kit's domain. */
    IYWContact getWXIMContact(String userId);

    /** The app-supplied profile (profile callbacks), or null. */
    IYWContact getContactProfileInfo(String userId, String appKey);

    /** The contacts the account knows: its conversations' other parties. */
    java.util.List<IYWDBContact> getContactsFromCache();
}
