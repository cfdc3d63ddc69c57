/*
 * Contract for anything that reports its ComponentType through getType.
 */
package com.tmall.wireless.address.v2.base.component;

public interface Identification {
    ComponentType getType();
}
