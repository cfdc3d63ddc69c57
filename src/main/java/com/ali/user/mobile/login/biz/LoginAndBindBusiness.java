/*
 * Runs a bind-and-login RPC off the UI thread and turns its reply into login state. bind keeps the
 * caller's LoginParam as mLoginParam, forces its login type and starts an AsyncTask whose
 * background step calls bindAndLogin. onPostExecute copies scene, token and extension entries from
 * the reply into that same LoginParam, asks the inherited loginFilter whether to fail, and on
 * success stores any returned bound token together with the push token. Failures send a local
 * login-fail broadcast and dismiss the progress.
 */
package com.ali.user.mobile.login.biz;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.ali.user.mobile.base.BaseFragmentActivity;
import com.ali.user.mobile.base.helper.BroadCastHelper;
import com.ali.user.mobile.base.helper.SDKExceptionHelper;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.login.filter.LoginResultFilter;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.login.service.impl.UserLoginServiceImpl;
import com.ali.user.mobile.rpc.RpcResponse;
import com.ali.user.mobile.rpc.bind.MeizuBindAccount;
import com.ali.user.mobile.rpc.exception.RpcException;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.alibaba.fastjson.JSON;

import java.util.Map;

public class LoginAndBindBusiness extends LoginBusiness {

    public LoginAndBindBusiness(BaseFragmentActivity activity, LoginResultFilter filterService) {
        super(activity, filterService);
    }
    
    public void bind(final LoginParam loginParam, final String pushToken) {
    	// The field and the parameter are one object, so the loginType change and the later
    	// updates in onPostExecute are seen by the caller.
    	mLoginParam = loginParam;
    	mLoginParam.loginType = "taobao";
        new AsyncTask<Void, Void, RpcResponse<LoginReturnData>>() {

            @Override
            protected RpcResponse<LoginReturnData> doInBackground(Void... params) {
                RpcResponse unifyLoginRes = null;
                try {
                    unifyLoginRes = bindAndLogin(pushToken, loginParam);
                } catch (RpcException e) {
                    // The exception is turned into a null result. onPostExecute then takes its
                    // null branch, which sends the failure broadcast and dismisses the progress.
                    SDKExceptionHelper.getInstance().rpcExceptionHandler(e);
                }
                return unifyLoginRes;
            }

            @Override
            protected void onPostExecute(RpcResponse<LoginReturnData> unifyLoginRes) {
                try {
                	
                	if(unifyLoginRes == null) {
        				BroadCastHelper.sendLocalBroadCast(new Intent("com.ali.user.sdk.login.FAIL"));
        				dismissProgress();
        				return;
        			}
        			
        			if(unifyLoginRes.returnValue == null && !TextUtils.isEmpty(unifyLoginRes.message)) {
        				//returnValue为空，但是message有内容，直接展示message，并发送登录失败广播
        				toast(unifyLoginRes.message, Toast.LENGTH_LONG);
        				BroadCastHelper.sendLocalBroadCast(new Intent("com.ali.user.sdk.login.FAIL"));
        				dismissProgress();
        				return;
        			}
        			
        			LoginReturnData returnData = unifyLoginRes.returnValue;
        			
        			// Scene and token from the reply replace those of any earlier attempt, and the
        			// register and found-password flags are both cleared.
        			if(returnData != null) {
        				mLoginParam.scene = returnData.scene;
        				mLoginParam.token = returnData.token;
        				mLoginParam.isFromRegister = false;
        				mLoginParam.isFoundPassword = false;
        				
        				if (returnData.extMap != null) {
        				    // Reply entries overwrite keys of the same name: externParams {a=1}
        				    // with extMap {a=2, b=3} becomes {a=2, b=3}. When externParams is null
        				    // the reply's map itself is adopted rather than copied.
        				    if (mLoginParam.externParams == null) {
        				        mLoginParam.externParams = returnData.extMap;
        				    } else {
        				        for(Map.Entry<String, String> entry : returnData.extMap.entrySet()) {
        		                    mLoginParam.externParams.put(entry.getKey(), entry.getValue());
        		                }
        				    }
                        }
        			} else {
        				// Without return data the scene and token are cleared, while
        				// isFoundPassword keeps its previous value.
        				mLoginParam.scene = null;
        				mLoginParam.token = null;
        				mLoginParam.isFromRegister = false;
        			}
        			
        			TLogAdapter.d("AliUserLoginFragment", unifyLoginRes.message);
					// A false loginFilter result takes the success path; true sends the failure
					// broadcast.
					if (!loginFilter(unifyLoginRes)) {
					    
					    // The reply's data field is itself a JSON string, parsed into a second
					    // LoginReturnData so that bindedToken can be read.
					    LoginReturnData data = JSON.parseObject(unifyLoginRes.returnValue.data, LoginReturnData.class);
					    if (data != null && !TextUtils.isEmpty(data.bindedToken)) {
                            // A failure to store the bound account is only printed and does not
                            // stop the success path.
                            try {
                                MeizuBindAccount mzBindAccount = new MeizuBindAccount(pushToken, data.bindedToken);
                                SecurityGuardManagerWraper.putBindAccount(mzBindAccount);
                            } catch (Exception e) { 
                                e.printStackTrace();
                            }
                        }
					    
					    notifySuccessPost();
					} else {
					    dismissProgress();
						Intent errorIntent = new Intent("com.ali.user.sdk.login.FAIL");
		                BroadCastHelper.sendLocalBroadCast(errorIntent);
                    }
                	
                } catch (RpcException e) {
                    // An RpcException raised while handling the reply gets the same failure
                    // broadcast and progress dismissal as a null reply, then goes to the shared
                    // handler.
                    BroadCastHelper.sendLocalBroadCast(new Intent("com.ali.user.sdk.login.FAIL"));
                    dismissProgress();
                    SDKExceptionHelper.getInstance().rpcExceptionHandler(e);
                }
            }

        }.execute();
    }

    private void notifySuccessPost(){
    }
    
    /**
     * Called from doInBackground, off the UI thread; code and message are logged when a reply
     * exists, and a null reply is returned unchanged.
     */
    private RpcResponse bindAndLogin(String pushToken, LoginParam loginParam) {
        RpcResponse response = UserLoginServiceImpl.getInstance().asoBindAndLogin(pushToken, loginParam);
        if (response != null) {
            TLogAdapter.d("LoginAndBindBusiness","code = " + response.code + ", message = " + response.message);
        }
        return response;
    }
}
