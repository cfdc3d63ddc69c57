/*
 * Process-wide static holder for the environment chosen at AddressSdk.init; environment() returns
 * null before that call.
 */
package com.tmall.wireless.address;

public class Config {

    private static AddressContext.Environment environment;

    public static void setEnvironment(AddressContext.Environment environment) {
        Config.environment = environment;
    }

    public static AddressContext.Environment environment() {
        return environment;
    }
}
