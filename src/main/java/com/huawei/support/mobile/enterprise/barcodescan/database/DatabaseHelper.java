/*
 * Creates and opens the barcode.db SQLite file at schema version 1 and defines the single
 * t_input_cache table that BarcodeCacheDao reads and writes.
 */
package com.huawei.support.mobile.enterprise.barcodescan.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper  {

	private static String databaseName  = "barcode.db";
    private static int databaseVersion = 1;
    
    public DatabaseHelper(Context context) {
        super(context, databaseName, null, databaseVersion);
    }
    
    /**
     * create sqlite table of t_input_cache
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //table to record bom or SN
        db.execSQL("CREATE TABLE IF NOT EXISTS t_input_cache " +
                "(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "name TEXT  , " + //record key
                "hashtml TEXT , " +
                "bom TEXT , " +
                "docname TEXT , " +
                "product TEXT , " +
                "englishname TEXT , " +
                "ibaname TEXT , " +
                "modelnumber TEXT , " +
                "url TEXT , " +
                "type TEXT , " + //bom or sn
                "boardid TEXT , " +
                "count INTEGER , " +
                "lastTime INTEGER )");
    }
    
    /**
     * Does nothing, so raising databaseVersion would keep the existing table as it is. The count
     * column is never read or written by BarcodeCacheDao.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
