/*
 * Holds the statistics configuration as a lazily created singleton. It loads JSON arrays of page
 * and view points from two asset files and answers lookups by page class name, view key or UT
 * name. init must run before any lookup; until then, and when an asset cannot be read, each lookup
 * returns null. It also keeps the last page's spm B, which JKStaViewPoint reads to build click SPM
 * strings.
 */
package com.taobao.alijk.statistics;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.utils.JKIoUtil;
import com.taobao.diandian.util.TaoLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 读json配置
 * sta_page_config 读page spm 的key配置
 * sta_view_config 读view 统计点击的key配置
 */
public class JKStaConfig {
    /**
     * Asset file names, opened through the application's AssetManager.
     */
    private static final String STA_VIEW_CONFIG = "sta_view_config";
    private static final String STA_PAGE_CONFIG = "sta_page_config";

    /**
     * Both lists stay null until loaded, and also stay null when their asset is missing, empty or
     * unreadable.
     */
    private List<JKStaPagePoint> mPageConfig;
    private List<JKStaViewPoint> mViewConfig;

    /**
     * Set by callers on page changes. JKStaViewPoint.getSpmName returns "" while this is null or
     * empty.
     */
    private String mLastPageSpmB = null;

    private static JKStaConfig sInstance;

    private JKStaConfig() {

    }

