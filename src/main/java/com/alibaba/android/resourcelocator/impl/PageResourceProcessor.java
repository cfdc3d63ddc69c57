/*
 * Handles page-type resources. It looks up the page config by the alias the URI processor
 * extracted, builds an explicit Intent for the configured activity class, then either starts it or
 * hands it back. Building copies each configured attribute from the URI parameters through the
 * intent builder, applies defaults and rejects missing required values. It then adds fragments,
 * flags and caller data. Any exception while building or starting is logged and becomes the shared
 * failure result.
 */
package com.alibaba.android.resourcelocator.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.resourcelocator.IIntentBuilder;
import com.alibaba.android.resourcelocator.ILogger;
import com.alibaba.android.resourcelocator.IResourceProcessor;
import com.alibaba.android.resourcelocator.IUriProcessor;
import com.alibaba.android.resourcelocator.datatype.IAppConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeType;
import com.alibaba.android.resourcelocator.datatype.IPageConfig;
import com.alibaba.android.resourcelocator.datatype.LocateResult;

import java.util.List;

public class PageResourceProcessor implements IResourceProcessor {

	public Context context;
	public PageResourceProcessor(Context context) {
		this.context = context;
	}
	
	@Override
	public LocateResult processResource(IUriProcessor uriProcessor, IAppConfig appConfig, IIntentBuilder intentBuilder, boolean openDirectly, ILogger logger, Object exData) {
		String pageAlias = uriProcessor.getResourceName();
		if (pageAlias != null) {
			// If getPage returns null for an unknown alias, constructPageIntent throws on the null
			// config, and that ends as the failure result below.
			IPageConfig pageConfig = appConfig.getPage(pageAlias);
			Intent intent = null;
			try {
				intent = constructPageIntent(pageConfig, uriProcessor, intentBuilder, exData);
				if (intent != null) {
					// When opening directly, the activity is started with this processor's context
					// and the shared success result is returned in place of the intent.
					if (openDirectly) {
						context.startActivity(intent);
						return LocateResult.SUCCESS_RESULT;
					}else {
						return new LocateResult(true, intent);
					}
				}
			} catch (Exception e) {
				logger.loge("Error occured when creating intent: "+e.toString());
			}
		}
		
		// Reached when the alias is null, the built intent is null, or building or starting the
		// activity threw.
		return LocateResult.FAIL_RESULT;
	}
	
	private Intent constructPageIntent(IPageConfig pageConfig, IUriProcessor uriProcessor, IIntentBuilder intentBuilder, Object exData) throws Exception {
		// The page's class name must resolve by reflection, and ClassNotFoundException is reported
		// by processResource as a failure.
		Class targetClass = Class.forName(pageConfig.getClassName());
		Intent intent = new Intent(context, targetClass);
		List<IAttributeConfig> attrList = pageConfig.getAttributeList();
		for (IAttributeConfig attr : attrList) {
			String attrName = attr.getName();
			// Lookup uses the trimmed attribute name, while the error message below uses the
			// untrimmed name from the config.
			String attrValue = uriProcessor.getParameter(attrName.trim());
			// With no URI value, a required attribute falls back to its non-empty default or
			// aborts the whole intent, and an optional one is skipped. For example, a required id
			// with default 1 and no id in the URI puts 1.
			if (attrValue == null) {
				if (attr.isRequired()) {
					if (TextUtils.isEmpty(attr.getDefaultValue()) == false) {
						attrValue = attr.getDefaultValue();
					}else {
						throw new Exception("Miss required attribute: "+attrName);
					}
				}else {
					continue;
				}
			}
			String attrKey = attr.getMapping_key();
			IAttributeType attrType = attr.getType();
			// The builder may return a different intent, so each step reassigns it; the value is
			// stored under the mapping key, with the attribute type passed along.
			intent = intentBuilder.putParameter(intent, attrKey, attrType, attrValue);
		}
		
		// Fragments, flags and external data are each applied only when present, and always after
		// all attributes.
		String[] fragList = uriProcessor.getFragments();		
		if (fragList != null && fragList.length > 0) {
			intent = intentBuilder.setFragmentParameters(intent, fragList);
		}
		List<String> flagList = pageConfig.getFlagList();
		if (flagList != null && flagList.size() > 0) {
			intent = intentBuilder.setFlagParameters(intent, flagList);
		}
		if (exData != null) {
			intent = intentBuilder.setExternalData(intent, exData);
		}
		
		return intent;
	}

}
