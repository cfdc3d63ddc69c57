/* Stand-in for the identity check SDK's result listener. */
package com.alipay.mobile.verifyidentity.callback;

import com.alipay.mobile.verifyidentity.data.VerifyIdentityResult;

public interface VIListenerByVerifyId {
    void onVerifyResult(String resultStatus, String args1, String args2, VerifyIdentityResult result);
}
