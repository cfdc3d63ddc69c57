/*
 * Base type that groups the user-side log handlers; it adds no members of its own.
 */
package com.alibaba.mobileim.assisttool.handlers.user;

public abstract class LogCollection extends UserOperation {
}
