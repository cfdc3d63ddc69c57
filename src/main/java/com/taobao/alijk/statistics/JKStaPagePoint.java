/*
 * One entry of the page config asset, filled by fastjson from the key, spmb, utName and desc
 * fields. JKStaConfig matches key against a page's class name, and spmb is reported as the spm
 * name.
 */
package com.taobao.alijk.statistics;

public class JKStaPagePoint implements IJKStaPoint {
    public String key;
    public String spmb;
    public String utName;
    public String desc;

    @Override
    public String toString() {
        StringBuilder SB = new StringBuilder();
        SB.append("[")
                .append("spmb:").append(spmb)
                .append(" | ")
                .append("ut:").append(utName)
                .append(" | ")
                .append("desc:").append(desc)
                .append("]");
        return SB.toString();
    }

    @Override
    public String getSpmName() {
        return spmb;
    }

    @Override
    public String getUtName() {
        return utName;
    }

}
