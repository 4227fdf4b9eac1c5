/*
 * Reads and writes the rows of the SQLite table t_datacache_new, where each cached string is
 * stored under a text key as UTF-8 bytes, together with its byte size and the time it was last
 * written. Every method works on a database handle that the caller passes in and must open and
 * close. Both query methods return open cursors, and readEntity turns the current row of such a
 * cursor into an entity. The lastTime column drives both the recency ordering and the age-based
 * deletion, and recreateTable wipes all rows by dropping the table and creating it again.
 */
package com.huawei.support.mobile.enterprise.module.cache.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.entity.DataCacheEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * DBController of datacache
 *
 */
public class DataCacheDao {
    /**
     * Log tag used when a row cannot be read or a string cannot be encoded.
     */
    private static final String TAG = DataCacheDao.class.getSimpleName();

    /**
     * Query the entries matching the set fields of the entity; the caller must close the returned cursor
     * 
     * @param param query conditions, may be null
     * @return Cursor, null when param is null
     */
    public Cursor query(DataCacheEntity param, SQLiteDatabase db) {
        Cursor cursor = null;
        if (param != null) {
            // Each set field adds a condition followed by " and ", and its value goes into args in
            // the same order, so the ? placeholders line up with their values.
            StringBuilder whereCause = new StringBuilder();
            ArrayList<String> args = new ArrayList<String>();

            if (param.id != null) {
                whereCause.append("_id").append(" = ?").append(" and ");
                args.add(param.id.toString());
            }
            if (param.key != null) {
                whereCause.append("key").append(" = ?").append(" and ");
                args.add(param.key);
            }

            // A limitTime that is null, 0 or below adds no age condition; otherwise only rows
            // whose lastTime is at or after that millisecond timestamp match.
            if (param.limitTime != null && param.limitTime > 0) {
                whereCause.append("lastTime").append(" >= ?").append(" and ");
                args.add(String.valueOf(param.limitTime));
            }

            String where = null;
            String[] arguments = null;
            if (args.size() > 0) { // remove the trailing and
                where =
                        whereCause.delete(whereCause.length() - " and ".length(), whereCause.length())
                                .toString();
                arguments = args.toArray(new String[args.size()]);
            }

            // Newest first, so a caller that reads only the first row gets the most recently
            // written match; for example, key "a" with limitTime 1000 gives "key = ? and lastTime
            // >= ?" with the args a and 1000.
            String lsql = "select * from t_datacache_new where " + where + " order by lastTime desc";
            cursor = db.rawQuery(lsql, arguments);
        }
        return cursor;
    }

    /**
     * All entries, least recently used first; the caller must close the returned cursor
     */
    public Cursor queryOldestFirst(SQLiteDatabase db) {
        // Ascending lastTime puts the least recently written rows first, which is the order
        // eviction walks.
        return db.rawQuery("select * from t_datacache_new order by lastTime asc", null);
    }

    /**
     * read datacacheEntity
     * 
     * @param cursor cursor positioned on the row to read
     * @return the entity read from the row
     */
    public DataCacheEntity readEntity(Cursor cursor) {
        DataCacheEntity entity = new DataCacheEntity();

        // A missing column throws IllegalArgumentException; it is logged, and the entity comes
        // back with whatever fields were filled before the failure.
        try {
            int _idIdx = cursor.getColumnIndexOrThrow("_id");

            int keyIdx = cursor.getColumnIndexOrThrow("key");
            int dataIdx = cursor.getColumnIndexOrThrow("data");
            int sizeIdx = cursor.getColumnIndexOrThrow("size");
            int lastTimeIdx = cursor.getColumnIndexOrThrow("lastTime");

            entity.id = cursor.getInt(_idIdx);

            entity.key = cursor.getString(keyIdx);
            // insert and update store data as a blob of UTF-8 bytes, so it is decoded the same way
            // here; a null blob leaves entity.data null.
            byte[] blob = cursor.getBlob(dataIdx);
            if (blob != null) {
                entity.data = new String(blob, "UTF-8");
            }
            entity.size = cursor.getLong(sizeIdx);

            entity.lastTime = cursor.getLong(lastTimeIdx);

        } catch (IllegalArgumentException e) {
            Logger.logThrowable(TAG, e);
        } catch (UnsupportedEncodingException e) {
            Logger.logThrowable(TAG, e);
        }

        return entity;
    }

