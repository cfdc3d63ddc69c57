/*
 * Plain data holder whose two public fields callers fill in directly.
 */
package com.taobao.selvodor.model;

/**
 * 失效商品（或校验未通过的店铺）：名称和失效原因
 */
public class InvalidProductInfo {
    public String title;
    public String itemFailInfo;

    public InvalidProductInfo() {
    }
}
