/*
 * MTOP data object holding a single code string, null until set.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ArriveCodeOutData implements IMTOPDataObject {
    /** 密码 */
    public String code;
}
