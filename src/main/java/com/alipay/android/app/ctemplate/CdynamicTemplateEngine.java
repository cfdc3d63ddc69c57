/*
 * Decides, for each template ID in a server response, whether the stored template is kept,
 * replaced by data sent inline, or must be downloaded, and reports a success flag per ID.
 * loadTemplates turns each bird parameter string into a server template, falling back to the
 * default string from birdParams. It compares that template with the stored one through one of two
 * checkTplStatus overloads, which save inline data or queue DownloadItems. It then hands the queue
 * to TemplateManager and lowers the flags of failed new or forced downloads. triggerTemplateUpdate
 * separately drains TemplateManager's cached download list on a background thread and submits the
 * collected statistics.
 */
package com.alipay.android.app.ctemplate;

import android.content.res.Resources;
import android.text.TextUtils;

import com.alipay.android.app.base.util.MspContextUtil;
import com.alipay.android.app.ctemplate.log.LogTracer;
import com.alipay.android.app.ctemplate.model.Template;
import com.alipay.android.app.ctemplate.storage.TemplateStorage;
import com.alipay.android.app.ctemplate.transport.TemplateManager;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.statistic.logfield.LogField;
import com.alipay.android.app.sys.DeviceInfo;
import com.alipay.android.app.ui.quickpay.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模版下载引擎，集成了模版更新处理流程<br/>
 * 包含内部模版更新，外部模版更新
 * 
 */
public class CdynamicTemplateEngine {
    /**
     * Parses bird parameter strings into Template objects and performs downloads; also used from
     * the thread started by triggerTemplateUpdate.
     */
    private TemplateManager tplMgr;
    private TemplateStorage tplStorage;

    public CdynamicTemplateEngine() {
        this.tplMgr = new TemplateManager();
        this.tplStorage = new TemplateStorage(MspContextUtil.getContext());
    }

    /**
     * Only a Boolean value counts: a null map, a missing key, or a value of another type such as
     * the string "true" all give false.
     */
    private boolean isDeferDownload(Map<String, Object> option) {
        boolean deferDownload = false;
        if (option != null && option.containsKey(CdynamicTemplateService.OPTION_DEFER_DOWNLOAD)) {
            Object o = option.get(CdynamicTemplateService.OPTION_DEFER_DOWNLOAD);
            if (o instanceof Boolean) {
                deferDownload = (Boolean) o;
            }
        }
        return deferDownload;
    }

