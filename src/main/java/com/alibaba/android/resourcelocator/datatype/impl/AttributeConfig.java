/*
 * Holds one attribute definition parsed from a JSON object: bindData copies the name, required
 * flag, default and mapping key, then asks a newly created attribute type to parse the type
 * string. The getters return whatever the last bind stored, even when that bind returned false.
 */
package com.alibaba.android.resourcelocator.datatype.impl;

import com.alibaba.android.resourcelocator.ProxyFactory;
import com.alibaba.android.resourcelocator.datatype.IAttributeConfig;
import com.alibaba.android.resourcelocator.datatype.IAttributeType;

import org.json.JSONObject;

/**
 * One attribute of a configured page: its name, type, default value, whether it is required, and
 * the mapping key under which it is handed on.
 */
public class AttributeConfig implements IAttributeConfig<JSONObject> {
    private String name;
    private boolean required;
    private String defaultValue;
    private String mapping_key;
    private IAttributeType type;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isRequired() {
        return required;
    }

    @Override
    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getMapping_key() {
        return mapping_key;
    }

    @Override
    public IAttributeType getType() {
        return type;
    }

    @Override
    public boolean bindData(JSONObject data) {
        // Starts false, so null data returns false and leaves every field unchanged.
        boolean success = false;
        if (data != null) {
            name = data.optString(IProtocolConstants.KEY_NAME);
            required = data.optBoolean(IProtocolConstants.KEY_REQUIRED);
            defaultValue = data.optString(IProtocolConstants.KEY_DEFAULT);
            mapping_key = data.optString(IProtocolConstants.KEY_MAPPING_KEY);
            // A new type object is made on each bind. The method's result comes only from the type
            // parsing the type string, and that string is null when the key is absent.
            type = ProxyFactory.getProxy().getDatatypeFactory().createAttributeType();
            success = type.bindData(data.optString(IProtocolConstants.KEY_TYPE, null));
        }
        return success;
    }
}
