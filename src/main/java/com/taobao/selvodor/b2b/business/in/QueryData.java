/*
 * Query body: the shops with their chosen items, plus a reduction type code.
 */
package com.taobao.selvodor.b2b.business.in;

import java.io.Serializable;
import java.util.List;

public class QueryData implements Serializable {
    public List<ShopInData> shopList;
    /**
     * 优惠类型
     */
    public int reduceType;
}
