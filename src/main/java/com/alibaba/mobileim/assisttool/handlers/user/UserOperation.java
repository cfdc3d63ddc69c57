/*
 * Base for user-side diagnostic handlers: each subclass implements executeCommand and calls
 * isValid first to decide whether the commander may trigger it.
 */
package com.alibaba.mobileim.assisttool.handlers.user;

import android.text.TextUtils;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.assisttool.handlers.Operation;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.lib.model.contact.Contact;

public abstract class UserOperation implements Operation {

    private static final String TAG = "UserOperation";

    // Commanders accepted without the employee check
    private static final String[] whiteList = new String[]{
            "张三",
            "李四",
            "王五",
            "赵六",
            "孙七",
            "周八",
            "吴九",
            "郑十"
    };

    /**
     * A commander passes if it equals "cnhhupan" plus a whitelist entry. Otherwise its contact,
     * looked up by short user id, must be a Contact whose employee flag is exactly "1"; any other
     * contact type, or a null lookup, yields false.
     */
    public boolean isValid(YWIMKit imKit, String commander){
        for (String white: whiteList){
            if (("cnhhupan"+white).equals(commander)){
                return true;
            }
        }
        IYWContact contact = imKit.getContactService().getWXIMContact(AccountUtils.getShortUserID(commander));
        WxLog.d(TAG, "IsAliEmployee: "+ (contact instanceof Contact ? ((Contact) contact).getIsAliEmployee() : "0"));
        return (contact instanceof  Contact && TextUtils.equals("1", ((Contact)contact).getIsAliEmployee()));
    }
    public abstract void executeCommand(String commander);
}
