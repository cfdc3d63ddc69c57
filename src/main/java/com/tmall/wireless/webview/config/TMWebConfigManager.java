/*
 * Holds the URL whitelist read from the Orange config group "url_white_list", key "white_list". It
 * parses the list when the instance is first built and again on each update of that group that is
 * not served from cache. Readers such as TMWebConfigUtil read mWhiteList directly, and it is
 * replaced as a whole only when a new list parses.
 */
package com.tmall.wireless.webview.config;

import com.taobao.selvodor.utils.JKOrangeConfigCenterUtil;
import com.taobao.diandian.util.TaoLog;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;

import java.util.ArrayList;

import org.json.JSONObject;

public final class TMWebConfigManager {

  /**
   * Null until a config parse succeeds; each update assigns a new list rather than changing the
   * old one, so a reader holding a reference keeps a consistent list.
   */
  public ArrayList<TMWebWhiteList> mWhiteList;

  private static final String TAG = "webview.config";

  private static final String GROUP_URL_WHITE_LIST = "url_white_list";
  private static final String KEY_URL_WHITE_LIST = "white_list";

  /** Static holder to support Java singleton pattern */
  private static final class TMSingletonHolder {
    /**
     * The JVM initialises this holder class once, on the first getInstance() call, which creates
     * the single instance lazily.
     */
    public static final TMWebConfigManager INSTANCE = new TMWebConfigManager();
  }

  public static TMWebConfigManager getInstance() {
    return TMSingletonHolder.INSTANCE;
  }

  private TMWebConfigManager() {
    updateWebConfigData();

    String[] groups = { GROUP_URL_WHITE_LIST };
    // Reloads only for updates that did not come from the cache.
    OrangeConfig.getInstance().registerListener(groups, new OrangeConfigListenerV1() {
        public void onConfigUpdate(String groupName, boolean isFromCache) {
            if(!isFromCache) {
                updateWebConfigData();
            }
        }
    });
  }

  /**
   * Missing config or unparsable JSON leaves the previous list in place and is only logged.
   */
  private void updateWebConfigData() {
    ArrayList<TMWebWhiteList> object = null;
    String data = JKOrangeConfigCenterUtil.getInstance().getConfig(GROUP_URL_WHITE_LIST, KEY_URL_WHITE_LIST);

    try {
      if (data != null) {
        JSONObject jsonObject = new JSONObject(data);
        object = TMWebWhiteList.createListWithJSON(jsonObject);
      }
    } catch (Exception e) {
      TaoLog.Loge(TAG, "parse url white list config data from orange failed");
    }
    if (object != null) {
      mWhiteList = object;
    }
  }

}
