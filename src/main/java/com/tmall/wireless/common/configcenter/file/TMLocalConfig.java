/*
 * Loads a bundled configuration snapshot from an asset when constructed and indexes its modules by
 * name for later lookup. The asset is read as a stored object; anything that is not a
 * TMFetchConfigResponseResult, a null context, or any exception leaves the map empty.
 */
package com.tmall.wireless.common.configcenter.file;

import android.content.Context;
import android.text.TextUtils;

import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigResponseDataModule;
import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigResponseResult;
import com.tmall.wireless.common.configcenter.utils.TMConfigFileUtils;

import java.util.HashMap;
import java.util.Map;

public final class TMLocalConfig {

    /**
     * Keys are module names; a later module with the same name replaces an earlier one.
     */
    private Map<String, TMFetchConfigResponseDataModule> items = new HashMap<String, TMFetchConfigResponseDataModule>();

    public TMLocalConfig(Context context, String filePath) {
        if (context != null) {
            try {
                Object object = TMConfigFileUtils.readAssetObject(context, filePath);
                if (object != null && object instanceof TMFetchConfigResponseResult) {
                    TMFetchConfigResponseResult receivedConfigResponse = (TMFetchConfigResponseResult) object;
                    if (receivedConfigResponse != null) {
                        if (receivedConfigResponse.data != null) {
                            // A null moduleList throws here and is caught below, so the map stays
                            // empty.
                            for (TMFetchConfigResponseDataModule item : receivedConfigResponse.data.moduleList) {
                                if (item != null) {
                                    items.put(item.name, item);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty name returns null without consulting the map.
     */
    public TMFetchConfigResponseDataModule getConfigByName(String name) {
        if (!TextUtils.isEmpty(name)) {
            return items.get(name);
        }
        return null;
    }

    /**
     * Returns the internal map itself, so changes made by a caller affect later getConfigByName
     * results.
     */
    public Map<String, TMFetchConfigResponseDataModule> getLocalData() {
        return items;
    }
}
