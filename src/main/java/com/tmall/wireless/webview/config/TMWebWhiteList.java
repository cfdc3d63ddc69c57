/*
 * Parses whitelist JSON, shaped as level names mapping to objects of host to appkey, into one
 * TMWebWhiteList per level, whose items carry host, appkey and level name. For example
 * {"L1":{"a.com":"k1"}} gives one level "L1" with a single item: host "a.com", appkey "k1", level
 * "L1".
 */
package com.tmall.wireless.webview.config;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class TMWebWhiteList {

  public String levelName;
  public ArrayList<TMWebWhiteListItem> items;

  /**
   * Returns an empty list, never null, for null input. A level whose value is not a JSON object is
   * still added with items left null, so readers must check items before iterating.
   */
  public static ArrayList<TMWebWhiteList> createListWithJSON(JSONObject data) {
    ArrayList<TMWebWhiteList> whiteList = new ArrayList<TMWebWhiteList>();
    ArrayList<TMWebWhiteListItem> levelWhiteList;
    TMWebWhiteList itemLevel;
    String levelName;

    if (data != null) {
      for (Iterator<String> levelNameKeys = data.keys(); levelNameKeys.hasNext();) {
        levelName = levelNameKeys.next();
        itemLevel = new TMWebWhiteList();
        itemLevel.levelName = levelName;
        JSONObject levelJsonObject = data.optJSONObject(levelName);
        if (levelJsonObject != null) {
          Iterator<String> keys = levelJsonObject.keys();
          levelWhiteList = new ArrayList<TMWebWhiteListItem>();
          while (keys.hasNext()) {
            String domain = keys.next();
            TMWebWhiteListItem item = new TMWebWhiteListItem();
            item.host = domain;
            // optString turns a non-string value, such as a number, into its text form.
            item.appkey = levelJsonObject.optString(domain);
            item.level = levelName;
            levelWhiteList.add(item);
          }
          itemLevel.items = levelWhiteList;
        }

        whiteList.add(itemLevel);
      }
    }
    return whiteList;
  }
}
