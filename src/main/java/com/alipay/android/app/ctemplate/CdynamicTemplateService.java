package com.alipay.android.app.ctemplate;

import android.content.Context;
import android.content.res.Resources;

import com.alipay.android.app.base.util.MspContextUtil;
import com.alipay.android.app.ctemplate.log.LogTracer;
import com.alipay.android.app.ctemplate.model.Template;
import com.alipay.birdnest.api.BirdNestEngine;

import java.util.Map;

/**
 * Facade over a single CdynamicTemplateEngine created per service instance. The option keys are
 * read by the engine from the option map.
 */
public class CdynamicTemplateService {

    // 同步发送/接受标志
    public static final String OPTION_SYNC_CANDIDATE = "opt_sync_candidate";

    // 同步接受结果标志
    public static final String OPTION_SYNC_RECEIVED = "opt_sync_reveived";

    // 延期下载标记,在options中传入Boolean值
    public static final String OPTION_DEFER_DOWNLOAD = "opt_defer_download";

    private CdynamicTemplateEngine mEngine;

    public CdynamicTemplateService() {
        mEngine = new CdynamicTemplateEngine();
    }

    /***
     * 检查并同步模版
     * 
     * @param response
     *            key:模版ID <br>
     *            value:服务端返回的bird_param
     * @param context
     *            上下文，用来取资源
     * @param option
     *            标记
     * @return 每个模版ID的同步结果
     *         <p>
     *         boolean true： 表示成功 <br>
     *         boolean false：表示失败
     *         </p>
     *         <br>
     */
    public Map<String, Boolean> handleBirdResponse(Map<String, String> response, Context context,
                                                   Map<String, Object> option) {
        // context must be non-null. A null or empty response gives a null result, see
        // loadTemplates.
        Resources res = context.getResources();

        Map<String, Boolean> syncStatus = mEngine.loadTemplates(response, res, option);
        return syncStatus;
    }

    /***
     * 触发模版更新
     * 
     * @param res
     *            资源
     */
    public void triggerTemplateUpdate(Resources res) {
        mEngine.triggerTemplateUpdate(res);
    }

    /**
     * 获取文件内容
     * 
     * @param tplId
     * @return
     */
    public String getTemplateData(String tplId) {
        // Passes null Resources. Dereferences the result directly, so a missing template raises
        // NullPointerException here.
        return this.mEngine.getTemplate(tplId, null).data;
    }

    /**
     * 获取文件内容
     * 
     * @param tplId
     * @param resources
     * @return
     */
    public Template getTemplate(String tplId, Resources resources) {
        return this.mEngine.getTemplate(tplId, resources);
    }

    /**
     * <p>
     * 基于BirdNest API获取版本号
     * </p>
     * 
     * @return
     */
    public static String getBirdNestVersion() {
        String birdNestVer = BirdNestEngine.getVersion();
        LogTracer.getInstance().traceInfo("CdynamicTemplateService::getBirdNestVersion",
            "birdNestVer:" + birdNestVer);
        return birdNestVer;
    }

    /**
     * <p>
     * 生成bird_param用的版本号，如："(a001)"
     * </p>
     * <p>
     * 基于BirdNest API获取版本号
     * </p>
     * 
     * @return
     */
    public static String getBirdParamsVersion() {
        String birdNestVer = getBirdNestVersion();

        // Dots are removed and the version is wrapped: "1.2.3" gives "(a123)".
        String birdParamsVer = "(a" + birdNestVer.replace(".", "") + ")";
        LogTracer.getInstance().traceInfo("CdynamicTemplateService::getBirdParamsVersion",
            "birdParamsVer:" + birdParamsVer);
        return birdParamsVer;
    }

    /***
     * <p>
     * 获取context
     * </p>
     * <p>
     * 基于MspContextUtil.getContext()
     * </p>
     * 
     * @return
     */
    public static Context getContext() {
        Context context = MspContextUtil.getContext();
        return context;
    }
}
