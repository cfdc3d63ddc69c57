/*
 * Builds and starts the "mtop.common.getTimestamp" request with version "*" and no ecode. The
 * returned RemoteBusiness is the handle TimeStampManager keeps for cancelling, and the reply goes
 * to the listener set on this business.
 */
package com.taobao.selvodor.webview.jsbridge.timestamp;

import com.taobao.selvodor.business.BaseRemoteBusiness;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

//获取服务器时间戳
public class TimeStampBusiness extends BaseRemoteBusiness {

    public String API_NAME = "mtop.common.getTimestamp";

    public String version = "*";

    public RemoteBusiness getTimeStamp() {
        DianApiInData dianApiInData = new DianApiInData();
        dianApiInData.setAPI_NAME(API_NAME);
        dianApiInData.setVERSION(version);
        dianApiInData.setNEED_ECODE(false);
        return startRequest(dianApiInData, null, 0);
    }
}