    /**
     * refresh table
     * 
     * @return Boolean
     */
    public boolean recreateTable(SQLiteDatabase db) {
        // Dropping first removes every cached row, so the create that follows always starts from
        // an empty table.
        db.execSQL("DROP TABLE IF EXISTS t_datacache_new");

        db.execSQL("CREATE TABLE IF NOT EXISTS t_datacache_new (_id INTEGER PRIMARY KEY AUTOINCREMENT , "
                        + "key TEXT , data TEXT , size INTEGER , lastTime INTEGER )");

        return true;
    }

    /**
     * Sums the size column over all rows; the aggregate query returns a single row, whose first
     * column is read as the total.
     */
    public int sumSize(SQLiteDatabase db) {
        int sum = 0;
        String sql = "select sum(size) from t_datacache_new";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                sum = cursor.getInt(0);
            }
            cursor.close();
        }
        return sum;
    }

    /**
     * Adds a new row without checking whether the key already exists; save looks the key up first.
     * size is the UTF-8 byte count, not the character count: "héllo" is 5 characters but 6 bytes.
     */
    public boolean insert(DataCacheEntity param, SQLiteDatabase db) {
        if (param.key == null) { // entity must be set by key
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("key", param.key);
        byte[] value = null;
        try {
            value = param.data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.logThrowable(TAG, e);
            return false;
        }

        values.put("data", value);
        // lastTime is stamped with the current time, so a new row ranks as the newest for ordering
        // and for expiry.
        values.put("lastTime", System.currentTimeMillis());
        values.put("size", value.length);

        db.insert("t_datacache_new", null, values);
        return true;
    }

    /**
     * Rewrites data, size and lastTime of every row with the given key; param.size and
     * param.lastTime are ignored and recomputed here, so an update also marks the row as just
     * used.
     */
    public boolean update(DataCacheEntity param, SQLiteDatabase db) {
        // both key and data are required for an update
        if (param.key == null || param.data == null) {
            return false;
        }
        byte[] value = null;
        try {
            value = param.data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.logThrowable(TAG, e);
            return false;
        }

        String sql = "UPDATE t_datacache_new SET data=?,size=?,lastTime=?  WHERE key=? ";

        // Size and time are bound as strings; the INTEGER column affinity stores them as numbers
        // again.
        Object[] bindArgs =
                new Object[] { value, String.valueOf(value.length), String.valueOf(System.currentTimeMillis()),
                        param.key };

        db.execSQL(sql, bindArgs);
        return true;
    }

    /**
     * Delete by key, or by last time when no key is set
     * 
     * @param param delete conditions
     * @return whether a delete was issued
     */
    public boolean delete(DataCacheEntity param, SQLiteDatabase db) {
        String where = null;
        String[] whereArgs = null;

        // The key takes precedence: with both key and limitTime set, only the key's row is
        // removed; with neither set, nothing is deleted and false is returned.
        if (param.key != null) {
            where = "key=?";
            whereArgs = new String[] { param.key };
        } else if (param.limitTime != null && param.limitTime > 0) {
            where = "lastTime<?";
            // Removes rows written strictly before the cutoff, the complement of the lastTime >=
            // condition used by query.
            whereArgs = new String[] { String.valueOf(param.limitTime) };
        }
        if (whereArgs != null && whereArgs.length > 0) {
            db.delete("t_datacache_new", where, whereArgs);
        } else {
            return false;
        }
        return true;
    }
}
