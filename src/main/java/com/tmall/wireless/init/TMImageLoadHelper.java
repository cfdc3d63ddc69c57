/*
 * Sets up image loading at startup: init binds the Phenix loader to the context, installs a
 * load-failure reporter and a callback that serves the "mui" config, then parses the first "mui"
 * config entry itself. When that entry has an enabled cdnConvergency block, its domains and
 * excluded paths go into static fields that the URL-rewriting callback registered on TMImageView
 * reads on every call. Settings from JKOrangeConfigCenterUtil are then passed to
 * OssImageUrlStrategy, and the entry's imageCacheVersion is compared with a stored value to decide
 * whether to clear the image file cache. If no "mui" entry parses, init returns before the OSS and
 * cache steps.
 */
package com.tmall.wireless.init;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.selvodor.util.SelvodorTMConfigHelper;
import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;
import com.taobao.selvodor.utils.MotuHelper;
import com.taobao.diandian.util.TaoLog;
import com.taobao.phenix.intf.Phenix;
import com.taobao.tao.util.OssImageUrlStrategy;
import com.tmall.wireless.mui.utils.TMLog;
import com.tmall.wireless.mui.utils.TMMuiConfigManager;
import com.tmall.wireless.ui.util.TMCdnConvergence;
import com.tmall.wireless.ui.util.TMImageUtil;
import com.tmall.wireless.ui.widget.TMImageView;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TMImageLoadHelper {

    /**
     * Written by init from the cdnConvergency config and read by the convergence callback; each
     * array stays null when its config value is empty.
     */
    private static String[] domainSrcs;
    private static String domainDest;
    private static String[] excludePaths;
    /**
     * Used as the key both in the mui JSON and in the SharedPreferences file below.
     */
    private static final String IMAGE_CACHE_VERSION = "imageCacheVersion";
    public static final String PREFS_FILE_NAME = "com.tmall.wireless_preference";

    public static void init(Context context) {
        Phenix.instance().with(context);
        // 初始化图片加载失败监控上报
        initImageLoadFailMonitor();
        TMMuiConfigManager.setDynaConfigHelper(new TMMuiConfigManager.GetDynaConfigHelper() {
            @Override
            public JSONObject getDynaMuiConfig() {
                // Read again on every call, so the callback returns the current first "mui" entry,
                // or null when there is none or it fails to parse.
                ArrayList<String> muidata = SelvodorTMConfigHelper.getInstance().getAllConfigDataByName("mui");


                if (muidata != null && muidata.size() > 0) {
                    try {
                        return new JSONObject(muidata.get(0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }
        });

        ArrayList<String> configdata = SelvodorTMConfigHelper.getInstance().getAllConfigDataByName("mui");
        JSONObject jsonMui = null;
        JSONObject jsonCdnConvergency = null;
        if (configdata != null && configdata.size() > 0) {
            try {
                jsonMui = new JSONObject(configdata.get(0));
                // A missing cdnConvergency object throws here and is only logged; jsonMui stays
                // set, so the later OSS and cache steps still run.
                jsonCdnConvergency = jsonMui.getJSONObject("cdnConvergency");
            } catch (Exception e1) {
                TMLog.Logw("TMImageLoadHelper", e1.toString());
            }

        }
        if (jsonMui == null) {
            return;
        }

        if (jsonCdnConvergency != null) {
            boolean enable = jsonCdnConvergency.optBoolean("enable", false);
            if (enable) {
                domainDest = jsonCdnConvergency.optString("domainDest");
                String domainSrc = jsonCdnConvergency.optString("domainSrc");
                if (!TextUtils.isEmpty(domainSrc)) {
                    domainSrcs = domainSrc.split(",");
                }

                String excludePath = jsonCdnConvergency.optString("excludePath");
                if (!TextUtils.isEmpty(excludePath)) {
                    excludePaths = excludePath.split(",");
                }

                TMImageView.setCdnConvergenceHelper(new TMCdnConvergence() {

                    @Override
                    public ConvergenceRet getConvergentUrl(String src) {

                        ConvergenceRet ret = new ConvergenceRet();
                        ret.destUrl = src;
                        ret.noQulityControl = false;

                        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(domainDest)) {
                            return ret;
                        }

                        if (excludePaths != null) {
                            for (String subStr : excludePaths) {
                                if (src.contains(subStr)) // 包含排除路径
                                {
                                    int index = src.indexOf(subStr);
                                    if (index == 0) {
                                        ret.noQulityControl = true;
                                        return ret;
                                    } else if (index > 0) {
                                        char preAlpha = src.charAt(index - 1);
                                        if (preAlpha == '/' || preAlpha == '.') {
                                            ret.noQulityControl = true;
                                            return ret;
                                        }
                                    }
                                }
                            }

                        }

                        if (!TextUtils.isEmpty(domainDest)) {
                            URI uri = null;
                            try {
                                // URI.create throws on a malformed string; uri then stays null and
                                // the URL is returned unchanged without quality control.
                                uri = URI.create(src);
                            } catch (Exception e) {
                                ret.noQulityControl = true;
                            }

                            if (uri == null) {
                                ret.noQulityControl = true;
                                return ret;
                            }

                            String host = uri.getHost();

                            // A URL with no authority, such as the relative "img/a.jpg", has no
                            // host and is left alone.
                            if (host == null) {
                                ret.noQulityControl = true;
                                return ret;
                            }

                            // A URL already on the target host keeps quality control on.
                            if (host.equalsIgnoreCase(domainDest)) {
                                ret.destUrl = src;
                                return ret;
                            }

                            if (domainSrcs != null) {

                                boolean find = false;
                                for (String subStr : domainSrcs) {
                                    if (host.endsWith(subStr)) {
                                        String destUrl = src.replaceFirst(host, domainDest);
                                        ret.noQulityControl = false;

                                        ret.destUrl = destUrl;
                                        find = true;
                                        break;

                                    }
                                }

                                // A host that matches no source is kept as is, with quality
                                // control switched off.
                                if (!find) {
                                    ret.noQulityControl = true;
                                }

                                return ret;
                            }
                        }

                        // Reached when no source list is configured: the URL is unchanged and
                        // quality control stays on.
                        return ret;
                    }

                });

            }

        }

        //设置OssImageUrlStrategy
        Map<String, String> ossConfigs = JKOrangeConfigCenterUtil.getInstance().getConfigs("oss_image_url_strategy");
        // Skipped entirely when the config group is absent.
        if (ossConfigs != null) {
            String domainsConfig = ossConfigs.get("oss_domains");
            String fuzzyExcludesConfig = ossConfigs.get("fuzzy_excludes");
            String[] domains = splitString(domainsConfig, ",");
            String[] fuzzyExcludePaths = splitString(fuzzyExcludesConfig, ",");
            OssImageUrlStrategy.getInstance().setupConfigs(domains, fuzzyExcludePaths);
            TaoLog.Logi("TMImageLoadHelper", "OssImageUrlStrategy.setupConfigs:domains:[" + domainsConfig + "] fuzzyExcludes:[" + fuzzyExcludesConfig + "]");
        }


        // Stored and configured versions both default to 0. A mismatch stores the new value, and
        // the cache is cleared only when something nonzero was stored before: stored 3 with config
        // 4 stores 4 and clears; stored 0 with config 2 stores 2 without clearing; stored 3 with
        // no config value stores 0 and clears.
        int verConfig = jsonMui.optInt(IMAGE_CACHE_VERSION, 0);
        SharedPreferences sp = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        int lastVer = sp.getInt(IMAGE_CACHE_VERSION, 0);
        if (lastVer != verConfig) {
            sp.edit().putInt(IMAGE_CACHE_VERSION, verConfig).apply();
            if (lastVer != 0) {
                TMImageUtil.clearAllFileCache();
            }
        }
    }

    private static void initImageLoadFailMonitor() {
        // Sends each failed load to MotuHelper under "IMAGE"/"imgError", with the error code as
        // text and the URL.
        TMImageView.sLoadFailMonitor = new TMImageView.ILoadFailMonitor() {
            @Override
            public void onFailMonitor(String url, int errCode) {
                MotuHelper.getInstance().commitFail("IMAGE", "imgError", errCode + "", url);
            }
        };
    }

    /**
     * Returns the non-empty pieces of str, dropping any piece equal to the separator, so "a,,b"
     * gives ["a","b"]. It returns null when the separator is empty or splitting throws, as with a
     * null str.
     */
    private static String[] splitString(String str, String regex) {
        String[] strList = null;
        try {
            if (!TextUtils.isEmpty(regex) && !TextUtils.isEmpty(regex)) {
                String[] stringArray = str.split(regex);
                List<String> result = new ArrayList<>();
                if (stringArray != null && stringArray.length > 0) {
                    for (String temp : stringArray) {
                        if (!TextUtils.isEmpty(temp) && !temp.equals(regex)) {
                            result.add(temp);
                        }
                    }
                }
                strList = result.toArray(new String[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strList;
    }

}
