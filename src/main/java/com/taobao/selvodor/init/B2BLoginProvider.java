/*
 * Sets login provider options in the constructor by assigning inherited fields. It marks the app
 * as not Taobao, preloads WindVane, turns on the Alipay SSO, Taobao SSO and password guides, and
 * sets the Alipay SSO key.
 */
package com.taobao.selvodor.init;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;

/**
 * 配置B2B产品相关参数
 *
 */
public class B2BLoginProvider extends DefaultTaobaoAppProvider{

    public B2BLoginProvider(){
        // 预加载windvane
        needWindVaneInit = true;
        // 设置为三方app
        isTaobaoApp = false;
        // 显示登录引导界面
        this.needAlipaySsoGuide = true;
        this.needTaobaoSsoGuide = true;
        this.needPwdGuide = true;
        this.alipaySsoDesKey = "YOUR_ALIPAY_SSO_KEY";
    }
}
