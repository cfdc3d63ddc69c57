/* Stand-in for the IM SDK's group record. */
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribe {
    private final String tribeName;

    public YWTribe(String tribeName) {
        this.tribeName = tribeName;
    }

    public String getTribeName() {
        return tribeName;
    }
}
