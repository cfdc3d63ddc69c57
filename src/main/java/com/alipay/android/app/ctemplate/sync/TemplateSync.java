/*
 * Receives pushed template-sync messages and stores the cashier templates they carry.
 * registSyncMessage creates one shared callback and adds it to the TemplateSyncEventHelper list if
 * it is not already there. Each event then goes to onSyncReceived, which runs saveTemplate on a
 * new thread and submits logs in a finally block. saveTemplate parses the message as a JSON array,
 * and buildTpls turns each element into a tplId-to-JSON entry through putTpl. A non-empty result
 * goes to CdynamicTemplateService.handleBirdResponse, after unGzipTemplate has decoded gzip data
 * in place and checked it against the supplied MD5.
 */
package com.alipay.android.app.ctemplate.sync;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alipay.android.app.base.util.MspContextUtil;
import com.alipay.android.app.ctemplate.CdynamicTemplateService;
import com.alipay.android.app.ctemplate.log.LogTracer;
import com.alipay.android.app.ctemplate.model.Template;
import com.alipay.android.app.framework.encrypt.MD5;
import com.alipay.android.app.statistic.StatisticManager;
import com.alipay.android.app.statistic.logfield.LogField;
import com.alipay.android.app.template.service.TemplateSyncEventHelper;
import com.alipay.android.app.template.service.TemplateSyncEventHelper.TemplateSyncEventCallback;
import com.alipay.android.app.ui.quickpay.util.DateUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateSync {
    private static TemplateSync sync = null;
    /**
     * Static and reused so that repeated registration can find it in the helper's list and not add
     * a second copy.
     */
    private static TemplateSyncEventCallback mTemplateSyncCallback = null;

    private TemplateSync() {

    }

    public static TemplateSync instance() {
        if (sync == null) {
            sync = new TemplateSync();
        }
        return sync;
    }

    /**
     * Wraps registration so any Throwable is logged instead of reaching the caller.
     */
    public void registSyncMessage() {
        try {
            registSyncMessageImpl();
        } catch(Throwable e) {
            LogTracer.getInstance().traceException("template", "TplSyncRegisterEx", e);
        }
    }

    private void registSyncMessageImpl() {
        LogTracer.getInstance().traceInfo("TemplateSync::registSyncMessageImpl", "start");
        if(mTemplateSyncCallback == null) {
            LogTracer.getInstance().traceInfo("TemplateSync::registSyncMessageImpl", "mTemplateSyncCallback == null");
            mTemplateSyncCallback = new TemplateSyncEventCallback() {
                @Override
                public void onSyncEvent(String message) {
                    LogTracer.getInstance().traceInfo("TemplateSync::registSyncMessageImpl", "received sync event from birdnest: onSyncEvent");
                    onSyncReceived(message);
                }
            };
        }
        ArrayList<TemplateSyncEventCallback> callbacks = TemplateSyncEventHelper.getInstance().getCallbacks();

        // A null list is treated as not containing the callback, so AddCallback is still called.
        if (callbacks == null || !callbacks.contains(mTemplateSyncCallback)) {
            LogTracer.getInstance().traceInfo("TemplateSync::registSyncMessageImpl", "add callback");
            TemplateSyncEventHelper.getInstance().AddCallback(mTemplateSyncCallback);
        }
    }

    /**
     * The count is traced on the caller's thread before the work moves to a background thread;
     * failures in saveTemplate are logged there and never reach the caller.
     */
    public void onSyncReceived(final String message) {
        LogTracer.getInstance().traceCount("template",
                "TplSyncReceivedCount", DateUtil.format());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogTracer.getInstance().traceInfo(
                            TemplateSync.class.getSimpleName()
                                    + "::onSyncReceived", "start saveTemplate");
                    saveTemplate(message);
                } catch (Throwable e) {
                    LogTracer.getInstance().traceException("template",
                            "TplSyncReceivedEx", e);
                } finally {
                    List<LogField> fields = LogTracer.getInstance()
                            .buildFields();
                    StatisticManager.submit(fields
                            .toArray(new LogField[] {}));
                }
            }
        }).start();
    }

    /**
     * Returns true whenever parsing completes. A malformed message makes new JSONArray throw
     * JSONException, which onSyncReceived catches. Nothing is handed to the service when no
     * element yields a template.
     */
    public boolean saveTemplate(String message) throws JSONException {
        Context context = MspContextUtil.getContext();

        JSONArray array = new JSONArray(message);
        Map<String, String> tpls = buildTpls(array);
        if (tpls != null && !tpls.isEmpty()) {
            CdynamicTemplateService service = new CdynamicTemplateService();
            service.handleBirdResponse(tpls, context, null);
        }
        return true;
    }

    private Map<String, String> buildTpls(JSONArray array)
            throws JSONException {
        // A null array gives null, which saveTemplate treats like an empty map.
        if (array == null) {
            return null;
        }

        Map<String, String> tpls = new HashMap<String, String>();
        for (int index = 0; index < array.length(); index++) {
            // getJSONObject throws on a non-object element, which aborts the whole message rather
            // than skipping that element.
            JSONObject item = array.getJSONObject(index);
            putTpl(tpls, item);
        }
        return tpls;
    }

    private void putTpl(Map<String, String> map, JSONObject item)
            throws JSONException {
        // getString throws when pl is missing. pl holds a JSON string that is parsed a second time
        // here.
        String plStr = item.getString("pl");
        if (!TextUtils.isEmpty(plStr)) {
            JSONObject pl = new JSONObject(plStr);

            String tplVersion = pl.optString("tplVersion");
            String tplId = pl.optString("tplId");
            // Elements without tplVersion are ignored without a log. Those with a version but a
            // tplId not starting with QUICKPAY only get a count logged.
            if (!TextUtils.isEmpty(tplVersion)) {
                if (!TextUtils.isEmpty(tplId) && tplId.startsWith("QUICKPAY")) {
                    Template template = new Template();
                    template.tplId = pl.optString("tplId");
                    template.tag = pl.optString("tag");
                    template.time = pl.optString("time");
                    template.data = pl.optString("data");
                    template.html = pl.optString("html");
                    template.tplVersion = pl.optString("tplVersion");
                    template.publishVersion = pl.optString("publishVersion");
                    template.format = pl.optString("format");

                    String gziped = pl.optString("gziped");
                    String md5 = pl.optString("md5");

                    // unGzipTemplate may replace template.data. The template is dropped only when
                    // it returns false and data is non-empty, which means a decode failure or an
                    // MD5 mismatch. Empty data also yields false, but that template is still
                    // stored. A later element with the same tplId overwrites an earlier one.
                    boolean unzipped = unGzipTemplate(gziped, md5, template);
                    if (!unzipped && !TextUtils.isEmpty(template.data)) {
                        return;
                    }
                    map.put(template.tplId, JSON.toJSONString(template));
                } else {
                    LogTracer.getInstance().traceCount("template",
                            "TplSyncNotForCashier", "tplId:" + tplId);
                }
            }
        }
    }

    private boolean unGzipTemplate(String gziped, String md5, Template template) {
        // Empty data leaves nothing to decode. The false returned here is accepted by putTpl,
        // because putTpl also checks for empty data.
        if (TextUtils.isEmpty(template.data)) {
            return false;
        }

        // Any gziped value other than the exact string true leaves data untouched and returns
        // true.
        if (TextUtils.equals(gziped, "true")) {
            // 下载的模版是用base64编码的
            byte[] decode = Base64.decode(template.data, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(decode);
            InputStream input = null;
            InputStreamReader reader = null;
            try {
                input = new GZIPInputStream(bais);
                reader = new InputStreamReader(input, "utf-8");
                // Reads in 100-char chunks until read returns -1 at the end of the stream.
                char[] tmpChar = new char[100];
                int n = 0;
                StringBuilder builder = new StringBuilder();
                while ((n = reader.read(tmpChar)) > 0) {
                    builder.append(tmpChar, 0, n);
                }
                String str = builder.toString();

                // The MD5 is taken over the decompressed text, not the base64 or gzip bytes, and
                // is compared to the md5 field as an exact string.
                String localMd5 = MD5.encryptMd5_32(str);
                if (!TextUtils.equals(localMd5, md5)) {
                    LogTracer.getInstance().traceException("template",
                            "TplSyncMd5Unmatch",
                            "localMd5:" + localMd5 + "md5:" + md5);
                    return false;
                }

                // data is replaced only after the check passes, so a failed template keeps its
                // base64 form and putTpl discards it.
                template.data = str;

                LogTracer.getInstance().traceInfo(
                        TemplateSync.class.getSimpleName()
                                + "::unGzipTemplate",
                        "template.data=" + template.data);
            } catch (Throwable e) {
                // Covers gzip and charset errors raised inside the try. The base64 decode runs
                // before the try, so its errors propagate out of putTpl and end the whole message.
                LogTracer.getInstance().traceException("template",
                        "TplSyncUnzipEx", e);
                return false;
            } finally {
                // The reader and the stream are closed separately, each in its own guard, so a
                // failing close is only printed and does not change the return value.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Throwable e1) {
                        LogTracer.getInstance().printExceptionStackTrace(e1);
                    }
                }
                if (input != null) {
                    try {
                        input.close();
                    } catch (Throwable e1) {
                        LogTracer.getInstance().printExceptionStackTrace(e1);
                    }
                }
            }
        }
        return true;
    }
}
