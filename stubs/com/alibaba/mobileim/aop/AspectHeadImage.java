/* Stand-in for the IM SDK's head-image pointcut base: a head loader that chat advices attach to. */
package com.alibaba.mobileim.aop;

public class AspectHeadImage implements Pointcut {
}
