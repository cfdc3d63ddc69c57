/*
 * Holds a coupon count that defaults to 0; toString renders it as, for example, [couponCount=3].
 */
package com.taobao.selvodor.business.out;

/**
 * 交易头部信息
 * 
 */
public class B2BUserBaseInfoOutData{
	
    public int couponCount;
    
    @Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("[");
        sb.append("couponCount=").append(couponCount);
        sb.append(']');
        return sb.toString();
	}
    
}
