package com.taobao.selvodor.business.out;

import com.pnf.dex2jar2;

/**
 * 交易头部信息
 * 
 */
public class B2BUserBaseInfoOutData{
	
    public int couponCount;
    
    /**
     * Prints only couponCount. For example, 3 gives "[couponCount=3]".
     */
    @Override
	public String toString() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
		final StringBuilder sb = new StringBuilder("[");
        sb.append("couponCount=").append(couponCount);
        sb.append(']');
        return sb.toString();
	}
    
}
