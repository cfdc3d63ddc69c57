/*
 * Response of an order check: buyer details, items grouped by shop, a check response code, the
 * shops that failed the check, and a full amount kept as a string.
 */
package com.taobao.selvodor.b2b.business.out;

import com.taobao.selvodor.b2b.model.BuyerData;
import com.taobao.selvodor.b2b.model.OrderCheckFailedInfo;
import com.taobao.selvodor.b2b.model.ShopProductData;

import java.util.List;

public class OrderOutData {

    public BuyerData buyer;

    public List<ShopProductData> shopList;

    public int checkReponse;

    public OrderCheckFailedInfo checkFailedInfo;

    public String fullAmount;

    public String docPath;
}
