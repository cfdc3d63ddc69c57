/*
 * Holds one URL whitelist entry as three public string fields.
 */
package com.tmall.wireless.webview.config;

/**
 * URL白名单中的一项：域名、appkey及其所属level。
 */
public final class TMWebWhiteListItem {
  public String host;
  public String appkey;
  public String level;
}
