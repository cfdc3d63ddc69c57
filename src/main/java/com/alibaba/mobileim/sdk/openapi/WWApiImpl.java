/*
 * Implements the send path: sendReq checks that the receiving package is signed with the embedded
 * signature, asks the request to validate itself, writes it into a Bundle and hands that to
 * ShareHelper.send with SDK version 270. A passed signature check is cached in signatureValid, so
 * later sendReq calls skip the package lookup, and the flag is only ever set to true.
 * isVersionSupported is a separate query on the installed package's versionCode and is not called
 * by sendReq.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.mobileim.sdk.share.ShareHelper;

/**
 * 千牛第三方应用和千牛通信主类
 */
public class WWApiImpl implements WWApi {
    private Context mContext;
    private String appId;
    /**
     * Set to true once checkSignatures passes or ignoreSign is on, and never reset, so it lasts
     * for the life of this instance.
     */
    private boolean signatureValid;
    private boolean ignoreSign;
    private static final String TAG = WWApiImpl.class.getSimpleName();

    protected WWApiImpl(Context context, String appId, boolean ignoreSignCheck) {
        mContext = context;
        this.appId = appId;
        ignoreSign = ignoreSignCheck;
    }

    @Override
    public boolean isSignatureValid() {
        boolean valid = false;
        try {
            // A missing package throws NameNotFoundException and gives false, even with ignoreSign
            // set, because checkSignatures is reached only after the lookup succeeds.
            PackageInfo packInfo = mContext.getPackageManager()
                    .getPackageInfo("com.alibaba.mobileim", PackageManager.GET_SIGNATURES);
            if (packInfo != null) {
                Signature[] signatures = packInfo.signatures;
                valid = checkSignatures(signatures);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return valid;
    }

    @Override
    public boolean isVersionSupported() {
        boolean supported = false;
        try {
            PackageInfo packInfo = mContext.getPackageManager()
                    .getPackageInfo("com.alibaba.mobileim", 0);
            if (packInfo != null) {
                int versionCode = packInfo.versionCode;
                // Any installed build with versionCode 270 or higher passes; e.g. 269 gives false
                // and 270 gives true.
                if (270 <= versionCode) {
                    supported = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return supported;
    }

    /**
     * Returns true when ignoreSign is set; otherwise true only if some non-null entry's
     * toCharsString() text equals the embedded string exactly. A null or empty array, or one
     * holding only null entries, gives false.
     */
    private boolean checkSignatures(Signature[] paramArrayOfSignature) {
        boolean ret = true;
        if (ignoreSign) {
            Log.d(TAG, "ignore signature");
            ret = true;
            signatureValid = true;
        } else {
            String realSignature = "3082022b30820194a00302010202044c7232f2300d06092a864886f70d010105050030593111300f060355040813087a68656a69616e673111300f0603550407130868616e677a686f753110300e060355040a1307616c6962616261310f300d060355040b1306616c6979756e310e300c06035504031305616c6977773020170d3130303832333038333630325a180f32313130303733303038333630325a30593111300f060355040813087a68656a69616e673111300f0603550407130868616e677a686f753110300e060355040a1307616c6962616261310f300d060355040b1306616c6979756e310e300c06035504031305616c69777730819f300d06092a864886f70d010101050003818d0030818902818100abd42ebef34927a6c58535563fbd06debadaef61b2f2100cc145c456ef2cb6875e82b278e3d7d57686a91d713e572df4652938868a9d12ce41bee1b072bc5fc2f8a6937df00bb93a5e89d4e65a03b6892ca9d9c829fdff00f94067d9948f8b19170aaa7e8a7dcf4a1714d5636f2ba8a6d9ac7379e324207f8e5a1c15291d8ae70203010001300d06092a864886f70d010105050003818100a6c4cdc7508b96c6a59a0f6c3d6e9437cac4ab1c7802c5484f708519b19f79dafb681283c4789ab8d6cf06329e8e165641ffcb7f28f1260c7226c1fc1c0c3d84c6d526e95d39c49f63d0a5190c1cae483a43f280285d27019013e48a4ee10cf7a8ab79218b1390bced96d4637ba65245a0a6424e496f9b1aeaf68c64d2bfa9ec";
            if (paramArrayOfSignature != null) {// 签名不为空时
                ret = false;
                for (Signature localSignature : paramArrayOfSignature) {
                    if (localSignature == null) {
                        continue;
                    }
                    String curSignature = localSignature.toCharsString();
                    if (realSignature.equals(curSignature)) {// 校验通过
                        ret = true;
                        signatureValid = true;
                        break;
                    }
                }
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public int sendReq(BaseReq req) {
        // Result codes: -1 signature check failed, -2 arguments invalid, 0 activity started, and
        // -3 when ShareHelper.send returns false.
        int error = -3;
        // The signature is checked before the arguments, so a failed signature reports -1 even for
        // an invalid request; req must be non-null, or checkArgs throws NullPointerException.
        if (!signatureValid) {// 签名检查
            if (!isSignatureValid()) {
                Log.w(TAG, "sendReq failed for wx app signature check failed");
                return -1;
            }
        }

        if (!req.checkArgs()) {// 参数检查
            Log.w(TAG, "sendReq failed for checkArgs failed");
            return -2;
        }
        Bundle data = new Bundle();
        // toBundle runs only after checkArgs has passed, which keeps MessageRequest from throwing
        // on a null message.
        req.toBundle(data);
        boolean suc = ShareHelper.send(mContext, appId, data, 270);
        if (suc) {
            error = 0;
        }
        return error;
    }

}
