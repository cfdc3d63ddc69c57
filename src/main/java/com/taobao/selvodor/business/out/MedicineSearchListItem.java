/*
 * Serializable search list item describing one medicine product, with price, stock, activity and
 * shop fields. It also picks which view provider renders it: activity items go to the limited-buy
 * provider and all others to the regular medicine provider.
 */
package com.taobao.selvodor.business.out;

import com.taobao.alijk.adapter.provider.IItemBean;
import com.taobao.alijk.adapter.provider.IViewProvider;
import com.taobao.alijk.adapter.provider.LimitBuySearchItemProvider;
import com.taobao.alijk.adapter.provider.MedicineSearchItemProvider;

import java.io.Serializable;

/**
 * 药品信息
 */
public class MedicineSearchListItem implements IItemBean, Serializable {
    /**
     * Fixed so serialized items stay readable as long as the class stays compatible.
     */
    private static final long serialVersionUID = 1612621559833361215L;
    //商品id
    public String itemId;
    //商品名称
    public String itemName;
    //商品简介
    public String subTitle;
    //商品主图
    public String picture;
    //商品现价
    public float price;
    //商品原价
    public float oriPrice;
    //商品销量
    public int quantity;
    //剩余时长 - 限时抢购使用
    public long remainingTime;
    //活动可售数量
    public long activityAbleQuantity;
    //限购量
    public long limitedQuantity;
    //活动销量
    public long activitySoldQuantity;
    //可售数量
    public long ableQuantity;
    //是否是促销商品
    public boolean act;
    //活动商品类型
    public int itemType = 0;
    //是否是活动商品
    public boolean acting;
    //sku价格
    public long skuPrice;
    //结束时间
    public String endDate;
    //商家id
    public String shopId;
    //商家名称
    public String shopName;
    //商品规格 - 包装单位
    public String specification;
    //生产厂家
    public String manufacturer;

    public boolean isSearch;
    public boolean isShop;
    /**
     * These two flags start false, like the other boolean fields above.
     */
    public boolean isActAll = false;
    public boolean isLast = false;
    //是否有满减
    public int fullReduceType;
    //优惠后的价格
    public long bargainPrice;
    //活动总数量
    public long activityQuantity;

    /**
     * Seconds since the epoch at construction time, truncated by integer division.
     */
    public long dataInitTime = System.currentTimeMillis()/1000;

    @Override
    public Class<? extends IViewProvider> getViewProviderClass() {
        // itemType 1 or a true acting flag selects LimitBuySearchItemProvider; for example
        // itemType 0 with acting false falls through to MedicineSearchItemProvider.
        if(1 == itemType || acting){
            return LimitBuySearchItemProvider.class;
        }else{
            return MedicineSearchItemProvider.class;
        }
    }
}
