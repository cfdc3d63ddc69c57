package com.tmall.wireless.ui.feature.customShape;

import com.taobao.uikit.feature.features.RoundFeature;

/**
 * ImageView圆角效果 <br>
 * <br>
 * Use {@link com.taobao.uikit.feature.features.RoundFeature}
 * 
 * @deprecated
 * @see RoundFeature
 */
@Deprecated
public class TMFastCircleViewFeature extends RoundFeature {

}
