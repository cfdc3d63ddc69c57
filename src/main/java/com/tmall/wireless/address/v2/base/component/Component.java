/*
 * Base component whose getType reports UNKNOWN unless a subclass overrides it.
 */
package com.tmall.wireless.address.v2.base.component;

public class Component implements Identification {

    @Override
    public ComponentType getType() {
        return ComponentType.UNKNOWN;
    }
}
