/*
 * Builds the user-related requests. Each public method creates a fresh input object and sets its
 * API name, version and ecode flag. It then returns the RemoteBusiness from startRequest, paired
 * with a response class and an int request code. The codes are public constants, and
 * getUserProfile and getMyInfo share code 6 (s_RT_GET_USER_PROFILE). Only getPhoneCallInfoByNick
 * takes an argument, and only getUserMemberInfoJf sets the session flag.
 */
package com.taobao.selvodor.business;

import com.taobao.selvodor.business.in.GetPhoneCallInfoByNickInData;
import com.taobao.selvodor.business.in.UserInfoApiInData;
import com.taobao.selvodor.business.out.GetPhoneCallInfoOutData;
import com.taobao.selvodor.business.out.MyInfoOutData;
import com.taobao.selvodor.business.out.PatientsInfoOutData;
import com.taobao.selvodor.business.out.PersonalInfoOutData;
import com.taobao.selvodor.business.out.UserBaseInfoOutData;
import com.taobao.selvodor.business.out.UserPointsOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class UserBusiness extends BaseRemoteBusiness {

    private static final String GET_USER_PROFILE = "mtop.dd.user.get";
    private static final String GET_USER_CARD = "mtop.briretec.config.getCouponPackage";
    private static final String GETPHONECALLBYNICK = "mtop.fmhealth.customer.userinfo.getUserInfoByNickNameAndType";
    private static final String GET_PATIENTSINFO = "mtop.fmhealth.customer.userinfo.getUserInfoByTbuserId";
    private static final String GET_USER_MEMBER_INFO = "mtop.health.member.getHealthMemberInfo";
    private static final String GET_USER_BASE_INFO = "mtop.fmhealth.customer.userinfo.getUserBaseInfo";

    public static final int s_RT_GetPhoneCallInfoByNick = 4;// 手机+type电话联系人 4
    public static final int s_RT_GET_PATIENTSINFO = 16;// 根据tbid获取 16
    public static final int s_RT_GET_USER_MEMBER_INFO_JF = 19;// 会员积分信息 19
    public static final int s_RT_GET_USER_PROFILE = 6;// 获取我的信息 6
    public static final int s_RT_GET_USER_BASE_INFO = 56;// 获取我的基本信息 56

    /**
     * Uses request code 56 and answers with UserBaseInfoOutData.
     */
    public RemoteBusiness getUserBaseInfo() {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(GET_USER_BASE_INFO);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.0");
        return startRequest(inData, UserBaseInfoOutData.class, s_RT_GET_USER_BASE_INFO);
    }

    public RemoteBusiness getUserProfile() {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(GET_USER_PROFILE);
        inData.setNEED_ECODE(true);
        // Version "1.2", while every other request in this class uses "1.0".
        inData.setVERSION("1.2");
        return startRequest(inData, PersonalInfoOutData.class, s_RT_GET_USER_PROFILE);
    }

    public RemoteBusiness getMyInfo() {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(GET_USER_CARD);
        // This is the only request in this class that sets ecode to false.
        inData.setNEED_ECODE(false);
        inData.setVERSION("1.0");
        // Reuses getUserProfile's code 6 even though the API and the response class MyInfoOutData
        // differ.
        return startRequest(inData, MyInfoOutData.class, s_RT_GET_USER_PROFILE);
    }

    /**
     * 获取个人信息
     */
    public RemoteBusiness getPatientsInfo() {
        // UserInfoApiInData is used instead of DianApiInData, but none of its own fields are set
        // here.
        UserInfoApiInData inData = new UserInfoApiInData();
        inData.setAPI_NAME(GET_PATIENTSINFO);
        inData.setNEED_ECODE(true);
        inData.setVERSION("1.0");
        return startRequest(inData, PatientsInfoOutData.class, s_RT_GET_PATIENTSINFO);
    }

    /**
     * 获取用户会员信息（积分）
     */
    public RemoteBusiness getUserMemberInfoJf() {
        DianApiInData inData = new DianApiInData();
        inData.setAPI_NAME(GET_USER_MEMBER_INFO);
        inData.setVERSION("1.0");
        // This is the only method in this class that sets NEED_SESSION; the other methods leave
        // the flag unchanged.
        inData.setNEED_SESSION(true);
        inData.setNEED_ECODE(true);
        return startRequest(inData, UserPointsOutData.class, s_RT_GET_USER_MEMBER_INFO_JF);
    }

    /**
     * 手机+type电话联系人
     */
    public RemoteBusiness getPhoneCallInfoByNick(String nickName) {
        GetPhoneCallInfoByNickInData inData = new GetPhoneCallInfoByNickInData();
        inData.setNEED_ECODE(true);
        inData.setAPI_NAME(GETPHONECALLBYNICK);
        inData.setVERSION("1.0");
        inData.setNickName(nickName);
        // The user type is fixed at "1" for every call, and only the nickname varies with the
        // caller.
        inData.setUserType("1");
        return startRequest(inData, GetPhoneCallInfoOutData.class, s_RT_GetPhoneCallInfoByNick);
    }

}
