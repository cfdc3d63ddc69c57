/*
 * Holds the custom permission name as a string constant for this package.
 */
package com.ut.share.example;

public final class Manifest {
    public static final class permission {
        public static final String DEVICE_STATE="com.ut.permission.DEVICE_STATE";
    }
}
