/*
 * Key and value pair used for the attribute and property lists of goods, SKU and SPU records.
 */
package com.taobao.selvodor.b2b.model;

public class MedicineParam {
    public String key;
    public String value;
}
