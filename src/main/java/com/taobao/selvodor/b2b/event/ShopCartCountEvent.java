/*
 * Event carrying a cart count, set when the event is constructed.
 */
package com.taobao.selvodor.b2b.event;

public class ShopCartCountEvent {
    public int count;

    public ShopCartCountEvent(int c) {
        count = c;
    }
}
