package com.taobao.selvodor.business.in;

import com.taobao.ecoupon.network.DianApiInData;

/**
 * 个人信息查询的请求参数（除接口名与版本外没有参数）
 */
public class UserInfoApiInData extends DianApiInData {
}
