/*
 * Contract for login flows: starting a login from a LoginParam, opening forgot-password by
 * account, without one or by login id, and starting registration.
 */
package com.ali.user.mobile.login.biz;

import android.content.Context;

import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.register.model.RegistParam;

/**
 * 登录接口
 *
 */
public interface ILoginBusiness {
    public void login(LoginParam param);

    /**
     * @param account 建议登录账号
     */
    public void toForgetPassword(Context context, String account);
	
    public void toForgetPassword(Context context);
    
	public void toForgetPasswordWithHavanaid(Context context, String loginId);
    
    public void toRegist(Context context, RegistParam param);

}
