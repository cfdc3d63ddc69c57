/*
 * Builds session-bound requests for the B2B client: the user's base info, order confirmation, and
 * reading and signing the purchaser agreement. Each method sets API name, version and the encode
 * and session flags on an input object, then passes it with one of the request codes 36865 to
 * 36868 to the inherited startRequest or, for confirmation, startPostRequest, returning the
 * RemoteBusiness.
 */
package com.taobao.selvodor.business;

import com.taobao.selvodor.b2b.business.in.OrderQueryInData;
import com.taobao.selvodor.business.out.AgreementInfo;
import com.taobao.selvodor.business.out.B2BUserBaseInfoOutData;
import com.taobao.selvodor.business.out.OrderConfirmOutData;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class B2BCommonBusiness extends BaseRemoteBusiness {
	private final static String API_GET_USER_BASE_INFO = "mtop.briretec.bbclient.getUserBaseInfo";
	/**
	 * This is the same API name that B2BOrderBusiness sends for order settlement, also at version
	 * 2.1.
	 */
	private final static String API_GET_ORDER_CONFIRM = "mtop.briretec.bbclient.trade.order.confirm";
    // 检测协议
    private final static String API_GET_PURCHASER_AGREEMENT = "mtop.briretec.healthb2b.purchaser.aggreement.get";
    // 签署协议
    private final static String API_PURCHASER_AGREEMENT_SIGN = "mtop.briretec.healthb2b.purchaser.aggreement.sign";

	public static final int TYPE_API_GET_USER_BASE_INFO = 36865;
	public static final int TYPE_API_GET_ORDER_CONFIRM = 36866;
	public static final int TYPE_API_GET_PURCHASER_AGREEMENT = 36867;
	public static final int TYPE_API_PURCHASER_AGREEMENT_SIGN = 36868;


	public RemoteBusiness getUserBaseInfo() {
		DianApiInData inData = new DianApiInData();
		inData.setAPI_NAME(API_GET_USER_BASE_INFO);
		inData.setVERSION("1.0");
		inData.setNEED_ECODE(true);
		inData.setNEED_SESSION(true);
		inData.openRapMock("1805");
		return this.startRequest(inData, B2BUserBaseInfoOutData.class,
				TYPE_API_GET_USER_BASE_INFO);
	}

	/**
	 * The caller's OrderQueryInData is changed in place: its API name, version and flags are
	 * overwritten, so any values the caller set there are lost.
	 */
	public RemoteBusiness orderConfirm(OrderQueryInData inData) {
		inData.setAPI_NAME(API_GET_ORDER_CONFIRM);
		inData.setVERSION("2.1");
		inData.setNEED_ECODE(true);
		inData.setNEED_SESSION(true);
		// The same object is passed twice, once as the request and once as the extra last
		// argument.
		return this.startPostRequest(inData, OrderConfirmOutData.class,
				TYPE_API_GET_ORDER_CONFIRM, inData);
	}

    /**
     * 获取采购员协议
     * @return
     */
    public RemoteBusiness getAgreement() {
        DianApiInData inData = new DianApiInData();
        // Reading the agreement is sent with the encode flag off, while signing it turns the flag
        // on.
        inData.setNEED_ECODE(false);
        inData.setNEED_SESSION(true);
        inData.setVERSION("1.0");
        inData.setAPI_NAME(API_GET_PURCHASER_AGREEMENT);
        return this.startRequest(inData, AgreementInfo.class, TYPE_API_GET_PURCHASER_AGREEMENT);
    }

    /**
     * 签署协议
     * @return
     */
    public RemoteBusiness signAgreement() {
        DianApiInData inData = new DianApiInData();
        inData.setNEED_ECODE(true);
        inData.setNEED_SESSION(true);
        inData.setVERSION("1.0");
        inData.setAPI_NAME(API_PURCHASER_AGREEMENT_SIGN);
        // Null is passed where the other three requests give an output class.
        return this.startRequest(inData, null, TYPE_API_PURCHASER_AGREEMENT_SIGN);
    }
}
