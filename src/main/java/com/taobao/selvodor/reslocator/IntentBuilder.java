/*
 * Turns page-config attributes and flags into Intent contents for the resource locator.
 * putParameter converts each string value through its attribute type and stores the result as an
 * extra chosen by its runtime type. setFlagParameters maps flag names to Intent flags, and
 * ResourceProcessor calls these in turn while building a page intent.
 */
package com.taobao.selvodor.reslocator;

import android.content.Intent;
import android.os.Parcelable;

import com.alibaba.android.resourcelocator.IIntentBuilder;
import com.alibaba.android.resourcelocator.datatype.IAttributeType;

import java.util.List;

public class IntentBuilder implements IIntentBuilder{

    /**
     * Flag name in a page's flag list that setFlagParameters turns into FLAG_ACTIVITY_CLEAR_TOP;
     * the match is exact and case-sensitive.
     */
    public static final String VALUE_FLAG_CLEAR_TOP = "clear_top";

    @Override
    public Intent putParameter(Intent intent, String key, IAttributeType type, String strValue) {
        if(intent != null) {
            // The attribute type parses the raw query string; a null result, or a value of a type
            // not listed below, leaves the intent unchanged.
            Object value = type.getValue(strValue);
            if(value != null) {
                if(value instanceof Integer) {
                    intent.putExtra(key, (Integer)value);
                } else if(value instanceof Long) {
                    intent.putExtra(key, (Long) value);
                } else if(value instanceof String) {
                    intent.putExtra(key, (String) value);
                } else if(value instanceof Boolean) {
                    intent.putExtra(key, (Boolean) value);
                } else if(value instanceof Double) {
                    intent.putExtra(key, (Double) value);
                } else if(value instanceof Float) {
                    intent.putExtra(key, (Float) value);
                } else  if(value instanceof Parcelable) {
                    intent.putExtra(key, (Parcelable) value);
                }
            }
        }
        return intent;
    }

    @Override
    public Intent setFragmentParameters(Intent intent, String[] fragments) {
        //暂无效果
        return null;
    }

    @Override
    public Intent setFlagParameters(Intent intent, List<String> flags) {
        if(flags != null && flags.size() > 0) {
            for(String flag : flags) {
                if(flag.equals(VALUE_FLAG_CLEAR_TOP)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            }
        }
        return intent;
    }

    @Override
    public Intent setExternalData(Intent intent, Object extrenalData) {
        //其他个性化配置数据
        return null;
    }
}
