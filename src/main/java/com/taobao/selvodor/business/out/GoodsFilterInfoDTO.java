/*
 * Plain holder for one filter option: a name, a description and whether it is selected.
 */
package com.taobao.selvodor.business.out;

public class GoodsFilterInfoDTO {
    /**
     * 选项名称
     */
    public String name;

    /**
     * 选项描述
     */
    public String desc;

    /**
     * 是否选择该条件
     */
    public boolean focus;
}
