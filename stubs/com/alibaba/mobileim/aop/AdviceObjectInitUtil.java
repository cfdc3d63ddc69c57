/*
 * Stand-in for the IM SDK's AOP: builds the advice bound to a pointcut through its (Pointcut)
 * constructor; null when none is bound or it cannot be built.
 */
package com.alibaba.mobileim.aop;

public class AdviceObjectInitUtil {
    public static BaseAdvice initAdvice(PointCutEnum pointCut, Pointcut pointcut) {
        Class<? extends Advice> cls = AdviceBinder.sBindings.get(pointCut);
        if (cls == null) {
            return null;
        }
        try {
            return (BaseAdvice) cls.getConstructor(Pointcut.class).newInstance(pointcut);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
