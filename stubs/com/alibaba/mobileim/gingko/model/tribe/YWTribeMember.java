/* Stand-in for the IM SDK's group member. */
package com.alibaba.mobileim.gingko.model.tribe;

import com.alibaba.mobileim.contact.IYWContact;

public interface YWTribeMember extends IYWContact {
}
