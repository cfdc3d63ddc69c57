/* Stand-in for the push SDK's HTTP methods. */
package com.alibaba.tcms.request;

public enum HttpMethod {
    GET, POST
}
