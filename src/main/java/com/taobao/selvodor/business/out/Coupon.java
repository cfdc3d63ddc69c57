package com.taobao.selvodor.business.out;

import java.io.Serializable;

/**
 * “我的”页返回的优惠券信息
 */
public class Coupon implements Serializable {
}
