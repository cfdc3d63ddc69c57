/* Stand-in for the security SDK's reflection failure. */
package com.alibaba.wireless.security.framework.utils;

public class ReflectException extends RuntimeException {
    public ReflectException(Throwable cause) {
        super(cause);
    }
}
