/*
 * Stand-in for the IM SDK's stored contact record: a user of one app-key domain as the IM server
 * knows it; employee flag and group nick (the stand-in server keeps no groups).
 */
package com.alibaba.mobileim.lib.model.contact;

import com.alibaba.mobileim.gingko.model.contact.AbstractContact;

public class Contact extends AbstractContact {
    private String isAliEmployee = "0";

    public Contact(String userId, String appKey, String showName, String avatarPath) {
        super(userId, appKey, showName, avatarPath);
    }

    public String getIsAliEmployee() {
        return isAliEmployee;
    }

    public void setIsAliEmployee(String isAliEmployee) {
        this.isAliEmployee = isAliEmployee;
    }

    public String getTribeNick() {
        return null;
    }

    public String getTribeNickSpell() {
        return null;
    }

    public String getShortTribeNickSpell() {
        return null;
    }
}
