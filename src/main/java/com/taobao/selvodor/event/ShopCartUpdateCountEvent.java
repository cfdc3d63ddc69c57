/*
 * Declares no fields or methods, so an instance conveys only its type.
 */
package com.taobao.selvodor.event;

public class ShopCartUpdateCountEvent {

}
