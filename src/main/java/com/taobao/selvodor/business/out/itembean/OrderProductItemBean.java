/*
 * Flattens one purchased product of an order into a list row: ids, name, image, prices, quantity,
 * drug details and refund state. getViewProviderClass ties the row to ProductProvider. Price and
 * fee fields are longs; minStartMoney is noted in fen, while the other amounts carry no stated
 * unit.
 */
package com.taobao.selvodor.business.out.itembean;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.ProductProvider;

public class OrderProductItemBean implements IItemBean {
    public String itemId;
    public String skuId;
    public String subOrderId;
    public String itemName;
    public String imgUrl; //商品主图
    public long auctionPrice; //成交单价
    public long actualPayFee;
    public int quantity; //当前购买数量
    public String orderId; //所属订单
    public String shopId; //所属店铺
    public long oriPrice; //原价
    public String specification;
    public String type;
    /**
     * Plain flags that default to false, so whoever builds the row must set them.
     */
    public boolean showDivider;
    public boolean hasSale;
    public int itemsNum;

    public String producer;//生产企业
    public String approvedName;//通用名
    public String approvalNumber;//批准文号
    public long minStartMoney;//起售限价数量，分
    public long realSendCount;//起售订购量
    public String barCode;//商品编号
    public String latestPeriod;//最新产期
    public int orderStatus;//订单状态
    public long primeCost;//代售价
    public long refundFee;//退款金额
    public int refundStatus;//退款状态
    public String refundStatusDesc;//退款状态描述

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        return ProductProvider.class;
    }
}
