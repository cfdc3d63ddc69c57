/* Stand-in for the IM protocol codec's error: an error code and its name. */
package com.alibaba.mobileim.channel.itf;

public class PackException extends Exception {
    private final int errcode;

    public PackException(int errcode, String message) {
        super(message);
        this.errcode = errcode;
    }

    public int getErrcode() {
        return errcode;
    }
}
