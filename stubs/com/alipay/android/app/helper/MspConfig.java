/* Stand-in for the payment cashier runtime's config: logs folder, server RSA key, last server params. */
package com.alipay.android.app.helper;

import com.alipay.android.app.sys.GlobalContext;

import java.io.File;

public class MspConfig {
    private String mRsaPublicKey;
    private String mLastMspParams;

    public static MspConfig create() {
        return new MspConfig();
    }

    public String getLogsPath() {
        return new File(GlobalContext.getInstance().getContext().getFilesDir(), "msp_logs").getAbsolutePath();
    }

    public void setRsaPublicKey(String key) {
        mRsaPublicKey = key;
    }

    public String getRsaPublicKey() {
        return mRsaPublicKey;
    }

    public void updateLastMspParams(String params) {
        mLastMspParams = params;
    }
}
