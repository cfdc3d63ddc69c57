/*
 * Holds the nickname and user type as public strings; the setters only store them and do no checks
 * on empty values.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * 按昵称和用户类型查询联系电话的请求参数
 */
public class GetPhoneCallInfoByNickInData extends DianApiInData {
    public String nickName;
    public String userType;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
