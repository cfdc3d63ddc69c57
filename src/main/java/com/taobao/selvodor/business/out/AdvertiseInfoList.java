/*
 * Wraps a list of AdvertiseInfo entries; result stays null until set.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

public class AdvertiseInfoList{
    /**
     * 广告信息列表
     */
    public List<AdvertiseInfo> result;


}
