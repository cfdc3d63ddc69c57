/*
 * Stores dictionary rows (type, code, name, order) and a version string in a local SQLite
 * database, and reads them back as name arrays, ChildModel lists, single code or name lookups, or
 * a cached type_code-to-name map. getInstance creates the shared helper, so it has to run before
 * any other method. Each database operation takes mSyncLock, opens the database through mHelper,
 * and closes the connection (and any cursor) in a finally block, so every call opens the database
 * afresh. Caught exceptions are logged through TaoLog, and callers then get null, an empty result
 * or no change.
 */
package com.taobao.selvodor.storage;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.model.ChildModel;
import com.taobao.diandian.util.TaoLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 糖尿病字典库存储表
 */
public class FDdictionaryStorage {
    private static final String TAG = "FDdictionary";
    /**
     * Reassigned by every operation while it holds mSyncLock, so it only ever holds the connection
     * opened by the latest call.
     */
    private SQLiteDatabase mDB;
    /**
     * Static and created lazily in getInstance; closeDB closes it but leaves the field set, so
     * later calls go on using the same helper.
     */
    private static FDdictionaryDBHelper mHelper;
    /**
     * Created eagerly when the class loads; the database helper it needs is created separately in
     * getInstance.
     */
    private static FDdictionaryStorage mDictionary = new FDdictionaryStorage();

    /**
     * Guards mDB and the open-query-close sequence; the nested synchronized blocks in query and
     * initAllName re-enter it on the same thread.
     */
    private Object mSyncLock = new Object();

    /**
     * Values that callers pass as the dictType argument to getData, getDataList, getName, queryKey
     * and queryValue.
     */
    public static final String DM_DIABETE_TYPE = "diabetes_type";
    public static final String DM_DIABETE_SYMPTOM_TYPE = "diabetes_onset_symptom";
    public static final String DM_ASYMP_HYPO = "asymptomatic_hypoglycemia";
    public static final String DM_HYPO_TIMES = "hypoglycemia_times";
    public static final String DM_OTHER_DIEASE = "other_diseases";
    public static final String DM_GESTURE_STATUS = "gestation_status";
    public static final String DM_TREAMENT_MANNER = "treatment_manner";
    public static final String DM_WORK_STRENGTH = "work_strength";

    /**
     * Table and column names used in every query, and in the SQL built by insertVersion.
     */
    public static final String DICT_TABLE = "dictTable";
    public static final String VERSION_TABLE = "versionTable";
    public static final String DICT_VERSION = "version";
    public static final String DICT_TYPE = "dictType";
    public static final String DICT_CODE = "stdCode";
    public static final String DICT_NAME = "stdName";
    public static final String DICT_ORDER = "orderId";

    /**
     * Read outside the lock in getName; volatile makes the map that initAllName assigns visible to
     * other threads.
     */
    private volatile HashMap<String, String> mDictMap;

    private FDdictionaryStorage() {

    }

    /**
     * Only the helper is created here; the instance itself already exists. The helper opens
     * "FDdictionary.db" at schema version 1.
     */
    public static FDdictionaryStorage getInstance() {
        if (mHelper == null) {
            mHelper = new FDdictionaryDBHelper(GlobalConfig.getApplication(), "FDdictionary.db", null,
                    1);
        }
        return mDictionary;
    }

    /**
     * Closes the cursor before the database it reads from; either argument may already be null or
     * closed.
     */
    private void release(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }

