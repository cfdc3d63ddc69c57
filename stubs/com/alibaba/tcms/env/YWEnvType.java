/* Stand-in for the IM SDK's server environments (the in-process server serves each alike). */
package com.alibaba.tcms.env;

public enum YWEnvType {
    TEST, ONLINE
}
