/*
 * Carries one public int type, which stays zero until a caller assigns it.
 */
package com.taobao.selvodor.event;

public class OrderStatusChangeEvent {
    public int type;
}
