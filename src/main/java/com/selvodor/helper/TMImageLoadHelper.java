/*
 * Reads the "mui" entry from the config center at init and configures image loading from it. It
 * registers a supplier that re-reads and parses that entry on each call, and when the entry's
 * cdnConvergency block is enabled it stores the destination domain, source domains and excluded
 * paths in static fields and installs a converter on TMImageView that rewrites matching image
 * hosts. It then compares the entry's imageCacheVersion with the one saved in shared preferences
 * and clears the file image cache when a saved non-zero version changes. The static fields are
 * written only when convergence is enabled, so otherwise earlier values remain.
 */
package com.selvodor.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tmall.wireless.common.configcenter.TMConfigCenterManager;
import com.tmall.wireless.mui.utils.TMLog;
import com.tmall.wireless.mui.utils.TMMuiConfigManager;
import com.tmall.wireless.ui.util.TMCdnConvergence;
import com.tmall.wireless.ui.util.TMImageUtil;
import com.tmall.wireless.ui.widget.TMImageView;

import java.net.URI;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * image加载的相关配置
 */
public class TMImageLoadHelper {

    private static final String TAG = "TMImageLoadHelper";
    /**
     * URL fragments that, when found at the start of a URL or right after '/' or '.', stop
     * rewriting and turn quality control off; split on commas without trimming.
     */
    private static String[] excludePaths;
    /**
     * Host that matching URLs are rewritten to; an empty value makes the converter return every
     * URL unchanged.
     */
    private static String domainDest;
    /**
     * Host suffixes eligible for rewriting, split on commas without trimming.
     */
    private static String[] domainSrcs;
    private static final String IMAGE_CACHE_VERSION = "imageCacheVersion";
    /**
     * Preferences file where the last applied image cache version is stored.
     */
    public static final String PREFS_FILE_NAME = "com.tmall.wireless_preference";

    public static void init(final Context context) {
        // Each call of this supplier reads the config center again instead of reusing the values
        // read below; only the first entry is parsed, and invalid JSON yields null.
        TMMuiConfigManager.setDynaConfigHelper(new TMMuiConfigManager.GetDynaConfigHelper() {

            @Override
            public JSONObject getDynaMuiConfig() {
                final ArrayList<String> configValue = TMConfigCenterManager.getInstance().getAllConfigDataByName(
                        "mui");

                if (null != configValue && configValue.size() > 0) {
                    try {
                        return new JSONObject(configValue.get(0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }
        });

        // Any parse failure here is only logged; if getJSONObject throws because cdnConvergency is
        // missing, configJsonObj is already set, so the cache version check below still runs.
        ArrayList<String> vList = TMConfigCenterManager.getInstance().getAllConfigDataByName("mui");
        JSONObject configJsonObj = null;
        JSONObject cdnConvergency = null;
        if (vList != null && vList.size() > 0) {
            try {
                configJsonObj = new JSONObject(vList.get(0));
                cdnConvergency = configJsonObj.getJSONObject("cdnConvergency");
            } catch (Exception e) {
                TMLog.Logw(TAG, e.getMessage());
            }
        }

        if (configJsonObj != null) {
            if (cdnConvergency != null) {
                // Convergence stays off when the enable key is absent.
                boolean convergencyEnable = cdnConvergency.optBoolean("enable", false);
                if (convergencyEnable) {
                    // optString gives an empty string for a missing key, which the converter
                    // treats as rewriting disabled.
                    domainDest = cdnConvergency.optString("domainDest");
                    String domainSrc = cdnConvergency.optString("domainSrc");
                    if (!TextUtils.isEmpty(domainSrc)) {
                        domainSrcs = domainSrc.split(",");
                    }
                    String excludePath = cdnConvergency.optString("excludePath");
                    if (!TextUtils.isEmpty(excludePath)) {
                        excludePaths = excludePath.split(",");
                    }
                     TMImageView.setCdnConvergenceHelper(new TMCdnConvergence() {
                        @Override
                        public ConvergenceRet getConvergentUrl(String destUrl) {
                            ConvergenceRet url = new ConvergenceRet();
                            url.destUrl = destUrl;
                            url.noQulityControl = false;
                            if (TextUtils.isEmpty(destUrl)) {
                                return url;
                            }

                            if (TextUtils.isEmpty(domainDest)) {
                                return url;
                            }
                            // Only the first occurrence of each fragment is checked: in
                            // "cdn/pic/a.jpg" the fragment "pic" follows '/', so the URL returns
                            // unchanged with quality control off, while a match following a letter
                            // moves on to the next fragment.
                            if (excludePaths != null) {
                                for (String eu : excludePaths) {
                                    if (destUrl.contains(eu)) {
                                        int index = destUrl.indexOf(eu);
                                        if (index == 0) {
                                            url.noQulityControl = true;
                                            return url;
                                        } else if (index > 0) {
                                            char alpa = destUrl.charAt(index - 1);
                                            if (alpa == '/' || alpa == '.') {
                                                url.noQulityControl = true;
                                                return url;
                                            }
                                        }
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(domainDest)) {
                                URI uri = null;
                                // URI.create throws on malformed input, and that case keeps the
                                // original URL with quality control off.
                                try {
                                    uri = URI.create(destUrl);
                                } catch (Exception e) {
                                    url.noQulityControl = true;
                                }

                                if (uri != null) {
                                    String host = uri.getHost();
                                    if (host != null) {
                                        // A URL already on domainDest keeps its text and quality
                                        // control, then reaches the final return.
                                        if (host.equalsIgnoreCase(domainDest)) {
                                            url.destUrl = destUrl;
                                        } else {
                                            // With no source domains configured the URL returns
                                            // unchanged with quality control still on.
                                            if (domainSrcs == null) {
                                                return url;
                                            }
                                            boolean match = false;
                                            for (String src : domainSrcs) {
                                                // Suffix match: with src "img.com", the host
                                                // "a.img.com" is replaced by domainDest and quality
                                                // control stays on.
                                                if (host.endsWith(src)) {
                                                    String newUrl = destUrl.replaceFirst(host, domainDest);
                                                    url.noQulityControl = false;
                                                    url.destUrl = newUrl;
                                                    match = true;
                                                    break;
                                                }
                                            }
                                            if (!match) {
                                                //所有转换都不匹配，则不转换，不做质量控制
                                                url.noQulityControl = true;
                                            }
                                            return url;
                                        }
                                    } else {
                                        // URIs without a host, such as relative paths, stay
                                        // unchanged with quality control off.
                                        url.noQulityControl = true;
                                    }

                                } else {
                                    url.noQulityControl = true;
                                }
                            }
                            return url;
                        }
                    });
                }
            }

            // Saved 3 with config 4 stores 4 and clears the file cache; saved 0 with config 4 only
            // stores 4; a missing config value counts as 0, so a saved 3 is overwritten with 0 and
            // the cache cleared.
            int v = configJsonObj.optInt(IMAGE_CACHE_VERSION, 0);
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences pref = context.getSharedPreferences(PREFS_FILE_NAME, 0);
            int cacheVersion = pref.getInt(IMAGE_CACHE_VERSION, 0);
            if (cacheVersion != v) {
                pref.edit().putInt(IMAGE_CACHE_VERSION, v).apply();
                if (cacheVersion != 0) {
                    TMImageUtil.clearAllFileCache();
                }
            }
        }

    }
}
