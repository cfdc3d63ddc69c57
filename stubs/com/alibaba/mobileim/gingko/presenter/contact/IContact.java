/* Stand-in for the IM SDK's contact of the core layer. */
package com.alibaba.mobileim.gingko.presenter.contact;

import com.alibaba.mobileim.contact.IYWContact;

public interface IContact extends IYWContact {
    /** Long id: domain prefix + short id. */
    String getLid();
}
