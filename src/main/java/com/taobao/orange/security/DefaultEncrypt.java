/*
 * Signs request data through the Security Guard library when that library is on the classpath. A
 * check at class load records whether the library's manager class can be found. sign then gets the
 * manager for the context, passes the data under the "INPUT" key together with the app key, and
 * returns the library's signature. Missing input, an absent library or a library failure all give
 * null instead of an exception.
 */
package com.taobao.orange.security;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.taobao.orange.util.OLog;

import java.util.HashMap;

public class DefaultEncrypt implements IEncrypt {

    private static final String TAG = "DefaultEncrypt";
    private static boolean mSecurityGuardValid = false;
    static {
        try {
            // Looking the class up by name avoids a hard failure when the optional library is
            // absent; the check runs once per class load.
            Class.forName("com.alibaba.wireless.security.open.SecurityGuardManager");
            mSecurityGuardValid = true;
        } catch (ClassNotFoundException e) {
            mSecurityGuardValid = false;
        }
    }

    @Override
    public String sign(Context context, String appkey, String data, String authCode) {
        if(context == null || TextUtils.isEmpty(data) || TextUtils.isEmpty(appkey)){
            OLog.e(TAG, "sign", "data or appkey is null");
            return null;
        }
        String sign = null;

        // Without the library, the method logs and falls through to return null.
        if(!mSecurityGuardValid)
        {
            OLog.e(TAG, "no security guard exist");
        }else{
            OLog.d(TAG, "sign start");
            SecurityGuardManager sgMgr = null;
            try {
                sgMgr = SecurityGuardManager.getInstance(context);
            } catch (SecException e) {
                OLog.e(TAG, "sign", e);
            }
            // Reached with null when getInstance threw, already logged above, or returned null;
            // both cases return null.
            if(sgMgr == null){
                OLog.e(TAG, "get SecurityGuardManager null");
                return null;
            }
            ISecureSignatureComponent signComp = sgMgr.getSecureSignatureComp();
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("INPUT", data);

            SecurityGuardParamContext paramContext = new SecurityGuardParamContext();
            paramContext.appKey = appkey;
            paramContext.paramMap = paramMap;
            paramContext.requestType = 3;

            try {
                // A SecException leaves sign as null, so callers see null for any failure.
                sign = signComp.signRequest(paramContext, authCode);
            } catch (SecException e) {
                OLog.e(TAG, "sign", e);
            }

        }
        return sign;
    }
}