    /***
     * 检查并同步模版
     * 
     * @param response
     *            key:模版ID<br>
     *            value:服务端返回的bird_param
     * @param res
     *            资源
     * @param option
     *            标记
     * @return 每个模版ID是否同步成功，response为空时返回null
     *         <p>
     *         true： 表示成功;
     *         </p>
     *         <p>
     *         false：表示失败
     *         </p>
     */
    public Map<String, Boolean> loadTemplates(Map<String, String> response, Resources res,
                                              Map<String, Object> option) {
        Map<String, Boolean> syncCandidate = null;
        // A null or empty response yields null rather than an empty map, so callers must check for
        // null.
        if (response == null || response.isEmpty()) {
            LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::handleBirdResponse",
                "response is null or empty");
            return syncCandidate;
        } else {

            // 同步处理标志

            boolean deferDownload = isDeferDownload(option);

            // Holds one entry per response key; each starts as the check result and may later be
            // lowered to false by the download outcome.
            syncCandidate = new HashMap<String, Boolean>();

            // 下载列表，批量下载
            List<TemplateManager.DownloadItem> itemList = new ArrayList<TemplateManager.DownloadItem>();
            String tplId;
            String birdParams;
            Template serverTpl;
            // 临时遍历器
            for (Map.Entry<String, String> entity : response.entrySet()) {
                tplId = entity.getKey();
                LogTracer
                    .getInstance()
                    .traceInfo("CdynamicTemplateEngine::handleBirdResponse", "tplId:" + tplId);
                // A null or empty ID is recorded as failed (HashMap accepts a null key) and is
                // skipped before any parsing or storage access.
                if (TextUtils.isEmpty(tplId)) {
                    syncCandidate.put(tplId, false);
                    LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::handleBirdResponse",
                        "tplId is null for " + entity.getValue());
                    continue;
                }

                // 验证传来的birdParams是否合法，组装完整的birdParams
                birdParams = this.buildBirdParams(tplId, entity.getValue(), res);

                // 构造模版对象
                serverTpl = this.buildServerTpl(tplId, birdParams, res);

                // Read directly from storage rather than through getTemplate, so an exception here
                // is not swallowed and leaves loadTemplates.
                Template localTpl = this.tplStorage.getTemplate(tplId, res);
                LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::handleBirdResponse",
                    "localTpl: " + localTpl);
                // With no stored copy, the overload that can return false is used; with a stored
                // copy, the other overload always reports true, even when it queues a download.
                boolean result = localTpl == null ? checkTplStatus(tplId, serverTpl, res, itemList)
                    : checkTplStatus(tplId, serverTpl, localTpl, res, itemList);
                syncCandidate.put(tplId, result);
            }

            // 下载并保存
            Map<String, Boolean> itemStatus = new HashMap<String, Boolean>(0);
            // When every template was kept or saved inline, nothing is downloaded, itemStatus
            // stays empty and the reset loop changes nothing.
            if (!itemList.isEmpty()) {
                // 是否后台异步下载列表中的第一条
                if (deferDownload) {
                    // In deferred mode only the first queued item is passed on, so the other
                    // queued IDs are absent from itemStatus and keep their earlier results.
                    itemStatus = tplMgr.downloadTemplateCheckOverTime(MspContextUtil.getContext(),
                        itemList.get(0), res);
                } else {
                    // 下载所有列表
                    itemStatus = tplMgr.downloadTemplate(itemList, res, option);
                }

            }

            // 根据返回结果，重置模板状态
            String tTplId;
            // Only ADD and FORCE items whose ID maps to false are lowered. An UPDATE failure keeps
            // true, and IDs missing from itemStatus keep their check result. Example: items A
            // (ADD) and B (UPDATE), both reported false, leave A false and B true.
            for (TemplateManager.DownloadItem item : itemList) {
                tTplId = item.mTplId;

                // 新增或强制更新的模版下载失败, 则设为未更新过.
                if (itemStatus.containsKey(tTplId) && itemStatus.get(tTplId) == false
                    && (item.mStatus == TemplateManager.TemplateStatus.ADD
                        || item.mStatus == TemplateManager.TemplateStatus.FORCE)) {
                    syncCandidate.put(tTplId, false);
                }
            }

        }
        return syncCandidate;
    }

    /**
     * Returns the given string unchanged unless it is null or empty; in that case the default from
     * birdParams is substituted and the substitution is logged as an exception trace.
     */
    private String buildBirdParams(String tplId, String birdParams, Resources res) {
        LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::buildBirdParams",
            "ori birdParams:" + birdParams);

        // 如birdParams为空，则使用默认birdParams
        if (TextUtils.isEmpty(birdParams)) {
            birdParams = this.birdParams(tplId, res);
            LogTracer.getInstance().traceException("template",
                "TplManagerBirdParamsNull",
                "birdParams is null. tplId=" + tplId + ", birdParams=" + birdParams);
        }

        return birdParams;
    }

    private Template buildServerTpl(String tplId, String birdParams, Resources res) {
        Template serverTpl = null;

        // Trimmed before parsing; never null here, because buildBirdParams substitutes a default
        // for empty input.
        serverTpl = this.tplMgr.getTemplateItem(birdParams.trim());// （生成本地birdParams对象用来做比较）
        // If the server string cannot be parsed, the default parameters are parsed instead. That
        // second result is used unchecked; if it is null, the serverTpl.data access in
        // checkTplStatus throws and is caught there.
        if (serverTpl == null) {
            // 错误统计，当前birdParams匹配不成功，使用兜底birdParams
            serverTpl = this.tplMgr.getTemplateItem(this.birdParams(tplId, res));
            LogTracer.getInstance().traceException("template",
                "TplManagerBirdParamsIllegal",
                "birdParams is Illegal. tplId=" + tplId + ", birdParams=" + birdParams);
        }

        return serverTpl;
    }

    /**
     * 检查模板(本地无模板)
     * 
     * @param tplId
     * @param serverTpl
     * @param res
     * @param itemList
     * @return
     */
    private boolean checkTplStatus(String tplId, Template serverTpl, Resources res,
                                   List<TemplateManager.DownloadItem> itemList) {
        // Result when nothing is stored locally: true if inline data was saved or a download was
        // queued, false if no update is needed or any step throws. The save outcome itself only
        // reaches the trace log.
        boolean result = true;
        try {
            if (!TextUtils.isEmpty(serverTpl.data)) {
                LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::checkTplStatus_1",
                    "serverTpl.data is not empty");
                serverTpl.data = serverTpl.data.trim();
                boolean isSaveOK = this.saveTemplate(serverTpl);
                // NULL stands in for the missing local version in the trace name; for ID T1,
                // publishVersion 2 and time 100 the name is T1-NULL-2100.
                String winName = tplId + "-NULL-" + serverTpl.publishVersion + serverTpl.time;
                LogTracer.getInstance().traceTemplate(winName, DeviceInfo.getAPN(),
                    TemplateManager.TemplateStatus.ADD.mFlag, isSaveOK ? "T" : "F", DateUtil.format());
                LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::checkTplStatus_1",
                    "save serverTpl, result:" + isSaveOK);
                result = true;
            } else {
                if (TemplateManager.whetherNeedUpdate(serverTpl, null)) {
                    LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::checkTplStatus_1",
                        "need update serverTpl");
                    String downloadBirdParams;
                    // Without a publish version the template's own parameters cannot be built, so
                    // the default parameters for this ID are used for the download.
                    if (TextUtils.isEmpty(serverTpl.publishVersion)) {
                        // 本地模版不存在,传入兜底publishVersion
                        downloadBirdParams = this.birdParams(tplId, res);
                    } else {
                        downloadBirdParams = this.tplMgr.createBirdParamsFromTemplate(serverTpl);
                    }

                    itemList.add(new TemplateManager.DownloadItem(tplId, downloadBirdParams,
                        TemplateManager.TemplateStatus.ADD));
                    result = true;
                } else {
                    LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::checkTplStatus_1",
                        "don't need update serverTpl");
                    result = false;
                }
            }
        } catch (Throwable e) {
            LogTracer.getInstance().traceException("template", "TplManagerCheckTpl_1_Ex", e);
            result = false;
        }
        return result;
    }

    /**
     * 检查模板(本地有模型)
     * 
     * @param tplId
     * @param serverTpl
     * @param localTpl
     * @param res
     * @param itemList
     */
    private boolean checkTplStatus(String tplId, Template serverTpl, Template localTpl,
                                   Resources res, List<TemplateManager.DownloadItem> itemList) {
        // Every path, including a caught exception, returns true; problems surface only in the
        // trace log and in the later download status.
        try {
            if (!TextUtils.isEmpty(serverTpl.data)) {
                LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::checkTplStatus_2",
                    "serverTpl.data is not empty");

                // 保存服务端返回的data
                serverTpl.data = serverTpl.data.trim();
                boolean isSaveOK = this.saveTemplate(serverTpl);
                // The trace name carries both versions: a stored version 2 at time 100 replaced by
                // version 3 at time 200 gives T1-2100-3200.
                String winName = tplId + "-" + localTpl.publishVersion + localTpl.time + "-"
                                 + serverTpl.publishVersion + serverTpl.time;
                LogTracer.getInstance().traceTemplate(winName, DeviceInfo.getAPN(),
                    TemplateManager.TemplateStatus.UPDATE.mFlag, isSaveOK ? "T" : "F", DateUtil.format());
                LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::checkTplStatus_2",
                    "save serverTpl, result:" + isSaveOK);
            } else {
                if (TemplateManager.whetherNeedUpdate(serverTpl, localTpl)) {
                    LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::checkTplStatus_2",
                        "need update serverTpl");
                    String birdParamsDwnld;
                    if (TextUtils.isEmpty(serverTpl.publishVersion)) {
                        // 服务端模版无publishVersion,使用兜底birdParams
                        birdParamsDwnld = this.birdParams(tplId, res);
                    } else {
                        birdParamsDwnld = this.tplMgr.createBirdParamsFromTemplate(serverTpl);
                    }
                    TemplateManager.TemplateStatus status = TemplateManager.TemplateStatus.UPDATE;
                    // When comparePublishVersion returns false the item is queued as FORCE rather
                    // than UPDATE, so a failed download lowers this ID's flag in loadTemplates.
                    if (!TemplateManager.comparePublishVersion(serverTpl, localTpl)) {
                        status = TemplateManager.TemplateStatus.FORCE;
                    }

                    itemList.add(new TemplateManager.DownloadItem(tplId, birdParamsDwnld, status));
                } else {
                    LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::checkTplStatus_2",
                        "don't need update serverTpl");
                }
            }
        } catch (Throwable e) {
            LogTracer.getInstance().traceException("template", "TplManagerCheckTpl_2_Ex", e);
        }
        return true;
    }

    /***
     * 触发模版更新
     * 
     * @param res
     *            资源
     */
    public void triggerTemplateUpdate(final Resources res) {
        // Without resources no thread is started and the call only logs.
        if (res == null) {
            LogTracer.getInstance().traceInfo("CdynamicTemplateEngine::triggerTemplateUpdate",
                "res == null");
        } else {
            // 开启异步线程去触发下载
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs on a new thread, so the caller returns at once; any Throwable from the
                    // download is logged rather than propagated.
                    try {
                        // 下载本地缓存队列
                        tplMgr.downloadFromCacheList(res);
                    } catch (Throwable e) {
                        LogTracer.getInstance().printExceptionStackTrace(e);
                    } finally {
                        // 统计日志,提交到统计模块
                        List<LogField> fieldlist = LogTracer.getInstance().buildFields();
                        StatisticManager.submit(fieldlist.toArray(new LogField[0]));
                    }
                }
            })).start();
        }
    }

    /**
     * 取Bird参数
     * 
     * @return
     */
    public String birdParams(String tplId, Resources res) {
        // For an empty ID, or an ID with no stored template, the result is a JSON object holding
        // only the BirdNest version and the android platform. Otherwise the parameters are derived
        // from the stored template.
        StringBuilder sb = new StringBuilder();
        Template template;
        if (TextUtils.isEmpty(tplId)) {
            sb.append("{\"tplVersion\":\"");
            sb.append(CdynamicTemplateService.getBirdNestVersion());
            sb.append("\", \"platform\":\"android\"}");
        } else {
            template = getTemplate(tplId, res);
            if (template == null) {
                sb.append("{\"tplVersion\":\"");
                sb.append(CdynamicTemplateService.getBirdNestVersion());
                sb.append("\", \"platform\":\"android\"}");
            } else {
                sb.append(this.tplMgr.createBirdParamsFromTemplate(template));
            }
        }

        return sb.toString();
    }

    public boolean saveTemplate(Template serverTpl) {

        return this.tplStorage.saveTemplate(serverTpl);

    }

    /**
     * 获取文件内容
     * 
     * @param tplId
     * @param resources
     * @return
     */
    public Template getTemplate(String tplId, Resources resources) {
        // Any Exception from storage is discarded and reported as null, the same result as an
        // absent template, so birdParams then falls back to the default form.
        Template template = null;
        try {
            template = this.tplStorage.getTemplate(tplId, resources);
        } catch (Exception e) {
        }

        return template;
    }

}
