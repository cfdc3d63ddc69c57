/*
 * Contract for a view's list of features: set up from the view's constructor arguments, then add,
 * remove or look up features by class, or clear them all.
 */
package com.taobao.qui.image.feature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface IFeatureList<T extends View> {
  void init(Context context, AttributeSet attrs, int defStyleAttr);

  boolean addFeature(AbsFeature<? super T> feature);

  boolean removeIMFeature(Class<? extends AbsFeature<? super T>> featureClazz);

  AbsFeature<? super T> findIMFeature(Class<? extends AbsFeature<? super T>>  featureclass);

  void clearFeatures();
}
