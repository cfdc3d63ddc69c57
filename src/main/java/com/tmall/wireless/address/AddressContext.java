/*
 * Abstract hook through which the host supplies the environment that AddressSdk.init stores.
 */
package com.tmall.wireless.address;

public abstract class AddressContext {
    /**
     * 当前环境
     */
    public abstract Environment environment();

    public enum Environment {PRODUCT, STAGE, TEST}

}
