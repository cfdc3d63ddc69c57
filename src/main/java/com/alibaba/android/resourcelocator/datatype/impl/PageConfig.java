/*
 * Configuration of one page, bound from a JSON object: its name, alias, class name, attribute
 * definitions and flag names. bindData resets every collection and reads the scalar fields. It
 * then builds attribute configs through the proxy's datatype factory, indexes them by name and by
 * mapping key, and keeps the non-empty flag strings. The lookup methods read the maps that
 * bindData builds, so they need a bind first. The setters change only their own field and do not
 * rebuild the maps.
 */
package com.alibaba.android.resourcelocator.datatype.impl;

import android.text.TextUtils;

import com.alibaba.android.resourcelocator.ProxyFactory;
import com.alibaba.android.resourcelocator.datatype.IAttributeConfig;
import com.alibaba.android.resourcelocator.datatype.IPageConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageConfig implements IPageConfig<JSONObject> {
    private String name;
    private String alias;
    private String className;

    /**
     * Attribute name to config; when names repeat, the later entry wins.
     */
    HashMap<String, IAttributeConfig> attributeMap;
    /**
     * Mapping key to attribute name. When attributes share a key, the later one wins; a null key
     * is accepted as a HashMap key.
     */
    HashMap<String, String> attributeReverseMap;
    /**
     * Keeps attributes in JSON order, which the maps do not.
     */
    ArrayList<IAttributeConfig> attributeList;
    ArrayList<String> flagList;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public boolean hasAlias() {
        // An empty string counts as no alias. Since optString gives "" for a missing key, a page
        // without "alias" has no alias.
        return !TextUtils.isEmpty(alias);
    }

    @Override
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
    public IAttributeConfig getAttribute(String attributeName) {
        return attributeName != null ? attributeMap.get(attributeName) : null;
    }

    public String getAttributeName(String mapping_key) {
        return mapping_key != null ? attributeReverseMap.get(mapping_key) : null;
    }

    @Override
    public ArrayList<IAttributeConfig> getAttributeList() {
        return attributeList;
    }

    public void setAttributeList(ArrayList<IAttributeConfig> attributeList) {
        this.attributeList = attributeList;
    }

    @Override
    public ArrayList<String> getFlagList() {
        return flagList;
    }

    public void setFlagList(ArrayList<String> flagList) {
        this.flagList = flagList;
    }

    @Override
    public boolean bindData(JSONObject data) {
        // The collections are replaced before the null check, so binding null leaves them empty
        // and returns false, which makes the list helper drop the page.
        boolean success = false;
        attributeMap = new HashMap<String, IAttributeConfig>();
        attributeReverseMap = new HashMap<String, String>();
        attributeList = new ArrayList<IAttributeConfig>();
        flagList = new ArrayList<String>();
        if (data != null) {
            // optString returns "" rather than null for a missing key, so name, alias and
            // className are never null after a bind with data.
            name = data.optString(IProtocolConstants.KEY_NAME);
            alias = data.optString(IProtocolConstants.KEY_ALIAS);
            className = data.optString(IProtocolConstants.KEY_CLASS);
            JSONArray attributeJSONArray = data.optJSONArray(IProtocolConstants.KEY_ATTRIBUTE);
            // Needs a registered proxy. Only the sample's class is used, and it is instantiated
            // once per attribute entry.
            IAttributeConfig attributeConfig = ProxyFactory.getProxy().getDatatypeFactory().createAttributeConfig();
            // Null when there is no "attribute" array, in which case the page simply has no
            // attributes.
            List<IAttributeConfig> attributeConfigList = new JSONDatatypeHelper<IAttributeConfig>().createArray(attributeConfig.getClass(), attributeJSONArray);
            if (attributeConfigList != null && attributeConfigList.size() > 0) {
                for(IAttributeConfig attributeConf : attributeConfigList) {
                    attributeMap.put(attributeConf.getName(), attributeConf);
                    attributeReverseMap.put(attributeConf.getMapping_key(), attributeConf.getName());
                    attributeList.add(attributeConf);
                }
            }
            JSONArray flagJSONArray = data.optJSONArray(IProtocolConstants.KEY_FLAG);
            if (flagJSONArray != null) {
                for(int i=0; i<flagJSONArray.length(); i++) {
                    // optString gives "" for a missing element and turns a non-string element into
                    // text; for example, 3 becomes "3".
                    String flag = flagJSONArray.optString(i);
                    // Empty flag strings are dropped.
                    if (!TextUtils.isEmpty(flag)) {
                        flagList.add(flag);
                    }
                }
            }
            // Any non-null object binds successfully, even one with no name or class.
            success = true;
        }
        return success;
    }
}
