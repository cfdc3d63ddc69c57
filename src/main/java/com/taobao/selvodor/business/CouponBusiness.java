/*
 * Queries red packets over BaseRemoteBusiness's timed and monitored GET path: queryRedPacket fills
 * the caller's in-data with API name, version 1.0, ecode and session flags and a Rap mock id, then
 * passes that in-data as listener user context.
 */
package com.taobao.selvodor.business;

import com.taobao.selvodor.business.in.QueryPacketInData;
import com.taobao.selvodor.business.out.QueryRedPacketOutData;
import com.taobao.ecoupon.network.business.RemoteBusiness;

public class CouponBusiness extends BaseRemoteBusiness {

    private static final String API_QUERY_RED_PACKET = "mtop.briretec.bbclient.mkt.fpredpacket.queryredpacket";
    public static final int TYPE_API_QUERY_RED_PACKET = 0xff01;

    public RemoteBusiness queryRedPacket (QueryPacketInData apiInData) {
        apiInData.setAPI_NAME(API_QUERY_RED_PACKET);
        apiInData.setVERSION("1.0");
        apiInData.setNEED_ECODE(true);
        apiInData.setNEED_SESSION(true);
        apiInData.openRapMock("1805");
        return startRequest(apiInData, QueryRedPacketOutData.class, TYPE_API_QUERY_RED_PACKET, apiInData);
    }
}
