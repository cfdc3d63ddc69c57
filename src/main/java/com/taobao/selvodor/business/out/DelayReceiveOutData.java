/*
 * MTOP data object whose only field reports success as a boolean.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DelayReceiveOutData implements IMTOPDataObject{
    /** 是否成功 */
    public boolean result;
}
