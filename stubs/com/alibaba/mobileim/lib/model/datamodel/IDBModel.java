/* Stand-in for the IM SDK's storable record: its row as ContentValues. */
package com.alibaba.mobileim.lib.model.datamodel;

import android.content.ContentValues;

public interface IDBModel {
    ContentValues getContentValues();
}
