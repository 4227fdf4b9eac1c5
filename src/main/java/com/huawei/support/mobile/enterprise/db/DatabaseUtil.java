/*
 * Opens the app database writable through a new AppDatabaseHelper on each call and closes it
 * again; callers pair each openDatabase with closeDatabase.
 */
package com.huawei.support.mobile.enterprise.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.hedex.mobile.common.utility.Logger;

public class DatabaseUtil {
    public static synchronized SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase db;
        // A null context gives a null database instead of an exception.
        if (context == null) {
            db = null;
        } else {
            db = new AppDatabaseHelper(context).getWritableDatabase();
        }
        return db;
    }

    public static void closeDatabase(SQLiteDatabase db) {
        if (db != null) {
            db.close();
        }
        Logger.debug("DBUtil", "close database finished .");
    }
}
