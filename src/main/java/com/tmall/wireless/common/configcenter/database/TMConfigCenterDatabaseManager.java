/*
 * Stores config-center state in SQLite through two tables: module_config holds one module per name
 * with its content and a json flag, and file_config records each config file's name, url, version
 * and download flag. Each public method that touches the database first calls startup, which opens
 * a writable database through the helper under lockObject. If that never succeeds, db stays null
 * and every method does nothing or returns its default (null, an empty collection, false, or true
 * for isDatabaseEmpty). Writes hold lockObject around each statement, reads do not, and every
 * cursor obtained is closed in a finally block.
 */
package com.tmall.wireless.common.configcenter.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.util.Log;

import com.tmall.wireless.common.configcenter.file.TMConfigFile;
import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigResponseDataModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理模块配置及配置文件所对应的数据库操作
 */
public class TMConfigCenterDatabaseManager {
    /**
     * Where clause for module_config rows, bound with the module name as its single argument.
     */
    private static final String SELECTION_COMMON = "name=?";
    private final Context context;
    /**
     * Guards opening the database and serializes each write statement; reads and destroy do not
     * take it.
     */
    private final Object lockObject = new Object();
    /**
     * Created once and reused, so reopening after destroy goes through the same helper.
     */
    private TMConfigCenterDatabaseHelper helper;
    private SQLiteDatabase db;

    /**
     * 生成数据库管理类对象
     * @param ctx 上下文
     */
    public TMConfigCenterDatabaseManager(Context ctx) {
        // The database is opened right away. Every public method that reads or writes calls
        // startup again, so a database closed by destroy is reopened on next use.
        this.context = ctx;
        startup();
    }

