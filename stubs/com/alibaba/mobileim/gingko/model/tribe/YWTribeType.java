/* Stand-in for the IM SDK's group kinds. */
package com.alibaba.mobileim.gingko.model.tribe;

public enum YWTribeType {
    CHATTING_TRIBE, CHATTING_GROUP
}
