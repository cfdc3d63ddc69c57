/*
 * Starts three payment-related requests over BaseRemoteBusiness's GET path, each building its own
 * in-data from the given ids so the caller passes only strings. The two pay-string calls send the
 * same fields, app name tb and the current app version, and differ only in API name and request
 * type; createDoPay targets the order pay API at version 4.0 with a session.
 */
package com.taobao.selvodor.business;

import android.app.Activity;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.business.in.CreatePayStrApiData;
import com.taobao.selvodor.business.in.DoPayThreeApiData;
import com.taobao.selvodor.business.out.CreatePayStrOutData;
import com.taobao.selvodor.business.out.DoPayOutData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class OrderBusiness extends BaseRemoteBusiness {

    private static final String CREATE_PAY_STR = "mtop.health.pay.buildPayURL";
    private static final String CREATE_TRANSFER_STR = "mtop.health.pay.build.transfer.payurl";
    private static final String CREATE_DO_PAY = "mtop.order.dopay";

    /**
     * Request types 1 to 3 tell the three replies apart in one listener.
     */
    public static final int s_RT_CREATE_PAY_STR = 1;
    public static final int s_RT_CREATE_TRANSFER_STR = 2;
    public static final int s_RT_CREATE_DO_PAY = 3;

    /**
     * Passes the activity's Application, not the activity itself, as context.
     */
    public OrderBusiness(Activity act) {
        super(act.getApplication());
    }

    public RemoteBusiness createPayStr(String alipayOrderId) {
        CreatePayStrApiData apiDo = new CreatePayStrApiData();
        apiDo.setAPI_NAME(CREATE_PAY_STR);
        apiDo.setVERSION("1.0");
        apiDo.setNEED_ECODE(true);
        apiDo.setAlipayOrderId(alipayOrderId);
        apiDo.setAppName("tb");
        apiDo.setAppVersion(GlobalConfig.getVersion());
        // A null user context selects the four-argument startRequest override, so no user context
        // is attached.
        return startRequest(apiDo, CreatePayStrOutData.class, s_RT_CREATE_PAY_STR,null);
    }

    public RemoteBusiness createTransferStr(String alipayOrderId){
        CreatePayStrApiData apiDo = new CreatePayStrApiData();
        apiDo.setAPI_NAME(CREATE_TRANSFER_STR);
        apiDo.setVERSION("1.0");
        apiDo.setNEED_ECODE(true);
        apiDo.setAlipayOrderId(alipayOrderId);
        apiDo.setAppName("tb");
        apiDo.setAppVersion(GlobalConfig.getVersion());
        return startRequest(apiDo, CreatePayStrOutData.class, s_RT_CREATE_TRANSFER_STR,null);
    }
    
    public RemoteBusiness createDoPay(String orderId, String payToken){
    	DoPayThreeApiData apiDo = new DoPayThreeApiData();
        apiDo.setAPI_NAME(CREATE_DO_PAY);
        apiDo.setVERSION("4.0");
        apiDo.setNEED_ECODE(true);
        apiDo.setNEED_SESSION(true);
        apiDo.setAppVersion(GlobalConfig.getVersion());
        // The pay token is sent in the code field.
        apiDo.setCode(payToken);
        apiDo.setOrderId(orderId);
        return startRequest(apiDo, DoPayOutData.class, s_RT_CREATE_DO_PAY,null);
    }


}
