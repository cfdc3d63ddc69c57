/* Stand-in for the IM SDK's chat-fragment base: a support Fragment that is the pointcut of the chat advices. */
package com.alibaba.mobileim.aop;

import android.support.v4.app.Fragment;

public class AspectChattingFragment extends Fragment implements Pointcut {
}
