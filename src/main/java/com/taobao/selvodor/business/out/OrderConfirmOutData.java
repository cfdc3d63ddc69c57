/*
 * Top-level order confirmation result: removed items, buyer, invoice, per-shop results with their
 * products, the shop check result, and a long total price and discount.
 */
package com.taobao.selvodor.business.out;

import com.taobao.selvodor.b2b.model.BuyerData;
import com.taobao.selvodor.model.InvalidProductInfo;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OrderConfirmOutData implements IMTOPDataObject{
    /** 剔除信息 */
    public List<InvalidProductInfo> invalidItems;
	
    /** 买家信息 */
    public BuyerData buyer;
    /** 发票信息 */
    public InvoiceInfo invoiceInfo;

    /** 店铺信息 */
    public List<OrderConfirmShopResult> shopList;
    /** 店铺环境校验结果 */
    public OrderConfirmCheckResult shopCheckResult;
    /** 商品总价 */
    public long totalPrice;
    /** 优惠 */
    public long discountFee;
	
}