    /**
     * Created on first use with a check before and inside the class lock.
     */
    public static JKStaConfig getInstance() {
        if (sInstance == null) {

            synchronized (JKStaConfig.class) {
                if (sInstance == null) {
                    sInstance = new JKStaConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * Sets the shared A segment before loading, so spm strings built later start with spmA.
     */
    public void init(String spmA) {
        JKSpmUtil.SPM_A = spmA;
        initPageConfig();
        initViewConfig();
    }

    /**
     * Loads only while the list is null, so a failed read is retried on the next call and a
     * successful one is never reloaded.
     */
    public void initPageConfig() {
        if (mPageConfig == null) {
            mPageConfig = readPageConfig(STA_PAGE_CONFIG);
        }
    }

    public void initViewConfig() {
        if (mViewConfig == null) {
            mViewConfig = readViewConfig(STA_VIEW_CONFIG);
        }
    }

    /**
     * fastjson fills the public fields of each array element by name; null is returned when the
     * file text is null or empty.
     */
    private List<JKStaPagePoint> readPageConfig(String fileName) {
        String readInfo = readFile(fileName);
        TaoLog.Logi("JKStaConfig.SPM.UT", "read config:" + fileName + " | result=" + readInfo);
        List<JKStaPagePoint> pageConfigs = null;
        if (!TextUtils.isEmpty(readInfo)) {
            pageConfigs = JSON.parseArray(readInfo, JKStaPagePoint.class);
        }
        return pageConfigs;
    }

    private List<JKStaViewPoint> readViewConfig(String fileName) {
        String readInfo = readFile(fileName);
        TaoLog.Logi("JKStaConfig.SPM.UT", "read config:" + fileName + " | result=" + readInfo);
        List<JKStaViewPoint> viewConfigs = null;
        if (!TextUtils.isEmpty(readInfo)) {
            viewConfigs = JSON.parseArray(readInfo, JKStaViewPoint.class);
        }
        return viewConfigs;
    }

    /**
     * Matches the page's fully qualified class name against each entry's key; the first match
     * wins. Returns null for a null page, an unloaded config or no match.
     */
    public IJKStaPoint getPagePoint(Object pageObject) {
        if (pageObject != null && mPageConfig != null) {
            String pageKey = formatPageKey(pageObject);
            JKStaPagePoint point = null;
            for (JKStaPagePoint c : mPageConfig) {
                if (pageKey.equals(c.key)) {
                    point = c;
                    break;
                }
            }
            if (point != null) {
                TaoLog.Logd("JKStaConfig.SPM.UT", "get page point from config: page=" + pageKey
                        + " | " + point.toString());
            } else {
                TaoLog.Logd("JKStaConfig.SPM.UT", "get page point from config: page=" + pageKey
                        + " not exist");
            }
            return point;
        }
        return null;
    }

    /**
     * Finds the first page entry whose utName matches and returns its spm B, or null when the name
     * is empty, the config is unloaded or nothing matches.
     */
    public String getSpmBByPageUtName(String utName) {

        if (!TextUtils.isEmpty(utName) && mPageConfig != null) {
            JKStaPagePoint point = null;
            for (JKStaPagePoint c : mPageConfig) {
                if (utName.equals(c.utName)) {
                    point = c;
                    break;
                }
            }
            if (point != null) {
                TaoLog.Logd("JKStaConfig.SPM.UT", "get page point from config: utName=" + utName
                        + " | " + point.toString());
                return point.getSpmName();
            } else {
                TaoLog.Logd("JKStaConfig.SPM.UT", "get page point from config: utName=" + utName
                        + " not exist");
            }
        }
        return null;
    }

    /**
     * Same lookup as getPagePoint but over view entries and keyed by the given string; the first
     * match is returned.
     */
    public IJKStaPoint getViewClickPoint(String viewKey) {
        if (!TextUtils.isEmpty(viewKey) && mViewConfig != null) {
            JKStaViewPoint point = null;
            for (JKStaViewPoint c : mViewConfig) {
                if (viewKey.equals(c.key)) {
                    point = c;
                    break;
                }
            }
            if (point != null) {
                TaoLog.Logd("JKStaConfig.SPM.UT", "get view click point from config: view="
                        + viewKey + " | " + point.toString());
            } else {
                TaoLog.Logd("JKStaConfig.SPM.UT", "get view click point from config: view="
                        + viewKey + " not exist");
            }
            return point;
        }
        return null;
    }

    /**
     * Matches view entries by utName instead of key; the first match wins and null means not
     * found.
     */
    public IJKStaPoint getViewClickPointByUtName(String utConfig) {
        if (!TextUtils.isEmpty(utConfig) && mViewConfig != null) {
            JKStaViewPoint point = null;
            for (JKStaViewPoint c : mViewConfig) {
                if (utConfig.equals(c.utName)) {
                    point = c;
                    break;
                }
            }
            if (point != null) {
                TaoLog.Logd("JKStaConfig.SPM.UT", "get view click point from config: utName="
                        + utConfig + " | " + point.toString());
            } else {
                TaoLog.Logd("JKStaConfig.SPM.UT", "get view click point from config: utName="
                        + utConfig + " not exist");
            }
            return point;
        }
        return null;
    }

    /**
     * Shortcut that returns the configured spm B for a page object, or null when it has none.
     */
    public String getSpmB(Object pageObject) {
        IJKStaPoint spmB = getPagePoint(pageObject);
        if (spmB != null) {
            return spmB.getSpmName();
        }
        return null;
    }

    /**
     * Page keys are full class names, for example "com.example.MainActivity", so config keys must
     * use the same form.
     */
    private String formatPageKey(Object pageObject) {
        String pageKey = "";
        pageKey = pageKey + pageObject.getClass().getName();
        return pageKey;
    }

    public void setLastPageSpmB(String SPM_B) {
        mLastPageSpmB = SPM_B;
    }

    public String getLastPageSpmB() {
        return mLastPageSpmB;
    }

    /**
     * Joins all lines of the asset with no separator, which JSON parsing tolerates. Any exception,
     * such as a missing asset, is printed and null is returned; the reader is closed in every
     * case.
     */
    private String readFile(String name) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(GlobalConfig.getApplication().getAssets().open(name)));
            StringBuilder readString = new StringBuilder();
            String currentLine;
            while ((currentLine = in.readLine()) != null) {
                readString.append(currentLine);
            }
            return readString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            JKIoUtil.closeSafely(in);
        }
        return null;
    }
}
