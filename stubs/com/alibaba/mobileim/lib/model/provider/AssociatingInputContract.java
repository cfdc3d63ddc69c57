/* Stand-in for the IM SDK's local table of sellers' associating-input settings (one row per seller). */
package com.alibaba.mobileim.lib.model.provider;

import android.net.Uri;

public class AssociatingInputContract {
    public static final String TABLE_NAME = "associatingInput";
    public static final Uri CONTENT_URI = Uri.parse("content://" + Constract.AUTHORITY + "/" + TABLE_NAME);
    public static final String CREATE_SQL = "create table if not exists " + TABLE_NAME
            + "(_id integer primary key autoincrement, sellerNick text unique, enable integer default 0,"
            + " requestInterval integer default 0, lastRequestTime long default 0, extra text)";
}
