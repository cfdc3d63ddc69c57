/* Stand-in for the payment cashier runtime's engine interface that the host implements. */
package com.alipay.android.app.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.alipay.android.app.flybird.ui.FlybirdEventListener;
import com.alipay.android.app.json.JSONObject;
import com.alipay.android.app.plugin.callback.MspDownloadCallback;
import com.alipay.android.app.template.service.DynamicTemplateService;

public interface IMspEngine {
    String getTrId();

    void faceAuth(String faceVerifyId, FlybirdEventListener listener);

    Context getContext();

    void initAuthToken();

    String getUserId();

    String getCertsn();

    Resources getResources(Activity context);

    void share(Activity context, JSONObject info);

    void destroyMsp();

    boolean checkLoginStatus();

    void clearCheckLoginStatus();

    void verifyId(String userId, String verifyId, String faceAuthString, FlybirdEventListener listener);

    String getAlipayLocaleDes();

    String getApdidToken(Context context);

    void printLog(String log, int logLevel);

    String getExtractData();

    void userFeedback(String tag, String extinfo, String desc);

    void userFeedBack(String userId, String payId, String tag);

    void performanceBuilder(String flag);

    boolean checkAuthority(boolean readOnly);

    void resetResource();

    void registerCutPoint();

    void startWatchApp();

    void startBraceletApp();

    void startWalletApp(String appId, Bundle bundle);

    void startFingerprintProtocol();

    void download(Context context, String downloadUrl, MspDownloadCallback downloadCallback);

    String getPackageName(Context context);

    void cleanFpCache();

    int processUri(Uri uri);

    DynamicTemplateService getDynamicTemplateService();

    void onException(Throwable e);

    void loadProperties(Context context);

    void hardwarePayOpt(int opType, String userId);

    void startTTSReq(int payType, float totalAmount, String recevierName);

    void stopTTSReq();

    void walletBehaviorLog(String behaviourType, String behaviourId, String description, String behaviourPoint,
            String operationType, String spm_4_0, String spm_4_1, String isVisible, String position,
            String phoneModel, String status);

    ClassLoader findClassLoaderByBundleName(String bundleName);

    void renderH5View(Activity containerActivity, ViewGroup container, String cacheKey, String renderData, String url);

    String getSecDataForMsp();

    void unifiedStartByVerifyId(int bizId, String verifyId, String verifyData, String actionData,
            FlybirdEventListener listener);

    Activity getVidTopActivity();

    String getVIData(String token);
}
