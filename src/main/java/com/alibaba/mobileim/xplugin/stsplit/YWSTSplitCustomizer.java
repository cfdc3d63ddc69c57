/*
 * Default customizer; STSplitManager falls back to it, and it returns no feature.
 */
package com.alibaba.mobileim.xplugin.stsplit;

import com.taobao.qui.image.feature.load.BaseImageLoadFeature;

public class YWSTSplitCustomizer {
	public BaseImageLoadFeature getContactHeadLoadFeature() {
		return null;
	}
}
