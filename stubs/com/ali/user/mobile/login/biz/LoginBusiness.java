/* Stand-in for the login SDK's login flow base: the request, the host's progress and toasts, and the result filter. */
package com.ali.user.mobile.login.biz;

import com.ali.user.mobile.base.BaseFragmentActivity;
import com.ali.user.mobile.login.filter.LoginResultFilter;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;

public class LoginBusiness {
    protected final BaseFragmentActivity mActivity;
    protected final LoginResultFilter mFilter;
    protected LoginParam mLoginParam;
    public boolean isFromRegist;
    public boolean utFromRegist;
    public String registAccount;

    public LoginBusiness(BaseFragmentActivity activity, LoginResultFilter filter) {
        mActivity = activity;
        mFilter = filter;
    }

    protected void dismissProgress() {
        if (mActivity != null) {
            mActivity.dismissProgressDialog();
        }
    }

    protected void toast(String msg, int length) {
        if (mActivity != null) {
            mActivity.toast(msg, length);
        }
    }

    /** True stops the flow: the filter says so, or the answer is not a success (3000). */
    protected boolean loginFilter(RpcResponse<LoginReturnData> response) {
        if (mFilter != null) {
            return mFilter.filter(response);
        }
        return response.code != 3000;
    }
}
