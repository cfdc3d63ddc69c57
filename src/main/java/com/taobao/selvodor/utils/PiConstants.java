/*
 * Integer codes for four service types and four color slots; TYPE_COLOR_NUM equals the number of
 * TYPE_COLOR_ values, 1 to 4.
 */
package com.taobao.selvodor.utils;

public interface PiConstants {

    int TYPE_DIABETES_MANAGE = 1;

    int TYPE_CHINESE_CARE = 2;

    int TYPE_COMMUNITY_SERVICE = 3;

    int TYPE_UNFINISHED_SERVICE = 4;

    int TYPE_COLOR_NUM = 4;

    int TYPE_COLOR_1 = 1;

    int TYPE_COLOR_2 = 2;

    int TYPE_COLOR_3 = 3;

    int TYPE_COLOR_4 = 4;
}
