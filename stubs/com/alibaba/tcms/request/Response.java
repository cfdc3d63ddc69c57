/* Stand-in for the push SDK's HTTP response. */
package com.alibaba.tcms.request;

public class Response {
    private final boolean success;
    private final byte[] content;

    public Response(boolean success, byte[] content) {
        this.success = success;
        this.content = content;
    }

    public boolean isSuccess() {
        return success;
    }

    public byte[] getContent() {
        return content;
    }
}
