/*
 * Serializable MTOP data object holding two filter option lists, bandList and specificationList.
 */
package com.taobao.selvodor.business.out;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GoodsFilterOutData implements Serializable,IMTOPDataObject{
    public List<GoodsFilterInfoDTO> bandList;
    public List<GoodsFilterInfoDTO> specificationList;



}