        if (mDB != null && mDB.isOpen()) {
            mDB.close();
        }
    }

    /**
     * SQL and valueInsert are passed straight to execSQL. Only SQLException is caught, so other
     * runtime exceptions reach the caller.
     */
    public void insert(String SQL, Object[] valueInsert) {
        synchronized (mSyncLock) {
            try {
                mDB = mHelper.getWritableDatabase();
                mDB.execSQL(SQL, valueInsert);
            } catch (SQLException e) {
                TaoLog.Loge(TAG, e.getMessage());
            } finally {
                if (mDB != null && mDB.isOpen()) {
                    mDB.close();
                }
            }
        }
    }

    /**
     * Returns null when dicType is empty, because query then returns no cursor, and an empty array
     * when no rows match; otherwise the names come back in ascending orderId.
     */
    public String[] getData(String dicType) {
        Cursor cursor = null;
        String[] result = null;
        synchronized (mSyncLock) {
            try {
                cursor = query(dicType);
                if (cursor != null) {
                    ArrayList<String> arrayList = new ArrayList<String>();
                    while (cursor.moveToNext()) {
                        int index = cursor.getColumnIndex(DICT_NAME);
                        if (index > -1) {
                            arrayList.add(cursor.getString(index));
                        }
                    }
                    result = arrayList.toArray(new String[arrayList.size()]);
                }
            } catch (Exception e) {
                TaoLog.Loge(TAG, e.getMessage());
            } finally {
                release(cursor);
            }
        }
        return result;
    }

    /**
     * Builds one key per row in the form type + "_" + code. Rows are read in ascending orderId, so
     * if two rows share the same type and code, the one with the higher orderId overwrites the
     * other.
     */
    private HashMap<String, String> initAllName() {
        // The map is replaced after the query runs, so a failed load leaves it empty or partly
        // filled.
        HashMap<String, String> map = new HashMap<String, String>();
        Cursor cursor = null;
        String[] params ={ DICT_NAME, DICT_CODE, DICT_TYPE};
        String orderBy = DICT_ORDER + " asc";

        synchronized (mSyncLock) {
            try {
                mDB = mHelper.getReadableDatabase();
                cursor = mDB.query(DICT_TABLE, params, null, null, null, null, orderBy);
                while (cursor.moveToNext()) {
                    String name =
                            cursor.getString(cursor.getColumnIndex(DICT_NAME));
                    String code =
                            cursor.getString(cursor.getColumnIndex(DICT_CODE));
                    String type =
                            cursor.getString(cursor.getColumnIndex(DICT_TYPE));
                    // Rows with an empty type or code are skipped, so a lookup with such a key
                    // never finds a match.
                    if(!TextUtils.isEmpty(type) && !TextUtils.isEmpty(code)){
                        map.put(type+"_"+code, name);
                    }
                }
            } catch (Exception e) {
                TaoLog.Loge(TAG, e.getMessage());
            } finally {
                release(cursor);
            }
        }
        mDictMap = map;
        return map;
    }

    /**
     * The name comes from the in-memory map, not from the database. Example: type "diabetes_type"
     * with code "1" looks up "diabetes_type_1". A null type becomes "null_1", which is never
     * stored, so the result is null.
     */
    public String getName(String type,String code){
        if(TextUtils.isEmpty(code)){
            return null;
        }
        // Double-checked load. The unlocked read avoids the lock once the map is filled, and the
        // second check stops two threads from both querying. An empty map counts as not loaded, so
        // an empty table is queried again on every call.
        HashMap<String, String> map = mDictMap;
        if(map == null || map.size()== 0){
            synchronized (mSyncLock) {
                map = mDictMap;
                if(map == null || map.size()== 0){
                    map = initAllName();
                }
            }
        }
        String name = null;
        // Returns null both for a missing key and for a row whose name is null.
        if(map.containsKey(type + "_" + code)){
            name = map.get(type + "_" + code);
        }
        return name;
    }

    /**
     * Never returns null. It returns an empty list for an empty dicType, for no matches, or on
     * error; otherwise one ChildModel per row in ascending orderId.
     */
    public List<ChildModel> getDataList(String dicType) {
        Cursor cursor = null;
        List<ChildModel> resultList = new ArrayList<ChildModel>();
        synchronized (mSyncLock) {
            try {
                cursor = query(dicType);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        ChildModel childModel = new ChildModel();
                        int nameIndex = cursor.getColumnIndex(DICT_NAME);
                        if (nameIndex > -1) {
                            childModel.setName(cursor.getString(nameIndex));
                        }
                        int codeIndex = cursor.getColumnIndex(DICT_CODE);
                        if (codeIndex > -1) {
                            childModel.setCode(cursor.getString(codeIndex));
                        }
                        resultList.add(childModel);
                    }
                }
            } catch (Exception e) {
                TaoLog.Loge(TAG, e.getMessage());
            } finally {
                release(cursor);
            }
        }
        return resultList;
    }

    /**
     * Reverse lookup from name to code. When several rows match, the one with the lowest orderId
     * wins, since only the first row is read.
     */
    public String queryKey(String type, String name) {
        String result = null;
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(name)) {
            return result;
        }
        Cursor cursor = null;
        String[] param = { DICT_CODE};
        String selection = (DICT_TYPE + "=? and " + DICT_NAME + "=?");
        String[] selectionArgs ={ type, name};
        String orderBy = DICT_ORDER + " asc";

        synchronized (mSyncLock) {
            try {
                mDB = mHelper.getReadableDatabase();
                cursor = mDB.query(DICT_TABLE, param, selection, selectionArgs, null, null, orderBy);
                if (cursor.moveToNext()) {
                    int resultIndex = cursor.getColumnIndex(DICT_CODE);
                    if(resultIndex > -1){
                        result = cursor.getString(resultIndex);
                    }
                }
            } catch (Exception e) {
                TaoLog.Loge(TAG, e.getMessage());
            } finally {
                release(cursor);
            }
        }
        return result;
    }

    /**
     * Reads from the database on each call and bypasses the mDictMap cache; when several rows
     * match, the one with the lowest orderId wins.
     */
    public String queryValue(String type, String code) {
        String result = null;
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(code)) {
            return result;
        }
        Cursor cursor = null;
        String[] param = { DICT_NAME};
        String selection = (DICT_TYPE + "=? and " + DICT_CODE + "=?");
        String[] selectionArgs ={ type, code};
        String orderBy = DICT_ORDER + " asc";

        synchronized (mSyncLock) {
            try {
                mDB = mHelper.getReadableDatabase();
                cursor = mDB.query(DICT_TABLE, param, selection, selectionArgs, null, null, orderBy);
                if (cursor.moveToNext()) {
                    int resultIndex = cursor.getColumnIndex(DICT_NAME);
                    if(resultIndex > -1){
                        result = cursor.getString(resultIndex);
                    }
                }
            } catch (Exception e) {
                TaoLog.Loge(TAG, e.getMessage());
            } finally {
                release(cursor);
            }
        }
        return result;
    }

    /**
     * Returns an open cursor with mDB still open, so the caller must hold mSyncLock and pass the
     * cursor to release. It returns null for an empty dicType.
     */
    private Cursor query(String dicType) {
        Cursor cursor = null;
        if (TextUtils.isEmpty(dicType)) {
            return cursor;
        }
        String tableName = DICT_TABLE;
        String[] params = new String[] { DICT_TYPE, DICT_CODE,
                DICT_NAME, DICT_ORDER };
        String selection = DICT_TYPE + "=?";
        String[] selectionArgs = new String[] { dicType };
        String orderBy = DICT_ORDER + " asc";
        synchronized (mSyncLock) {
            mDB = mHelper.getReadableDatabase();
            cursor = mDB.query(tableName, params, selection, selectionArgs, null,
                    null, orderBy);
        }
        return cursor;
    }

    /**
     * Appends a row without replacing existing ones; an empty or null version is ignored.
     */
    public void insertVersion(String version){
        if (TextUtils.isEmpty(version)) {
            return;
        }
        String SQL = "insert into "+VERSION_TABLE+" ("+DICT_VERSION+") values (?)";
        String[] valueInsert = { version};
        synchronized (mSyncLock) {
            try {
                mDB = mHelper.getWritableDatabase();
                mDB.execSQL(SQL, valueInsert);
            } catch (Exception e) {
                TaoLog.Loge(TAG, e.getMessage());
            } finally {
                if (mDB != null && mDB.isOpen()) {
                    mDB.close();
                }
            }
        }
    }

    /**
     * No ordering is given and only the first row is read, so if the table holds several versions
     * the result is whichever row SQLite returns first; it returns null when the table is empty.
     */
    public String queryVersion() {
        String version = null;
        String[] params =new String[] { DICT_VERSION};
        Cursor cursor = null;
        synchronized (mSyncLock) {
            try {
                mDB = mHelper.getReadableDatabase();
                cursor = mDB.query(VERSION_TABLE, params, null, null, null, null,
                        null);
                if (cursor.moveToNext()) {
                    version = cursor.getString(0);
                }
            } catch (Exception e) {
                TaoLog.Loge(TAG,e.getMessage());
            } finally {
                release(cursor);
            }
        }
        return version;
    }

    /**
     * The table name is concatenated into the SQL and there is no WHERE clause, so every row of
     * that table is removed. mDictMap is left as is, so names that getName has already cached
     * outlive this delete.
     */
    public void delete(String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return;
        }
        String SQL = "delete from " + tableName;
        synchronized (mSyncLock) {
            try {
                mDB = mHelper.getWritableDatabase();
                mDB.execSQL(SQL);
            } catch (Exception e) {
                TaoLog.Loge(TAG, e.getMessage());
            } finally {
                if (mDB != null && mDB.isOpen()) {
                    mDB.close();
                }
            }
        }
    }

    /**
     * Closes the helper without clearing mHelper; a later call asks the same helper for a database
     * again.
     */
    public void closeDB(){
        synchronized (mSyncLock) {
            if (mHelper != null) {
                mHelper.close();
            }
        }

    }
}
