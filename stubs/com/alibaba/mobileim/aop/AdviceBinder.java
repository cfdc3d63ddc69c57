/* Stand-in for the IM SDK's AOP: the app binds one advice class to each pointcut. */
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    static final Map<PointCutEnum, Class<? extends Advice>> sBindings = new EnumMap<PointCutEnum, Class<? extends Advice>>(PointCutEnum.class);

    public static void bindAdvice(PointCutEnum pointCut, Class<? extends Advice> advice) {
        sBindings.put(pointCut, advice);
    }
}
