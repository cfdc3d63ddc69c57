/*
 * Holds the parsed app configuration as three maps built from JSON: page name to page config,
 * class name to page name, and class name to alias. bindData reads the "page" array inside the
 * "app-config" object, creates one page config per entry from the class of a sample obtained from
 * the datatype factory on ProxyFactory, and indexes each entry. The getters only read these maps
 * and dereference them, so bindData must run before they are used.
 */
package com.alibaba.android.resourcelocator.datatype.impl;

import com.alibaba.android.resourcelocator.ProxyFactory;
import com.alibaba.android.resourcelocator.datatype.IAppConfig;
import com.alibaba.android.resourcelocator.datatype.IPageConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppConfig implements IAppConfig<JSONObject> {

    private Map<String, IPageConfig> pageMap;

    /**
     * Class name to page name; when two pages share a class, the later page wins.
     */
    private Map<String, String> pageReverseMap;
    /**
     * Only pages with a non-empty alias get an entry.
     */
    private Map<String, String> pageAliasMap;

    public Map<String, IPageConfig> getPageMap() {
        return pageMap;
    }

    public void setPageMap(Map<String, IPageConfig> pageMap) {
        this.pageMap = pageMap;
    }

    @Override
    public IPageConfig getPage(String pageName) {
        return pageName != null ? pageMap.get(pageName) : null;
    }

    @Override
    public String getPageName(String className) {
        return className != null ? pageReverseMap.get(className) : null;
    }

    @Override
    public String getPageAlias(String className) {
        return className != null ? pageAliasMap.get(className) : null;
    }

    @Override
    public boolean bindData(JSONObject data) {
        // The maps are replaced, not cleared, so rebinding drops earlier pages even when data is
        // null. The method returns true in every case.
        pageMap = new HashMap<String, IPageConfig>();
        pageReverseMap = new HashMap<String, String>();
        pageAliasMap = new HashMap<String, String>();
        if (data != null) {
            JSONObject rootJSON = data.optJSONObject(IProtocolConstants.KEY_APP_CONFIG);
            if (rootJSON != null) {
                JSONArray pagesJsonList = rootJSON.optJSONArray(IProtocolConstants.KEY_PAGE);
                // Needs a registered proxy. The sample object is used only for its class, which is
                // instantiated once for each page entry.
                IPageConfig pageType = ProxyFactory.getProxy().getDatatypeFactory().createPageConfig();
                // A missing "page" array gives a null list. Entries whose bind fails or throws are
                // skipped.
                List<IPageConfig> pageList = new JSONDatatypeHelper<IPageConfig>().createArray(pageType.getClass(), pagesJsonList);
                if (pageList != null && pageList.size() > 0) {
                    for(IPageConfig pageConfig : pageList) {
                        // When two entries share a name, the later one wins; for example, two
                        // entries named "home" leave only the second in pageMap.
                        pageMap.put(pageConfig.getName(), pageConfig);
                        pageReverseMap.put(pageConfig.getClassName(), pageConfig.getName());
                        if (pageConfig.hasAlias()) {
                            pageAliasMap.put(pageConfig.getClassName(), pageConfig.getAlias());
                        }
                    }
                }
            }
        }
        return true;
    }

}
