/* Stand-in for the IM SDK's table definitions that plugins supply (expression packages). */
package com.alibaba.mobileim.lib.model.provider;

import android.net.Uri;

public class ProviderConstract {
    public interface ConstractDao {
        String getTableName();

        Uri getContentUri();
    }
}
