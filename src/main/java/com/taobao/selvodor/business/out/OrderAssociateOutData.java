/*
 * Holds associated orders together with a reason text and a title.
 */
package com.taobao.selvodor.business.out;

import java.util.List;

public class OrderAssociateOutData {

    /** orders */
    public List<OrderAssociateInfo> orders;
    /** 处方单审核不通过原因 */
    public String reason;
    /** 标题 */
    public String title;
	
}
