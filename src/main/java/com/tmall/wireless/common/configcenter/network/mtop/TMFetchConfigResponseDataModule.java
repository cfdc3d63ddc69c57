/*
 * Represents one named config module: its catalog entries, a raw json string and a reaction
 * string. It can be built from a database cursor or from name, content and json strings.
 * toContentValues writes it back as a row, storing the catalog list as a JSON array in the content
 * column, and the cursor constructor parses that same column back into the list.
 */
package com.tmall.wireless.common.configcenter.network.mtop;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.fastjson.JSON;
import com.tmall.wireless.common.configcenter.utils.TMConfigCenterConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TMFetchConfigResponseDataModule implements Serializable,IMTOPDataObject {
    static final long serialVersionUID = 980451738L;

    public List<TMFetchConfigResponseDataModuleCatalog> catalogList = new ArrayList<TMFetchConfigResponseDataModuleCatalog>();
    public String reaction = null; // add replace delete none
    public String name = null;
    public String json = null;

    public TMFetchConfigResponseDataModule(Cursor cursor) {
        if (cursor != null) {
            try {
                String dataStr = cursor.getString(cursor.getColumnIndex(TMConfigCenterConstants.COLUMN_MODULE_CONTENT));
                // If this parse throws, catalogList keeps its empty list, and name and json stay
                // null because they are read after it.
                catalogList = JSON.parseArray(dataStr, TMFetchConfigResponseDataModuleCatalog.class);
                name = cursor.getString(cursor.getColumnIndex(TMConfigCenterConstants.COLUMN_MODULE_NAME));
                json = cursor.getString(cursor.getColumnIndex(TMConfigCenterConstants.COLUMN_MODULE_JSON));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public TMFetchConfigResponseDataModule(String name, String content, String json) {
        this.name = name;
        this.json = json;
        // Unlike the cursor constructor, this one does not catch parse failures, so they reach the
        // caller.
        catalogList = JSON.parseArray(content, TMFetchConfigResponseDataModuleCatalog.class);
    }

    public TMFetchConfigResponseDataModule() {
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(TMConfigCenterConstants.COLUMN_MODULE_NAME,name);
        values.put(TMConfigCenterConstants.COLUMN_MODULE_JSON,json);

        // The catalog list is stored as one JSON array string. reaction is not saved, so a module
        // read back from a row has a null reaction.
        String content = JSON.toJSONString(catalogList);
        values.put(TMConfigCenterConstants.COLUMN_MODULE_CONTENT, content);
        return values;
    }
}
