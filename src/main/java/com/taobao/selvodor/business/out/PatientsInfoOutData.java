package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 个人信息查询的返回结果
 */
public class PatientsInfoOutData implements IMTOPDataObject {
}
