/*
 * Full goods detail that getMedicineDetail asks startRequest to parse its response into. It
 * implements the network SDK's IMTOPDataObject interface. It nests one matched Sku, an Spu and
 * shop data.
 */
package com.taobao.selvodor.b2b.model;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MedicineItem implements IMTOPDataObject {

    public String backCateId;

    public String cateId;

    public List<MedicineParam> attributeList;

    /**
     * Prices here (msrp, minPrice, maxPrice, primeCost) are long integers, while ProductInfo
     * carries prices as strings.
     */
    public long msrp;

    public String province;

    public String pictUrl;

    public String prescriptionType;

    public String certificatePath;

    public String outerId;

    public String gmtModified;

    public String approvalNum;

    public boolean joinActivity;

    public String commonTitle;

    public String barcode;

    public int purchaseTimes;

    public String spuId;

    public String sourceArea;

    public List<String> commonItemImageList;

    public String attributes;

    public String userId;

    public String desc;

    public String specification;

    /**
     * The fully qualified name selects business.out.ShopInfo, because this package has its own
     * ShopInfo with different fields; dropping the qualifier would switch to that class.
     */
    public com.taobao.selvodor.b2b.business.out.ShopInfo shopInfoDTO;

    public String packageUnit;

    public long minPrice;

    public String gmtCreate;

    public long wholePackageAmount;

    public String brand;

    public String city;

    public String manufacturer;

    public String latestPeriod;

    public String itemId;

    public long minPurchaseAmount;

    public String subTitle;

    /**
     * matchSkuDTO holds one Sku, whose promotion data sits in its activeDTO; spuDTO holds the
     * product-level record.
     */
    public Sku matchSkuDTO;

    public long soldQuantity;

    public long midPackageAmount;

    public long maxPrice;

    public Spu spuDTO;

    public String title;

    public boolean act;

    public long primeCost;

    public int productType;

    public long quantity;

    public String batchNum;

    public String shopId;

    public int status;
}
