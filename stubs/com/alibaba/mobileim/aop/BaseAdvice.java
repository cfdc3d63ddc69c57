/* Stand-in for the IM SDK's AOP: base of the advices, built with the pointcut they serve. */
package com.alibaba.mobileim.aop;

public class BaseAdvice implements Advice {
    protected Pointcut pointcut;

    public BaseAdvice(Pointcut pointcut) {
        this.pointcut = pointcut;
    }
}
