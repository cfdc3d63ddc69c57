/*
 * Stand-in for the payment cashier runtime's template transport: reads bird params, compares
 * versions and downloads templates from the payment server's template store.
 */
package com.alipay.android.app.ctemplate.transport;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alipay.android.app.base.util.MspContextUtil;
import com.alipay.android.app.ctemplate.model.Template;
import com.alipay.android.app.ctemplate.storage.TemplateStorage;
import com.alipay.android.app.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateManager {
    public enum TemplateStatus {
        ADD("A"), UPDATE("U"), FORCE("F");

        public final String mFlag;

        TemplateStatus(String flag) {
            mFlag = flag;
        }
    }

    public static class DownloadItem {
        public String mTplId;
        public String mBirdParams;
        public TemplateStatus mStatus;

        public DownloadItem(String tplId, String birdParams, TemplateStatus status) {
            mTplId = tplId;
            mBirdParams = birdParams;
            mStatus = status;
        }
    }

    /** Bird params are the JSON of a template; without a tplVersion they are not one. */
    public Template getTemplateItem(String birdParams) {
        try {
            JSONObject json = new JSONObject(birdParams);
            if (!json.has("tplVersion")) {
                return null;
            }
            Template t = new Template();
            t.tplId = json.optString("tplId");
            t.tplVersion = json.optString("tplVersion");
            t.publishVersion = json.optString("publishVersion");
            t.time = json.optString("time");
            t.tag = json.optString("tag");
            t.data = json.optString("data");
            t.html = json.optString("html");
            t.format = json.optString("format");
            return t;
        } catch (Exception e) {
            return null;
        }
    }

    public String createBirdParamsFromTemplate(Template t) {
        JSONObject json = new JSONObject();
        json.put("tplId", t.tplId);
        json.put("tplVersion", t.tplVersion);
        json.put("publishVersion", t.publishVersion);
        json.put("time", t.time);
        json.put("platform", "android");
        return json.toString();
    }

    /** Equal publish versions; an absent one counts as empty. */
    public static boolean comparePublishVersion(Template server, Template local) {
        return TextUtils.equals(nz(server.publishVersion), nz(local.publishVersion));
    }

    /** A missing local copy, another publish version or a later time needs a download. */
    public static boolean whetherNeedUpdate(Template server, Template local) {
        if (local == null) {
            return true;
        }
        return !comparePublishVersion(server, local) || nz(server.time).compareTo(nz(local.time)) > 0;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    public Map<String, Boolean> downloadTemplate(List<DownloadItem> items, Resources res, Map<String, Object> option) {
        Map<String, Boolean> status = new HashMap<String, Boolean>();
        TemplateStorage storage = new TemplateStorage(MspContextUtil.getContext());
        for (DownloadItem item : items) {
            Template t = TemplateServer.get(item.mTplId);
            status.put(item.mTplId, t != null && storage.saveTemplate(t));
        }
        return status;
    }

    public Map<String, Boolean> downloadTemplateCheckOverTime(Context context, DownloadItem item, Resources res) {
        return downloadTemplate(java.util.Collections.singletonList(item), res, null);
    }

    /** Nothing is queued for a later download here. */
    public void downloadFromCacheList(Resources res) {
    }
}
