/* Stand-in for the IM SDK's conversation-list customisation point (advert banner). */
package com.alibaba.mobileim.aop.pointcuts.conversation;

public interface CustomAdvAdvice extends com.alibaba.mobileim.aop.Advice {
    void advInit(android.app.Activity activity, android.widget.ListView listView);

    void showAdv();

    void hiddenAdv();

    void advPlay();

    void destoryAdv();
}
