package com.taobao.selvodor.business.out;

import java.util.List;

/**
 * Many numeric-looking fields are strings and need parsing before any math: msrp, maxPrice,
 * minPrice, purchaseTimes, minPurchaseAmount, wholePackageAmount and midPackageAmount. Prices,
 * costs and ids are longs, and status is an int.
 */
public class OrderProductInfo {

    /** 程序内部id */
    public long itemId;
    /** 年龄阶段 */
    public String desc;
    /** 购买数量 */
    public int buyAmount;
    /** 失败原因 */
    public String itemFailInfo;
    /** 原价 */
    public long oriPrice;
    /** 售价 */
    public long price;
    /** 折扣金额 */
    public long discountFee;
    /** skuId */
    public long skuId;
    /** quantity */
    public int quantity;
    /** pictUrl */
    public String pictUrl;
    /** 商品标题 */
    public String title;
    /** 搜索标题 */
    public String subTitle;
    /** sku名称 */
    public String skuName;
    /** 源区域 */
    public String sourceArea;
    /** 商品图片列表 */
    public List<String> commonItemImageList;
    /** 分类id */
    public String cateId;
    /** 成本 */
    public long primeCost;
    /** soldQuantity */
    public long soldQuantity;
    /** shopId */
    public long shopId;
    /** 促销信息 */
    public  List<String> promotionIds;
    /** 建议零售价 */
    public String msrp;
    /** barcode */
    public String barcode;
    /** 外部编码 */
    public String outerId;
    /** 库存状态 */
    public String statusDes;
    /** 批次号 */
    public String batchNum;
    /** 最大价格 */
    public String maxPrice;
    /** 最小价格 */
    public String minPrice;
    /** 上下线状态 */
    public String onSale;
    /** 购买上限 */
    public String purchaseTimes;
    /** 购买下限 */
    public String minPurchaseAmount;
    /** 整箱数量 */
    public String wholePackageAmount;
    /** 有效期 */
    public String latestPeriod;
    /** 库存状态码 */
    public int status;
    /** 省 */
    public String province;
    /** 市 */
    public String city;
    /** 整箱单位 */
    public String packageUnit;
    /** 箱中盒 */
    public String midPackageAmount;
    /**
     * A free string. This class checks no values.
     */
    public String prescriptionType;
    /** cat */
    public long backCateId;
    /** userId */
    public long userId;

	
}
