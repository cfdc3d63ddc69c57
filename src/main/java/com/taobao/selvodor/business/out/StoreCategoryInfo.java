/*
 * Pairs a store category's id with its display name in two public string fields.
 */
package com.taobao.selvodor.business.out;

public class StoreCategoryInfo {
    /**
     * 包括中西药，中成药等
     */
    public String categoryId;
    public String categoryName;

}
