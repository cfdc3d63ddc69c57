/*
 * Stand-in for the outside security SDK's error.
 */
package com.alibaba.wireless.security.open;

public class SecException extends Exception {
    public SecException(String message) {
        super(message);
    }
}
