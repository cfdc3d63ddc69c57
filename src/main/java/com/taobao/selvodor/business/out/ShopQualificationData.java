/*
 * A named image, given by its URL, for a shop qualification.
 */
package com.taobao.selvodor.business.out;

public class ShopQualificationData {
    /** 图片URL */
    public String path;
    /** 图片名字 */
    public String name;
}
