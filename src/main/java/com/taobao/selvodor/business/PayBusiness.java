/*
 * Sends an order pay request, version 1.0 with ecode and session, through BaseRemoteBusiness's
 * three-argument GET path, so no user context is attached and the reply is parsed as DoPayOutData
 * under request type 1.
 */
package com.taobao.selvodor.business;

import com.taobao.selvodor.business.in.DoPayInData;
import com.taobao.selvodor.business.out.DoPayOutData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class PayBusiness extends BaseRemoteBusiness {
    private final static String API_DO_PAY = "mtop.order.doPay";
    public final static int REQ_TYPE_DOPAY = 1;

    public RemoteBusiness doPay(String bizOrderId, int payType) {
        DoPayInData doPayInData = new DoPayInData();
        doPayInData.setAPI_NAME(API_DO_PAY);
        doPayInData.setVERSION("1.0");
        doPayInData.setNEED_ECODE(true);
        doPayInData.setNEED_SESSION(true);
        doPayInData.setOrderId(bizOrderId);
        doPayInData.setPayType(payType);
        return startRequest(doPayInData, DoPayOutData.class, REQ_TYPE_DOPAY);
    }
}
