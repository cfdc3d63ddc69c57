/*
 * Shop data carried inside a goods detail response, including a full-reduce offer; it is separate
 * from model.ShopInfo, which shares its simple name.
 */
package com.taobao.selvodor.b2b.business.out;

import com.taobao.selvodor.model.FullReduce;

public class ShopInfo {
    public String shopId;
    public String shopName;
    public String tel;
    public FullReduce fullReduce;
    public String sellerNick;
    public String subTitle;
    public String announcement;
}
