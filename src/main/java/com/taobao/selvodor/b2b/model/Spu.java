/*
 * Product-level record: name, category id, images and property pairs.
 */
package com.taobao.selvodor.b2b.model;

import java.util.List;

public class Spu {

    public List<MedicineParam> propertyPairs;

    public String majorPictureUrl;

    public String id;

    public String name;

    public List<String> spuImages;

    public String categoryId;

    public String outerId;
}
