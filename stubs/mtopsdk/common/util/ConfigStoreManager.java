package mtopsdk.common.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the mtop SDK's config store: named SharedPreferences files of string items. */
public class ConfigStoreManager {
    private static final ConfigStoreManager INSTANCE = new ConfigStoreManager();

    public static ConfigStoreManager getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getAllConfigItemsByPrefix(Context context, String storeName, String prefix) {
        Map<String, String> items = new HashMap<String, String>();
        if (context == null || storeName == null) {
            return items;
        }
        for (Map.Entry<String, ?> e : context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getAll().entrySet()) {
            if ((prefix == null || e.getKey().startsWith(prefix)) && e.getValue() != null) {
                items.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return items;
    }
}
