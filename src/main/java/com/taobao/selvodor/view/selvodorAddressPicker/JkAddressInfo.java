/*
 * Holds one piece of an address: a name, a two-character code, and a type constant marking it as
 * province, city, area or complete address. The static assembler validates up to three province,
 * city and area parts. It writes each part's code into its fixed two-character slot of a
 * six-character string, producing a TYPE_COMPLETE object.
 */
package com.taobao.selvodor.view.selvodorAddressPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * -----------------------------------------------------------------------
 * -------------------------------------------------
 * |省份编码--------|市编码---------|区编码--------|
 * -------------------------------------------------
 * 排布规则如上.
 *
 * JkAddressInfo对象可以由三个无填充.作用域互斥的子对象合成,实现地址拼装的功能。
 * 特点请详见@AssemableCompleteAddress函数
 */
public class JkAddressInfo {

    public static final int TYPE_COMPLETE = 1;    /* 该JkAddressInfo为完整地址JkAddressInfo    */
    public static final int TYPE_PROVINCE = 2;   /* 该JkAddressInfo为省份地址JkAddressInfo      */
    public static final int TYPE_CITY = 3;    /* 该JkAddressInfo为市地址JkAddressInfo          */
    public static final int TYPE_AREA = 4;    /* 该JkAddressInfo为区地址JkAddressInfo          */
    private String regionCode;  /* 地址编码         */
    private String regionName;  /* 地址名称         */
    private int regionType;   /* 地址类型         */

    /**
     * regionCode stays null here. setRegionCode must be called before this object goes to the
     * assembler, which rejects a null code.
     */
    public JkAddressInfo(String pRegionName, int pRegionType) {
        this.regionName = pRegionName;
        this.regionType = pRegionType;
    }

    /**
     * 把1~3个类型互不相同的JkAddressInfo对象(省、市、区)组装成一个完整地址的JkAddressInfo(类型相同的JkAddressInfo会抛出异常)
    *  @param regionArray 每个对象都不得为null, 其regionCode和regionName不得为null, regionCode必须为2位
    *  @throws Exception 数量超过3个、类型重复或不合法、编码格式错误时抛出
    */
    public static JkAddressInfo AssemableCompleteAddress(JkAddressInfo... regionArray) throws Exception {
        // Counts above three are rejected before any part is read; a call with no parts passes
        // this check.
        if (regionArray.length > 3) {
            throw new Exception("JkAddressInfo size is overflow,please make sure it is less than 3");
        }
        return assemableAddress(regionArray);
    }

    /**
     * 把JkAddressInfo数组组装成一个完整的JkAddressInfo对象
    *@param regionArray 待组装的JkAddressInfo数组
    *@return  类型为TYPE_COMPLETE的JkAddressInfo对象, 拼装后的6位编码存放在其regionName中.
    */
    private static JkAddressInfo assemableAddress(JkAddressInfo[] regionArray) throws Exception {
        // Every slot starts as '0', so a missing part leaves zeros. Province "11" plus area "05"
        // without a city gives "110005", and no parts at all give "000000".
        String tmp = "000000";
        char[] tmpRegionCodeArray = tmp.toCharArray();
        List<String> typeArray = new ArrayList<String>();
        // Argument order is irrelevant because each part is placed by its type, not its position.
        for (int i = 0; i < regionArray.length; i++) {
            int type = regionArray[i].getRegionType();
            if (type == TYPE_COMPLETE) {
                throw new Exception("There is ambigues type for Assemable JkAddressInfo");
            }
            // Rejects any value outside the three part types, for example one set through
            // setRegionType.
            if (type != TYPE_PROVINCE && type != TYPE_CITY && type != TYPE_AREA) {
                throw new Exception("There is ambigues type for Assemable JkAddressInfo");
            }
            if (regionArray[i].getRegionCode() == null) {
                throw new Exception("Address Code Format is wrong");
            }
            if (regionArray[i].getRegionName() == null) {
                throw new Exception("Address Name Format is wrong");
            }
            // Length is counted in chars, so the code must be exactly two characters; "1" or "001"
            // throws.
            char[] partCharArray = regionArray[i].getRegionCode().toCharArray();
            if (partCharArray.length != 2) {
                throw new Exception("Address Code Format is wrong");
            }
            // Types are recorded as strings, and a second part of an already seen type, such as
            // two cities, aborts the whole assembly.
            if (typeArray.contains(String.valueOf(regionArray[i].getRegionType()))) {
                throw new Exception("There is ambigues type for Assemable JkAddressInfo");
            } else {
                typeArray.add(String.valueOf(regionArray[i].getRegionType()));
            }
            if (type == TYPE_PROVINCE) {
                tmpRegionCodeArray[0] = partCharArray[0];
                tmpRegionCodeArray[1] = partCharArray[1];
            } else if (type == TYPE_CITY) {
                tmpRegionCodeArray[2] = partCharArray[0];
                tmpRegionCodeArray[3] = partCharArray[1];
            } else if (type == TYPE_AREA) {
                tmpRegionCodeArray[4] = partCharArray[0];
                tmpRegionCodeArray[5] = partCharArray[1];
            }
        }
        JkAddressInfo output = new JkAddressInfo(new String(tmpRegionCodeArray), TYPE_COMPLETE);
        return output;
    }

    public String getRegionCode() {
        return regionCode;
    }

    /**
     * 地址编码规则：
     * 1:完整地址编码一共6位
     * 2:1-2位为省级地址编码
     * 3:3-4位为市级地址编码
     * 4:5-6位为区级地址编码
     * 5:省、市、区地址的编码各为2位
     */
    public void setRegionCode(String pRegionCode) {
        this.regionCode = pRegionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String pRegionName) {
        this.regionName = pRegionName;
    }

    public int getRegionType() {
        return regionType;
    }

    public void setRegionType(int pRegionType) {
        this.regionType = pRegionType;
    }
}
