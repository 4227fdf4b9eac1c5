/*
 * SQLite open helper for the app database file app.db at schema version 6; on first open it
 * creates all eleven tables the app uses. When an existing database has a lower version, onUpgrade
 * drops seven of the tables and recreates the schema, so those tables lose their rows. The four
 * tables t_favorite, downloadinfo, t_datacache_new and t_js_update are never dropped and keep
 * their data across upgrades.
 */
package com.huawei.support.mobile.enterprise.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.hedex.mobile.common.utility.Logger;

public class AppDatabaseHelper extends SQLiteOpenHelper {
    public AppDatabaseHelper(Context context) {
        // Version 6 is the schema version; raising it makes SQLiteOpenHelper call onUpgrade on
        // existing databases, and the null factory selects the default cursor.
        super(context, "app.db", null, 6);
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.debug("AppDatabaseHelper", "start to create db .");
        // Every statement uses IF NOT EXISTS, so onUpgrade can run this method again without
        // failing on tables it did not drop.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_favorite (_id INTEGER PRIMARY KEY AUTOINCREMENT , name TEXT , url TEXT , date TEXT ,id INTEGER )");
        db.execSQL("CREATE TABLE IF NOT EXISTS downloadinfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,downloadId INTEGER,fileName TEXT,savePath TEXT,fileLength INTEGER,downStatus INTEGER,downLoadtype INTEGER,downLoadtypeid INTEGER,isexit INTEGER,downLoadedBytes INTEGER,downLoadDate TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_datacache_new (_id INTEGER PRIMARY KEY AUTOINCREMENT , key TEXT , data TEXT , size INTEGER , lastTime INTEGER )");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_bulletin (_id INTEGER PRIMARY KEY AUTOINCREMENT , typeName TEXT , type TEXT , newsid TEXT , newstitle TEXT , publishtime TEXT , imgPath TEXT , lang  TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS banner_table (_id INTEGER PRIMARY KEY AUTOINCREMENT , banner_imgUrl TEXT , banner_productId TEXT , banner_resid TEXT , banner_restype TEXT , banner_resname TEXT , banner_publishtime TEXT , banner_type TEXT , banner_updateTime TEXT , banner_lang TEXT )");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_errorlog (_id INTEGER PRIMARY KEY AUTOINCREMENT , filename TEXT , md5  TEXT)");
        // Push tables have no _id column; the composite key on userid and pushid rejects a second
        // row for the same user and push.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_newpush_en (pushid TEXT , gettime INTEGER , createtime TEXT ,documentid TEXT ,documentname TEXT,pbiid TEXT,pname TEXT,mid TEXT,userid TEXT ,isread TEXT , PRIMARY KEY( userid , pushid )  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_newpush_zh (pushid TEXT , gettime INTEGER , createtime TEXT ,documentid TEXT ,documentname TEXT,pbiid TEXT,pname TEXT,mid TEXT,userid TEXT ,isread TEXT , PRIMARY KEY( userid , pushid )  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_pushtime ( userid TEXT PRIMARY KEY ,time_zh TEXT ,time_en TEXT ) ");
        db.execSQL("CREATE TABLE IF NOT EXISTS notification_list (_id INTEGER PRIMARY KEY AUTOINCREMENT , user_id TEXT , push_id TEXT , push_uuid  TEXT)");
        // t_js_update holds the web package version row that LocalDataManager reads and writes,
        // and because onUpgrade leaves it alone, update state survives schema changes.
        db.execSQL("CREATE TABLE IF NOT EXISTS t_js_update (_id INTEGER PRIMARY KEY AUTOINCREMENT , nativeVer TEXT , webVer TEXT , path TEXT , state INTEGER , targetWebVer TEXT , fileId  INTEGER)");
        Logger.debug("AppDatabaseHelper", "create db finish .");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not consulted, so every upgrade step drops the same seven
        // tables.
        db.execSQL("DROP TABLE IF EXISTS t_bulletin");
        db.execSQL("DROP TABLE IF EXISTS t_errorlog");
        db.execSQL("DROP TABLE IF EXISTS banner_table");
        db.execSQL("DROP TABLE IF EXISTS t_newpush_en");
        db.execSQL("DROP TABLE IF EXISTS t_newpush_zh");
        db.execSQL("DROP TABLE IF EXISTS t_pushtime");
        db.execSQL("DROP TABLE IF EXISTS notification_list");
        // Recreating through onCreate rebuilds the dropped tables empty and leaves the kept ones
        // as they were.
        onCreate(db);
    }
}
