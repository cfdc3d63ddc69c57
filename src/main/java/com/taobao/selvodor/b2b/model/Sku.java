/*
 * One SKU of goods: price and quantity as longs, promotion data in activeDTO, a property list, and
 * an area record in district.
 */
package com.taobao.selvodor.b2b.model;

import java.util.List;

public class Sku {

    public String skuId;

    public ActiveInfo activeDTO;

    public String areaId;

    public long price;

    public String sellerId;
    public String outerId;

    public long quantity;

    public String channel;

    public String itemId;

    public List<MedicineParam> propertyList;

    public String features;

    public District district;
}
