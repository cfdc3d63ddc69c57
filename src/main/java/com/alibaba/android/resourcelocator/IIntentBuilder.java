/*
 * Fills an Android Intent from parsed locator data: typed parameters, flag names, fragment strings
 * and caller-supplied external data. Each method takes an Intent and returns one.
 */
package com.alibaba.android.resourcelocator;

import android.content.Intent;

import com.alibaba.android.resourcelocator.datatype.IAttributeType;

import java.util.List;

public interface IIntentBuilder {
    public Intent putParameter(Intent intent, String key, IAttributeType attributeType, String value);
    public Intent setFlagParameters(Intent intent, List<String> flags);
    public Intent setFragmentParameters(Intent intent, String[] fragments);
    public Intent setExternalData(Intent intent, Object externalData);
}
