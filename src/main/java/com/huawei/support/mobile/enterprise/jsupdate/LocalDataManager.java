/*
 * Reads and writes the web package version record in t_js_update, opening a new database for each
 * call and closing it before returning. The table is treated as a single row: updates carry no
 * where clause and change every row, and queries read only the first row. Entity fields map one to
 * one onto the column names used in toContentValues; _id is neither written nor read.
 */
package com.huawei.support.mobile.enterprise.jsupdate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.support.mobile.enterprise.common.entity.JSUpdateEntity;
import com.huawei.support.mobile.enterprise.db.DatabaseUtil;

public class LocalDataManager {
    private Context context = null;

    public LocalDataManager(Context context) {
        this.context = context;
    }

    private ContentValues toContentValues(JSUpdateEntity info) {
        ContentValues values = new ContentValues();
        values.put("fileId", Integer.valueOf(info.getFileId()));
        values.put("nativeVer", info.getNativeVer());
        values.put("path", info.getPath());
        values.put("state", Integer.valueOf(info.getState()));
        values.put("targetWebVer", info.getTargetWebVer());
        values.put("webVer", info.getWebVer());
        return values;
    }

    /**
     * Returns the number of rows deleted.
     */
    public int clearJSUpdateData() {
        SQLiteDatabase db = DatabaseUtil.openDatabase(this.context);
        int result = db.delete("t_js_update", null, null);
        DatabaseUtil.closeDatabase(db);
        return result;
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    public long insertJSUpdate(JSUpdateEntity info) {
        SQLiteDatabase db = DatabaseUtil.openDatabase(this.context);
        long result = db.insert("t_js_update", null, toContentValues(info));
        DatabaseUtil.closeDatabase(db);
        return result;
    }

    public int updateJSUpdate(JSUpdateEntity info) {
        SQLiteDatabase db = DatabaseUtil.openDatabase(this.context);
        // A null where clause updates every row; the return value is the count changed, which is 0
        // when no row has been seeded yet.
        int result = db.update("t_js_update", toContentValues(info), null, null);
        DatabaseUtil.closeDatabase(db);
        return result;
    }

    /**
     * Returns null when the table is empty, otherwise the first row in query order.
     */
    public JSUpdateEntity queryJSUpdate() {
        JSUpdateEntity info = null;
        SQLiteDatabase db = DatabaseUtil.openDatabase(this.context);
        Cursor cursor = db.query("t_js_update", null, null, null, null, null, null);
        // On a fresh cursor, moveToNext moves to the first row and returns false when there are
        // none.
        if (cursor.moveToNext()) {
            info = new JSUpdateEntity();
            info.setFileId(cursor.getInt(cursor.getColumnIndex("fileId")));
            info.setNativeVer(cursor.getString(cursor.getColumnIndex("nativeVer")));
            info.setPath(cursor.getString(cursor.getColumnIndex("path")));
            info.setState(cursor.getInt(cursor.getColumnIndex("state")));
            info.setTargetWebVer(cursor.getString(cursor.getColumnIndex("targetWebVer")));
            info.setWebVer(cursor.getString(cursor.getColumnIndex("webVer")));
        }
        if (cursor != null) {
            cursor.close();
        }
        DatabaseUtil.closeDatabase(db);
        return info;
    }
}
