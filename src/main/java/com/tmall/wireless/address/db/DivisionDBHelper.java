/*
 * Reads and writes division records in one local SQLite table. Lookups by code or by parent build
 * a "column=?" selection, run it through query, and turn each cursor row into a Division.
 * saveDivisions upserts a batch inside one transaction. Every path gets the same lazily opened
 * handle from getDatabase, which reopens it once closed; close releases that handle along with the
 * helper's own. Failures to open, query or write reach callers as AddressQueryException.
 */
package com.tmall.wireless.address.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.tmall.wireless.address.util.AddrLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Provide some methods of operation to access divisions data from database
 * 
 *
 */
public class DivisionDBHelper extends SQLiteOpenHelper {

	private static final String TAG = "TMDivisionDBHelper";
	public static final String DB_NAME= "tmdivisiondb";
	public static final String TABLE_DIVISION_INFO = "DivisionInfo";
	public static final String COLUMN_DIVISIONNAME = "divisionName";
	public static final String COLUMN_DIVISIONCODE = "divisionCode";
	public static final String COLUMN_ISLEAF = "isLeaf";
	public static final String COLUMN_PARENT = "parent";
	public static final String COLUMN_POST = "post";
	
	/**
	 * Projection shared by both lookups; createDivisionFromCursor resolves each of these columns
	 * by name, so column order here does not matter.
	 */
	private static final String[] DIVISION_INFO_COLUMNS = { COLUMN_DIVISIONCODE, COLUMN_DIVISIONNAME,
			COLUMN_ISLEAF, COLUMN_PARENT, COLUMN_POST };

	private final Context mContext;
	private SQLiteDatabase db;
	
	public DivisionDBHelper(Context context) {
		// Version 1 is passed to the base helper, but every database access goes through
		// getDatabase, which opens the file directly rather than through the helper.
		super(context, DB_NAME, null, 1);
		mContext = context;
	}
	
