/*
 * One entry of the view config asset. Its spm name is built on demand from the shared A segment, a
 * page's spm B, and its own C and D parts, so the same entry yields different strings on different
 * pages.
 */
package com.taobao.alijk.statistics;

import android.text.TextUtils;

public class JKStaViewPoint implements IJKStaPoint {
    public String key;
    public String spmName;
    public String utName;
    public String desc;
    public String spmc;
    public String spmd;

    @Override
    public String toString() {
        StringBuilder SB = new StringBuilder();
        SB.append("spm:").append(getSpmName())
                .append(" | ")
                .append("ut:").append(utName)
                .append("desc:").append(desc);
        return SB.toString();
    }

    @Override
    public String getSpmName() {
        // Uses the last recorded page's spm B. Empty C or D become "0"; for example B "home" with
        // spmc "btn" gives "a2o7l.home.btn.0". Returns "" while no page spm B is set.
        String SPM_B = JKStaConfig.getInstance().getLastPageSpmB();
        if (TextUtils.isEmpty(SPM_B)) {
            return "";
        }
        StringBuffer spmUrl = new StringBuffer();
        spmUrl.append(JKSpmUtil.SPM_A).append(".").append(SPM_B).append(".");
        spmUrl.append(TextUtils.isEmpty(spmc) ? "0" : spmc).append(".");
        spmUrl.append(TextUtils.isEmpty(spmd) ? "0" : spmd);
        return spmUrl.toString();
    }

    /**
     * Same format, but spm B comes from the page config entry whose utName matches; "" is returned
     * when none matches.
     */
    public String getSpmName(String pageUtName) {
        String SPM_B = JKStaConfig.getInstance().getSpmBByPageUtName(pageUtName);
        if (TextUtils.isEmpty(SPM_B)) {
            return "";
        }
        StringBuffer spmUrl = new StringBuffer();
        spmUrl.append(JKSpmUtil.SPM_A).append(".").append(SPM_B).append(".");
        spmUrl.append(TextUtils.isEmpty(spmc) ? "0" : spmc).append(".");
        spmUrl.append(TextUtils.isEmpty(spmd) ? "0" : spmd);
        return spmUrl.toString();
    }

    @Override
    public String getUtName() {
        return utName;
    }

}
