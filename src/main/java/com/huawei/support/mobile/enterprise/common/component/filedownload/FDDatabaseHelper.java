/*
 * SQLiteOpenHelper for file_download.db at version 1, creating the download table from TableSchema
 * on first open. On a version change, onUpgrade calls Context.deleteDatabase and then rebuilds the
 * table on the handle it was given, so stored download rows are discarded rather than migrated.
 */
package com.huawei.support.mobile.enterprise.common.component.filedownload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.hedex.mobile.common.utility.Logger;

/**
 * 下载管理数据库操作
 */
public class FDDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = FDDatabaseHelper.class.getSimpleName();

    private Context context;

    private static final String DATABASE_NAME = "file_download.db";

    private static final int DATABASE_VERSION = 1;

    public FDDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // The context is kept only so onUpgrade can delete the database file.
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.debug(TAG, "start to create db .");
        db.execSQL(TableSchema.createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        context.deleteDatabase(DATABASE_NAME);
        onCreate(db);
    }
}
