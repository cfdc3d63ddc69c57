/*
 * Maps feature class simple names to int priorities, with GrayRoundRectFeature at 50 and every
 * unlisted name at 0, and compares two names by those priorities.
 */
package com.taobao.qui.image.feature;

import com.taobao.qui.image.feature.extend.GrayRoundRectFeature;

import java.util.HashMap;

/**
 * Feature的优先级配置
 */
public class FeatureFactory {
  public static HashMap<String, Integer> PriorityMap = new HashMap<>();

  public static final int Priority_0 = 0;
  public static final int Priority_20 = 20;
  public static final int Priority_50 = 50;
  public static final int Priority_100 = 100;

  static {
    PriorityMap.put(GrayRoundRectFeature.class.getSimpleName(), Priority_50);
  }

  public static int getFeaturePriority(String simpleName) {
    Integer priority = PriorityMap.get(simpleName);
    return priority == null ? Priority_0 : priority;
  }

  public static int compareFeaturePriority(String simpleName1, String simpleName2) {
    // Positive when the first name has the higher priority; e.g. GrayRoundRectFeature against an
    // unlisted name gives 50 - 0 = 50.
    return getFeaturePriority(simpleName1) - getFeaturePriority(simpleName2);
  }
}
