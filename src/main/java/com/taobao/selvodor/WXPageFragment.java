/*
 * A Weex page fragment that registers its host activity as the engine's nav bar setter while
 * resumed and removes it on pause. It also forwards global events to the page's Weex instance.
 */
package com.taobao.selvodor;

import android.os.Bundle;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.weex.WXSDKEngine;

import java.util.Map;

public class WXPageFragment extends WeexPageFragment {

  private static final String TAG = "Weex.WXPageFragment";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Assumes the host is an SelvodorWeexActivity. Any other activity throws ClassCastException here.
    SelvodorWeexActivity act = (SelvodorWeexActivity) getActivity();
    WXSDKEngine.setActivityNavBarSetter(act);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Cleared on pause so that only the resumed fragment's activity stays registered; onResume
    // registers it again.
    WXSDKEngine.setActivityNavBarSetter(null);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  public void fireGlobalEventCallback(String eventName, Map<String,Object> params) {
    // mWXSDKInstance comes from WeexPageFragment; the event and its params go to the JavaScript
    // side of the loaded page.
    mWXSDKInstance.fireGlobalEventCallback(eventName,params);
  }
}
