/*
 * Picks from a SKU list the first entry deliverable to the user's city, using the city code from
 * B2BUserInfoManager.
 */
package com.taobao.selvodor.util;

import android.text.TextUtils;

import com.taobao.selvodor.b2b.model.Sku;
import com.taobao.selvodor.control.B2BUserInfoManager;

import java.util.List;

public class SkuUtil {
    public static final String ALL_COUNTRY_CITY_CODE = "999999";

    /**
     * Returns null for a null list or when nothing matches. Entries with a null district or
     * cityList are skipped, and list order decides among several matches.
     */
    public static Sku getSkuByDeliveryAreaCode(List<Sku> skuList) {
        Sku sku = null;
        if(skuList != null) {
            String currentCityCode = B2BUserInfoManager.getInstance().getCityCode();
            if(TextUtils.isEmpty(currentCityCode)) {
                //默认是北京市
                currentCityCode = "110101";
            }
            for(Sku temp :skuList){
                if(temp != null  && temp.district != null && temp.district.cityList != null &&
                        (temp.district.cityList.contains(currentCityCode) || temp.district.cityList.contains(ALL_COUNTRY_CITY_CODE))) {
                    sku = temp;
                    break;
                }
            }
            return sku;

        }
        return sku;
    }
}
