/*
 * Stand-in for the outside scan SDK's code kinds: a QR code, a product bar code, a medicine
 * (supervision) code.
 */
package com.taobao.ma.common.result;

public enum MaType {
    QR, PRODUCT, MEDICINE
}