	/**
	 * Returns null when the code is null or no row matches; on duplicate codes only the first row
	 * the cursor yields is used.
	 */
	public Division queryDivision(String divisionCode) throws AddressQueryException {
		Division division = null;
		if (divisionCode != null) {
			String selections = SELECTION_DIVISIONCODE_ARGS;
			String[] selectionArgs = {divisionCode};
			
			Cursor cursor = query(DIVISION_INFO_COLUMNS, selections, selectionArgs);
			if (cursor != null && cursor.moveToNext()) {
				division = createDivisionFromCursor(cursor);
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return division;
	}
	
	/**
	 * Returns null, not an empty list, when the parent code is null or no child rows exist, so
	 * callers must check for null.
	 */
	public List<Division> queryChildren(String parentDivisionCode) throws AddressQueryException {
		List<Division> divisionList = null;
		if (parentDivisionCode != null) {
			String selection = SELECTION_PARENT_ARGS;
			String[] selectionArgs = {parentDivisionCode};
			
			Cursor cursor = query(DIVISION_INFO_COLUMNS, selection, selectionArgs);
			divisionList = toDivisionList(cursor);
			if (cursor != null) {
				cursor.close();
			}
		}

		return divisionList;
	}
	
	/**
	 * Store divisions info to the database
	 */
	public void saveDivisions(List<Division> divisionList) throws AddressQueryException {
		SQLiteDatabase db = getDatabase();
		db.beginTransaction();
		try {
			// The statement text is rebuilt on each pass but stays the same; only the bound values
			// change.
			for (Division info : divisionList) {
				// REPLACE overwrites any existing row that clashes on a unique key instead of
				// failing.
				String sql = String.format("REPLACE INTO %s (%s,%s,%s,%s,%s) VALUES (?,?,?,?,?)", TABLE_DIVISION_INFO,
						COLUMN_DIVISIONNAME, COLUMN_DIVISIONCODE, COLUMN_ISLEAF, COLUMN_PARENT, COLUMN_POST);
				
				Object[] bindParam = new Object[] { info.divisionName, info.divisionCode, info.isLeaf, info.parent, info.post };
				db.execSQL(sql, bindParam);
			}
			// Only reached when every row is written; if any insert throws, endTransaction rolls
			// the whole batch back.
			db.setTransactionSuccessful();
		} catch (SQLiteException e) {
			AddrLog.LOGE(TAG, e.getMessage());
			throw new AddressQueryException("update data failed", e);
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Get divisions data from the database
	 */
	private Cursor query(String[] columns, String selection, String[] selectionArgs) throws AddressQueryException { 
		SQLiteDatabase db = getDatabase();
		try {
			// The returned cursor belongs to the caller, which closes it after reading.
			return db.query(TABLE_DIVISION_INFO, columns, selection, selectionArgs, null, null, null);
		} catch (SQLiteException e) {
			AddrLog.LOGE(TAG, e.getMessage());
			throw new AddressQueryException("query data failed", e);
		}
	}
	
	/**
	 * Get writable database
	 */
	private SQLiteDatabase getDatabase() throws AddressQueryException {
		// Reopens when the cached handle is missing or was closed, for example after close().
		if (db == null || !db.isOpen()) {
			try {
				File file = mContext.getDatabasePath(DB_NAME);
				// Opens the existing file read-write without CREATE_IF_NECESSARY, so a missing
				// file fails to open instead of being created. onCreate creates no table.
				db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			} catch (SQLException e) {
				// SQLiteException, which opening a missing file raises, is a subclass of
				// SQLException, so it is wrapped here too.
				throw new AddressQueryException("Failed to open database", e);
			}
		}
		return db;
	}
	
	/**
	 * Closes the handle opened directly by getDatabase as well as any handle the base helper
	 * holds.
	 */
	public void close() {
		if (db != null && db.isOpen()) {
			db.close();
		}
		super.close();
	}
	
	public static interface OnDBCreateListener {
		public void oncreate();
	}
	
	
	/**
	 * 
	 * @return null if failed to get any data 
	 */
	private ArrayList<Division> toDivisionList(Cursor c) {
		ArrayList<Division> list = null;
		// An empty cursor gives null rather than an empty list.
		if (c != null && c.getCount() > 0) {
			list = new ArrayList<Division>();
			while(c.moveToNext()) {
				Division info = createDivisionFromCursor(c);
				if (info != null) {
					list.add(info);
				}
			}
		}
		return list;
	}
	
	private Division createDivisionFromCursor(Cursor cursor) {
		// getColumnIndex returns -1 for an absent column, and getString would then fail, so the
		// table must have every column in DIVISION_INFO_COLUMNS.
		String punishName = cursor.getString(cursor.getColumnIndex(COLUMN_DIVISIONNAME));
		String divisionCode = cursor.getString(cursor.getColumnIndex(COLUMN_DIVISIONCODE));
		String parent = cursor.getString(cursor.getColumnIndex(COLUMN_PARENT));
		String isLeaf = cursor.getString(cursor.getColumnIndex(COLUMN_ISLEAF));
		String post = cursor.getString(cursor.getColumnIndex(COLUMN_POST));
		return new Division(punishName, divisionCode, parent, isLeaf, post);
	}
	
	/**
	 * Bound-parameter selections: the code value is passed as a selection argument, not
	 * concatenated into the SQL.
	 */
	private static final String SELECTION_DIVISIONCODE_ARGS = COLUMN_DIVISIONCODE + "=?";
	private static final String SELECTION_PARENT_ARGS = COLUMN_PARENT + "=?";
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		AddrLog.LOGD(TAG, "onCreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		AddrLog.LOGD(TAG, "onUpgrade");
	}
	
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onDowngrade(db, oldVersion, newVersion);
		AddrLog.LOGD(TAG, "onDowngrade");
	}
	
}
