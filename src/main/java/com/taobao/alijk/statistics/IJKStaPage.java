/*
 * JKSpmUtil.updatePageSpm reads getPageSpmB from an implementation and builds the page's spm-cnt
 * from it.
 */
package com.taobao.alijk.statistics;

import java.util.Map;

/**
 * 使用spm进行页面监控的page 实现接口，返回页面逻辑名，统计需要的属性。
 */

public interface IJKStaPage {

    String getPageSpmB();

    String getPageName();

    Map<String, String> getPageUTParams();

}
