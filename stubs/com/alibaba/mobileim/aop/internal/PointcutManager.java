/*
 * Stand-in for the IM SDK's pointcut helper: holds the object the advice serves and builds, on
 * first use, the advice the app bound to the conversation-list pointcut (null when none).
 */
package com.alibaba.mobileim.aop.internal;

import com.alibaba.mobileim.aop.Advice;
import com.alibaba.mobileim.aop.AdviceObjectInitUtil;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;

public class PointcutManager<T> {
    protected T pointcut;
    private Advice mAdvice;
    private boolean mLoaded;

    public PointcutManager(T pointcut) {
        this.pointcut = pointcut;
    }

    public Advice getAdvices() {
        if (!mLoaded) {
            mLoaded = true;
            mAdvice = AdviceObjectInitUtil.initAdvice(PointCutEnum.CONVERSATION_FRAGMENT_POINTCUT,
                    pointcut instanceof Pointcut ? (Pointcut) pointcut : null);
        }
        return mAdvice;
    }
}
