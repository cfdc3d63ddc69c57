/*
 * Creates the config center's SQLite database with a module table and a file table, both built
 * from Column arrays. createTableString turns a column array into a CREATE TABLE statement, giving
 * the table an autoincrement _id when no primary key is named. Upgrading from any version below 4
 * drops both tables and recreates them, so stored rows are lost. updateTable adds columns listed
 * in an array but missing from an existing table, using getColumnNamesMap to read the current
 * columns.
 */
package com.tmall.wireless.common.configcenter.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

/**
 * 配置中心数据库，包含模块配置表和文件配置表
 *
 */
public class TMConfigCenterDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Describes one column; toString returns its definition for CREATE TABLE and ALTER TABLE.
	 */
	private static class Column {
		public String name;
		public String type;
		public String defValue;

		public Column(String _name, String _type, String _default) {
			name = _name;
			type = _type;
			defValue = _default;
		}

		@Override
		public String toString() {
			// Example: the version column prints as "version INTEGER not null default 0".
			return String.format("%s %s not null default %s", name, type, defValue);
		}
	}

	private static final String TAG = "TMConfigCenter:DBHelper";

	private static final String DATABASE_NAME = "config_center_db";

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases.
	 */
	private static final int DATABASE_VERSION = 4;
    /**
     * 实体表
     */
	public static final String TABLE_MODULE_CONFIG = "module_config";
	/**
	 * 文件表
	 */
	public static final String TABLE_FILE_COMFIG = "file_config";

	/**
	 * Schema of Table MODULE_CONFIG
	 */
	private static final Column[] COLUMNS_MODULE_CONFIG = new Column[] {
            new Column("name", "VARCHAR(64)", "\"\""),
            new Column("content", "TEXT", "\"\""),
            new Column("json", "TEXT", "\"\""),
    };
	/**
	 * Schema of Table FILE_CONFIG
	 */
	private static final Column[] COLUMNS_FILE_CONFIG = new Column[] {
            new Column("file_name", "VARCHAR(64)", "\"\""),
            new Column("url", "VARCHAR(512)", "\"\""),
            new Column("version", "INTEGER", "0"),
            new Column("download", "INTEGER", "0"),
    };

	public TMConfigCenterDatabaseHelper(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Locks on the class, so any code holding the same lock cannot run alongside table
		// creation.
		synchronized (TMConfigCenterDatabaseHelper.class) {
			createTables(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading from version 4 or higher does nothing here.
		if (oldVersion < 4) {
			dropOldTable(db, TABLE_MODULE_CONFIG);
			dropOldTable(db, TABLE_FILE_COMFIG);
			onCreate(db);
		}
	}

	private void createTables(SQLiteDatabase db) {
		try {
			db.execSQL(createTableString(TABLE_MODULE_CONFIG, COLUMNS_MODULE_CONFIG));
			db.execSQL(createTableString(TABLE_FILE_COMFIG, COLUMNS_FILE_CONFIG, "file_name"));
		} catch (SQLException e) {
			Log.d(TAG, e.toString());
		}
	}
	
	/**
	 * Example: with "file_name" as key this yields "CREATE TABLE IF NOT EXISTS file_config (
	 * file_name ..., url ..., version ..., download ..., primary key(file_name));"; with no key,
	 * the column list starts with "_id integer primary key autoincrement, ".
	 */
	private String createTableString(String tableName, Column[] columns, String... primaryKeys) {
		StringBuilder createStringBuilder = new StringBuilder();
		createStringBuilder.append("CREATE TABLE IF NOT EXISTS ").append(tableName);
		if (primaryKeys.length > 0) {
			createStringBuilder.append(" ( ");
		} else {
			createStringBuilder.append(" (_id integer primary key autoincrement, ");
		}
		for (int i = 0; i < columns.length; i++) {
			createStringBuilder.append(columns[i]);
			if (i + 1 < columns.length) {
				createStringBuilder.append(", ");
			}
		}
		if (primaryKeys.length > 0) {
			createStringBuilder.append(", primary key(");
			for (int i = 0; i < primaryKeys.length; i++) {
				createStringBuilder.append(primaryKeys[i]);
				if (i + 1 < primaryKeys.length) {
					createStringBuilder.append(", ");
				}
			}
			createStringBuilder.append(")");
		}
		createStringBuilder.append(");");
		return createStringBuilder.toString();		
	}

	private HashMap<String, Boolean> getColumnNamesMap(SQLiteDatabase db, String tableName) {
		HashMap<String, Boolean> resMap = new HashMap<String, Boolean>();
		// A null projection selects all columns; the cursor reports their names even when the
		// table has no rows.
		Cursor tmp = db.query(tableName, null, null, null, null, null, null);
		if (tmp != null) {
			try {
				int colCount = tmp.getColumnCount();
				for (int i = 0; i < colCount; ++i) {
					resMap.put(tmp.getColumnName(i), true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				tmp.close();
			}
		}
		return resMap;
	}

	/**
	 * Only columns whose names are absent are added, one ALTER TABLE each; existing columns keep
	 * their type and default.
	 */
	private void updateTable(SQLiteDatabase db, String tableName, Column[] cols) {
		HashMap<String, Boolean> nameMap = getColumnNamesMap(db, tableName);
		for (int i = 0; i < cols.length; ++i) {
			Column addingCol = cols[i];
			if (!nameMap.containsKey(addingCol.name)) {
				Log.d("TMConfigCenter", "Adding column " + addingCol.name + " to " + tableName);
				db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + addingCol + ";");
			}
		}
	}

	private void dropOldTable(SQLiteDatabase db, String tableName) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
	}
}
