/* Stand-in for the IM SDK's AOP: marks an object (a screen, a helper) that advices attach to. */
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
