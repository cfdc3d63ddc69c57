package com.taobao.selvodor.b2b.model;

/**
 * value equals ordinal() as listed. Reordering the constants changes ordinal() but not value.
 */
public enum ProductType {
    DEFAULT(0),//默认值
    MEDICINE(1),//药品
    FOOD(2),//食品
    EQUIPMENT(3),//器械
    COMMODITY(4);//商品
    public int value;

    ProductType(int value) {
        this.value = value;
    }
}
