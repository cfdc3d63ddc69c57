/*
 * Wraps the security library's SecretUtil in a process-wide singleton that computes request
 * signatures and login tokens. init must run before any signing call, because it creates the
 * SecretUtil, starts the library's asynchronous native setup and registers the host names. getSign
 * dispatches on a type constant to either the MTOP or the TOP signing path. Every path passes the
 * transparent arguments to the library as bytes inside a DataContext.
 */
package com.taobao.diandian.apirequest;

import android.content.ContextWrapper;

import com.taobao.diandian.util.StringUtils;
import com.taobao.securityjni.DnameManager;
import com.taobao.securityjni.GlobalInit;
import com.taobao.securityjni.SecretUtil;
import com.taobao.securityjni.tools.DataContext;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.TreeMap;

public class SecurityManager {
    public static final int TYPE_SIGN_MTOP = 0;
    public static final int TYPE_SIGN_TOP = 1;
    /**
     * Host names registered with DnameManager during init.
     */
    private String[] dnsName = {"api.m.shop.example", "s.m.shop.example", "api.s.m.shop.example"};
    private SecretUtil mSecretUtil;

    /**
     * The instance is built when this holder class is first loaded, on the first getInstance call,
     * and the JVM's class initialisation makes that thread-safe.
     */
    private static class SingletonHolder {
        private static SecurityManager instance = new SecurityManager();

        private SingletonHolder() {
        }
    }

    private SecurityManager() {
    }

    public void init(ContextWrapper cw) {
        this.mSecretUtil = new SecretUtil(cw);
        GlobalInit.GlobalSecurityInitAsyncSo(cw);
        DnameManager.RegisterName(this.dnsName);
    }

    public static SecurityManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Type 0 requires the map to be a HashMap and type 1 a TreeMap, or the casts throw
     * ClassCastException; any other type returns null.
     */
    public String getSign(int type, AbstractMap<String, String> extParamtersMap, String transparentArgs) {
        switch (type) {
            case 0:
                return getMTopSign((HashMap) extParamtersMap, transparentArgs);
            case 1:
                return getTopSing((TreeMap) extParamtersMap, transparentArgs);
            default:
                return null;
        }
    }

    private String getMTopSign(HashMap<String, String> extParamtersMap, String transparentArgs) {
        String sign = null;
        // A null map skips signing and returns null.
        if (extParamtersMap != null) {
            // Only non-empty entries are copied, renamed from lowercase request keys to uppercase
            // names, for example t becomes TIME; absent keys are simply left out.
            HashMap<String, String> signParams = new HashMap<>();
            if (!StringUtils.isEmpty(extParamtersMap.get("api"))) {
                signParams.put("API", extParamtersMap.get("api"));
            }
            if (!StringUtils.isEmpty(extParamtersMap.get("data"))) {
                signParams.put("DATA", extParamtersMap.get("data"));
            }
            if (!StringUtils.isEmpty(extParamtersMap.get("ecode"))) {
                signParams.put("ECODE", extParamtersMap.get("ecode"));
            }
            if (!StringUtils.isEmpty(extParamtersMap.get("imei"))) {
                signParams.put("IMEI", extParamtersMap.get("imei"));
            }
            if (!StringUtils.isEmpty(extParamtersMap.get("imsi"))) {
                signParams.put("IMSI", extParamtersMap.get("imsi"));
            }
            if (!StringUtils.isEmpty(extParamtersMap.get("t"))) {
                signParams.put("TIME", extParamtersMap.get("t"));
            }
            if (!StringUtils.isEmpty(extParamtersMap.get("v"))) {
                signParams.put("V", extParamtersMap.get("v"));
            }
            DataContext dataCtx = new DataContext();
            // transparentArgs must be non-null because getBytes is called on it, and it is encoded
            // with the default charset.
            dataCtx.extData = transparentArgs.getBytes();
            sign = this.mSecretUtil.getSign(signParams, dataCtx);
        }
        return sign;
    }

    private String getTopSing(TreeMap<String, String> extParamtersMap, String transparentArgs) {
        String sign = null;
        if (extParamtersMap != null) {
            DataContext dataCtx = new DataContext();
            dataCtx.extData = transparentArgs.getBytes();
            // The sorted map is passed as is, without the key renaming used on the MTOP path.
            sign = this.mSecretUtil.getTopSign(extParamtersMap, dataCtx);
        }
        return sign;
    }

    public String getLoginTopToken(String sessionKey, String appKey, String transparentArgs) {
        String token = null;
        // If either key is empty or null, null is returned without calling the library.
        if (!StringUtils.isEmpty(sessionKey) && !StringUtils.isEmpty(appKey)) {
            DataContext dataCtx = new DataContext();
            dataCtx.extData = transparentArgs.getBytes();
            token = this.mSecretUtil.getLoginTopToken(sessionKey, appKey, dataCtx);
        }
        return token;
    }
}
