/*
 * Builds remote API requests for the IM screens. Each public method fills a DianApiInData with an
 * API name, version 1.0, the encoding flag and its own parameters. It then hands the request to
 * the inherited startRequest, together with the class the reply is parsed into and a request-type
 * code. Replies arrive through the listener set on the business object, and the code tells the
 * requests apart.
 */
package com.taobao.alijk.im.business;

import android.text.TextUtils;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.alijk.im.IMAppProperties;
import com.taobao.alijk.im.business.out.GetIsHaveInserviceOutData;
import com.taobao.alijk.im.business.out.ImUserInfoOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class OpenImBusiness extends BaseRemoteBusiness {
	/**
	 * Request-type codes passed to startRequest; both service-status overloads share code 5, so a
	 * listener cannot tell them apart by code alone.
	 */
	public static final int s_RT_WXSSOLOGIN = 1;

	public static final int s_RT_GetUserIsHaveInservice = 5;

	public static final int s_RT_GetUserInfoByNick = 6;
	
	public static final int s_RT_GetUserInfoByNickSingle = 7;

	private static final String GETUSERISHAVEINSERVICE = "mtop.briretec.order.inservice.ishave";
	
	private static final String GETUSERINFOBYNICK = "mtop.selvodor.fmhealth.user.queryuserinfobynicknamewithtype";
	
	// 取个人信息
	private static final String GETUSERINFOBYNICKSINGLE = "mtop.fmhealth.customer.userinfo.getUserInfoByNickNameAndType";

	public RemoteBusiness getIsHaveInservice(String doctorNick) {
		DianApiInData inData = new DianApiInData();
		inData.setNEED_ECODE(true);
		inData.setAPI_NAME(GETUSERISHAVEINSERVICE);
		inData.setVERSION("1.0");
		inData.addDataParam("doctorNick", doctorNick);

		return startRequest(inData, GetIsHaveInserviceOutData.class, s_RT_GetUserIsHaveInservice);
	}

	/**
	 * Doctor-side variant: same API as the one-argument overload, but keyed by doctor id and the
	 * other party's nick instead of doctorNick.
	 */
	public RemoteBusiness getIsHaveInservice(String doctorId, String userNick) {
		DianApiInData inData = new DianApiInData();
		inData.setNEED_ECODE(true);
		inData.setAPI_NAME(GETUSERISHAVEINSERVICE);
		inData.setVERSION("1.0");
		inData.addDataParam("doctorId", doctorId);
		inData.addDataParam("userNick", userNick);

		return startRequest(inData, GetIsHaveInserviceOutData.class, s_RT_GetUserIsHaveInservice);

	}

	public RemoteBusiness getUserInfoByNick(String nick) {
		DianApiInData inData = new DianApiInData();
		inData.setNEED_ECODE(true);
		inData.setAPI_NAME(GETUSERINFOBYNICK);
		inData.setVERSION("1.0");
		inData.addDataParam("nickNames", nick);
		// The list query sends nickNames and type, while the single query below sends nickName and
		// userType with the same profile-type value.
		inData.addDataParam("type", getType());

		return startRequest(inData, ImUserInfoOutData.class, s_RT_GetUserInfoByNick);
	}

	public RemoteBusiness getUserInfoByNickSingle(String nick) {
		DianApiInData inData = new DianApiInData();
		inData.setNEED_ECODE(true);
		inData.setAPI_NAME(GETUSERINFOBYNICKSINGLE);
		inData.setVERSION("1.0");
		inData.addDataParam("nickName", nick);
		inData.addDataParam("userType", getType());

		// Unlike the list query, the single query parses the reply straight into one ImUserInfo
		// rather than ImUserInfoOutData.
		return startRequest(inData, ImUserInfoOutData.ImUserInfo.class, s_RT_GetUserInfoByNickSingle);
	}


	/**
	 * Profile type sent with both user-info queries: IMAppProperties.fetchProfileType when it is
	 * non-empty, otherwise "1" (for example when it is null or "").
	 */
	private String getType() {
		if (!TextUtils.isEmpty(IMAppProperties.fetchProfileType)) {
			return IMAppProperties.fetchProfileType;
		} else {
			return "1";
		}
	}

}
