/*
 * Request input that carries shop id, channel, area code and a search keyword on top of the base
 * API fields.
 */
package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

public class GetFilterApiInData extends DianApiInData {
    public String shopid;
    public String channel;
    public String areacode;
    public String keyword;
}
