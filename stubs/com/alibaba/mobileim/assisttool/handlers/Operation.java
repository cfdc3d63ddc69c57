/* Stand-in for the IM SDK's diagnose operation: the opcode it answers to. */
package com.alibaba.mobileim.assisttool.handlers;

public interface Operation {
    String getOperationCode();
}
