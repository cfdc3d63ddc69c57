/*
 * Payload holding the looked-up shop id. The id stays 0 unless it is set, and toString then gives
 * shopId=0 inside braces.
 */
package com.tmall.wireless.rewrite.net;

import com.tmall.wireless.netbus.base.ITMBaseOutDo;

/**
* 服务端返回的网络的响应结果
*
*/
public class TMShopGetShopInfoByDomainResponseData implements ITMBaseOutDo {
    public long shopId;

    @Override
    public String toString() {
        return "TMShopGetShopInfoByDomainResponseData{" +
                "shopId=" + shopId +
                '}';
    }
}
