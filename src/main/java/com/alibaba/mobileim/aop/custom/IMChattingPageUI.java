/*
 * Each hook here returns false, null or 0, or has an empty body, so a subclass overrides only the
 * hooks it wants to change. The advice is tied to the pointcut passed to the constructor.
 */
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;

/**
 * 聊天界面的UI切面：应用继承后覆盖标题栏、输入栏和图片样式，并绑定到 CHATTING_FRAGMENT_UI_POINTCUT。
 * 默认值即聊天界面自身的样式。
 */
public class IMChattingPageUI extends BaseAdvice {

    public IMChattingPageUI(Pointcut pointcut) {
        super(pointcut);
    }

    public boolean needHideTitleView(Fragment fragment, YWConversation conversation) {
        return false;
    }

    /**
     * 返回null时使用默认标题栏。
     */
    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        return null;
    }

    public boolean needHideChattingReplyBar(YWConversation conversation) {
        return false;
    }

    public boolean needRoundChattingImage() {
        return false;
    }

    /**
     * 图片圆角半径，单位dp。
     */
    public float getRoundRadiusDps() {
        // Returns 0, so there is no radius unless a subclass overrides this.
        return 0;
    }

    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment, YWConversation conversation) {
    }

    public void onDestroy(Fragment fragment, YWConversation conversation) {
    }

    /**
     * 界面销毁后释放切点。
     */
    public void onDestory() {
        // Separate from the empty onDestroy above, which takes arguments; only this method clears
        // the inherited pointcut field.
        pointcut = null;
    }
}
