/* Stand-in for the IM SDK's AOP: marks an app customisation bound to a pointcut. */
package com.alibaba.mobileim.aop;

public interface Advice {
}
