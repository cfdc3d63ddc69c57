/*
 * MTOP data object whose result is the maximum refund amount as a long.
 */
package com.taobao.selvodor.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OrderMaxRefundOutData implements IMTOPDataObject {

    /** 最高退款金额 */
    public long result;
	
}