    /**
     * 启动，打开数据库
     */
    private void startup() {
        // Holding the lock keeps two threads from both opening a database at the same moment.
        synchronized (lockObject) {
            // A handle closed by destroy fails isOpen, so the database is reopened here.
            if (db == null || !db.isOpen()) {
                if (context != null) {
                    if (helper == null) {
                        helper = new TMConfigCenterDatabaseHelper(context);
                    }
                    // A failure here is only printed; callers test db for null and skip their work
                    // when no database was ever opened.
                    try {
                        db = helper.getWritableDatabase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        // The fields are not cleared, so a later startup sees the closed handle and opens it
        // again.
        if (db != null) {
            db.close();
        }
        if (helper != null) {
            helper.close();
        }
    }

    /**
     * 从数据库中删选出Name为name的数据
     *
     * @param name 模块名
     * @return 找到相同模块名的模块返回该模块对象，若无返回null
     */
    public TMFetchConfigResponseDataModule getModuleItemFromDatabase(String name) {
        // Returns the first matching row only; null when nothing matches, the database is
        // unavailable, or building the module from the cursor throws.
        startup();
        TMFetchConfigResponseDataModule moduleItem = null;
        if (db != null) {
            String[] columns = new String[]{"name", "content",
                    "json"
            };
            String selection = SELECTION_COMMON;
            String[] selectionArgs = new String[]{name
            };
            Cursor cursor = db.query("module_config", columns, selection, selectionArgs,
                    null, null, null
            );
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    // The cursor is already on the first matching row when the module reads its
                    // columns from it.
                    moduleItem = new TMFetchConfigResponseDataModule(cursor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return moduleItem;
    }

    /**
     * 向数据库中添加modelitem
     * @param item 模块对象
     */
    public void addModuleItem(TMFetchConfigResponseDataModule item) {
        startup();
        // A null item, or an item whose toContentValues returns null, is ignored without notice.
        if (db != null && item != null) {
            ContentValues values = item.toContentValues();

            if (values != null) {
                synchronized (lockObject) {
                    // module_config has no unique key on name, so the module's old row is deleted
                    // first and replace then overwrites it.
                    db.delete("module_config", SELECTION_COMMON, new String[]{item.name});
                    db.replace("module_config", null, values);
                }
            }
        }
    }

    /**
     * 向数据库中添加modellist
     * @param items 模块列表
     */
    public void addModuleList(List<TMFetchConfigResponseDataModule> items) {
        // A null list throws inside the try block, is caught and printed, and the transaction ends
        // without being committed.
        startup();
        if (db != null) {
            // All rows go into one transaction: if any statement throws, setTransactionSuccessful
            // is skipped and endTransaction rolls back every row written in this call.
            db.beginTransaction();
            try {
                for (TMFetchConfigResponseDataModule item : items) {
                    if (item != null) {
                        ContentValues value = item.toContentValues();
                        if (value != null) {
                            // The lock is taken per item, so other writers can interleave between
                            // items of the batch.
                            synchronized (lockObject) {
                                db.delete("module_config", SELECTION_COMMON, new String[]{item.name});
                                db.replace("module_config", null, value);
                            }
                        }
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * 更新模块在数据库中的状态
     * @param item 模块对象
     */
    public void updateModuleItem(TMFetchConfigResponseDataModule item) {
        // Only an existing row for item.name is changed; when none exists, update affects zero
        // rows and nothing is inserted, unlike addModuleItem.
        startup();
        if (db != null && item != null) {
            ContentValues values = item.toContentValues();
            if (values != null) {
                String whereClause = SELECTION_COMMON;
                String[] whereArgs = new String[]{item.name
                };
                synchronized (lockObject) {
                    db.update("module_config", values, whereClause, whereArgs);
                }
            }
        }
    }

    /**
     * 删除指定名字的模块
     * @param name 模块名字
     */
    public void delModuleItem(String name) {
        startup();
        if (db != null) {
            String whereClause = SELECTION_COMMON;
            String[] whereArgs = new String[]{name
            };
            synchronized (lockObject) {
                db.delete("module_config", whereClause, whereArgs);
            }
        }
    }

    /**
     * A null where clause makes delete remove every row of the named table.
     */
    public void clear(String tableName) {
        startup();
        if (db != null) {
            synchronized (lockObject) {
                db.delete(tableName, null, null);
            }
        }
    }

    /**
     * Empties both tables, file records first, each through its own startup and lock.
     */
    public void cleanAll() {
        clear("file_config");
        clear("module_config");
    }

    /**
     * 从数据库中获取出所有的已保存的module信息
     * @return 返回一个Map
     */
    public Map<String, TMFetchConfigResponseDataModule> getModuleCache() {
        // Every module_config row becomes one map entry keyed by name; if several rows share a
        // name, the last one read replaces the earlier ones.
        startup();
        Map<String, TMFetchConfigResponseDataModule> modules
                = new HashMap<String, TMFetchConfigResponseDataModule>();
        if (db != null) {
            String[] columns = new String[]{"name", "content",
                    "json"
            };
            Cursor cursor = db.query("module_config", columns, null, null,
                    null, null, null
            );
            try {
                if (cursor != null) {
                    // The cursor starts before the first row, so moveToNext visits each row once.
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(cursor.getColumnIndex(columns[0]));
                        String content = cursor.getString(cursor.getColumnIndex(columns[1]));
                        String json = cursor.getString(cursor.getColumnIndex(columns[2]));
                        TMFetchConfigResponseDataModule module = new TMFetchConfigResponseDataModule(name, content, json);
                        modules.put(name, module);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return modules;
    }

    /**
     * 判断模块是否存储为JSON格式
     * @param name 模块名
     * @return 返回 是或否
     */
    public boolean isJSONDataInDatabase(String name) {
        // Only the exact stored text "true" counts: a stored "TRUE", a missing row, a null
        // database or any exception all give false.
        startup();
        Cursor cursor = null;
        try {
            if (db != null) {
                String[] columns = new String[]{"json"
                };
                String selection = SELECTION_COMMON;
                String[] selectionArgs = new String[]{name
                };
                String isJSON = "false";
                cursor = db.query("module_config", columns, selection,
                        selectionArgs, null, null, null
                );
                if (cursor != null && cursor.moveToNext()) {
                    isJSON = cursor.getString(cursor.getColumnIndex("json"));
                }
                // Returning from inside the try block still runs the finally block, so the cursor
                // is closed.
                return "true".equals(isJSON);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 向数据库中添加一个文件
     */
    public void addFile(TMConfigFile configFile) {
        // Uses insert rather than replace; if a table constraint rejects the row, insert returns
        // -1 and that result is not checked.
        startup();
        if (db != null) {
            // configFile is read without a null check, so a null argument throws out of this
            // method.
            ContentValues values = new ContentValues();
            values.put("file_name", configFile.name);
            values.put("url", configFile.url);
            values.put("version", configFile.version);
            values.put("download", configFile.isDownload);
            synchronized (lockObject) {
                db.insert("file_config", null, values);
            }
        }
    }

    /**
     * 删除数据库中的一个文件，fileName为key
     */
    public void deleteFile(String fileName) {
        startup();
        if (db != null) {
            synchronized (lockObject) {
                // Removes every row whose file_name equals fileName.
                db.delete("file_config", "file_name=?",
                        new String[]{fileName
                        }
                );
            }
        }
    }

    /**
     * 更新数据库中的指定文件，fileName为key
     */
    public void updateFile(@NonNull TMConfigFile file) {
        // replace is SQLite's insert-or-replace: a row conflicting on a unique or primary key is
        // deleted first, otherwise a new row is simply added.
        startup();
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put("file_name", file.name);
            values.put("url", file.url);
            values.put("version", file.version);
            values.put("download", file.isDownload);
            synchronized (lockObject) {
                db.replace("file_config", null, values);
            }
        }
    }

    /**
     * 从数据库中查找出指定文件名的文件
     */
    public TMConfigFile retrieveFile(String fileName) {
        // Reads every matching row and keeps the last one; null when no row matches or the
        // database is unavailable.
        startup();
        String[] columns = new String[]{"file_name", "url",
                "version", "download"
        };
        Cursor cursor = null;
        TMConfigFile configFile = null;
        try {
            if (db != null) {
                cursor = db.query("file_config", columns, "file_name=?",
                        new String[]{fileName
                        }, null, null, null
                );
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(cursor.getColumnIndex(columns[0]));
                        String url = cursor.getString(cursor.getColumnIndex(columns[1]));
                        // version and download are stored as integers and passed straight to the
                        // four-argument constructor.
                        int version = cursor.getInt(cursor.getColumnIndex(columns[2]));
                        int isDownload = cursor.getInt(cursor.getColumnIndex(columns[3]));
                        configFile = new TMConfigFile(name, url, version, isDownload);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return configFile;
    }

    /**
     * 查找出所有的表中的行
     */
    public List<TMConfigFile> getAllFiles() {
        // Never returns null; if reading a row throws, the exception is printed and the rows
        // already collected are returned.
        startup();
        List<TMConfigFile> fileList = new ArrayList<TMConfigFile>();
        String[] columns = new String[]{"file_name", "url",
                "version", "download"
        };
        Cursor cursor = null;
        try {
            if (db != null) {
                cursor = db.query("file_config", columns, null, null,
                        null, null, null
                );
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex(columns[0]));
                    String url = cursor.getString(cursor.getColumnIndex(columns[1]));
                    int version = cursor.getInt(cursor.getColumnIndex(columns[2]));
                    int isDownload = cursor.getInt(cursor.getColumnIndex(columns[3]));
                    TMConfigFile file = new TMConfigFile(name, url, version, isDownload);
                    fileList.add(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileList;
    }

    /**
     * 判定数据库是否为空 通过判断module_config表是否为空来判定
     * @return 若module_config为空则返回true，否则为false
     */
    public boolean isDatabaseEmpty() {
        // Only module_config is counted, so a database with no modules and three file records
        // reports empty.
        Log.d("TMConfigCenter", "check db");
        startup();
        Cursor cursor = null;
        try {
            if (db != null) {
                // Null columns selects every column; only the row count is used.
                cursor = db.query("module_config", null, null, null,
                        null, null, null
                );
                if (cursor.getCount() > 0) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached as well when the database cannot be opened or the query throws, so a failure
        // reads as empty.
        return true;
    }
}
