/*
 * Area record attached to a SKU, holding a shop id, a city list string and a status code.
 */
package com.taobao.selvodor.b2b.model;

public class District {
    public String shopId;
    public String id;
    public String cityList;
    public int status;
    public String name;
    public String remark;
}
