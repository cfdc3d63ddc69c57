/* Stand-in for the IM SDK's hook by which the app supplies profiles of its own domain's users. */
package com.alibaba.mobileim.contact;

import android.content.Intent;

public interface IYWContactProfileCallback {
    IYWContact onFetchContactInfo(String userId);

    Intent onShowProfileActivity(String userId);
}
