/*
 * Concrete customizer that STSplitManager loads by name, supplying the contact avatar image-load
 * feature in place of the base class's null.
 */
package com.alibaba.mobileim.xplugin.stsplit;

import com.alibaba.mobileim.fundamental.widget.image.feature.load.ContactHeadLoadHelperLoadFeature;
import com.alibaba.util.IKeepClassForProguard;
import com.taobao.qui.image.feature.load.BaseImageLoadFeature;

/**
 * @see com.alibaba.mobileim.xplugin.stsplit.YWSTSplitCustomizer
 */
public class StSplitCustomizerImpl extends YWSTSplitCustomizer implements IKeepClassForProguard {
	/**
	 * Returns a new feature object on each call.
	 */
	@Override
	public BaseImageLoadFeature getContactHeadLoadFeature() {
		return new ContactHeadLoadHelperLoadFeature();
	}
}
