/* Stand-in for the IM SDK's group record (the stand-in server keeps no groups). */
package com.alibaba.mobileim.gingko.model.tribe;

public interface YWTribe {
    String getTribeName();

    String getTribeIcon();

    YWTribeType getTribeType();
}
