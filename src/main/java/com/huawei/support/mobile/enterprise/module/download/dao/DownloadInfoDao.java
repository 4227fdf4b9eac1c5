/*
 * Reads and writes rows of the SQLite table downloadinfo and converts them to and from
 * DownloadEntity objects. Every public method opens its own database through DatabaseUtil, does
 * its work inside a transaction where one is begun, and closes the database before returning, so
 * the DAO holds no connection between calls. Reads go through fillList and cursorToEntity, which
 * map each cursor row by column name. Whole rows are written with toContentValues, and single
 * columns are updated by downloadId. searchPage picks paged listing or keyword search, and
 * generateUniqueFileName checks both the table and the download directory for a free name.
 */
package com.huawei.support.mobile.enterprise.module.download.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.config.StoragePaths;
import com.huawei.support.mobile.enterprise.common.entity.DownloadEntity;
import com.huawei.support.mobile.enterprise.db.DatabaseUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * DAO For Download module
 *
 */
public class DownloadInfoDao {

    /**
     * Created when the class loads and returned by getInstance; the DAO keeps no per-call state,
     * so one shared instance serves every caller.
     */
    private static DownloadInfoDao instance = new DownloadInfoDao();

    /**
     * Log tag shared by every log call here, taken from the class's simple name.
     */
    private static final String TAG = DownloadInfoDao.class.getSimpleName();

    /** limit column string */
    private final String orderByLimit = "downLoadDate ASC" + " limit ";

    /** downloadinfo columns for querying. */
    private String[] columns = new String[]{
            "_id", "downloadId", "fileName",
            "savePath", "fileLength",
            "downLoadedBytes", "downStatus",
            "downLoadDate", "downLoadtype",
            "downLoadtypeid", "isexit"};

    /**
     * Same columns as the columns array, joined for the raw SQL in queryPage's type 2 branch;
     * cursorToEntity needs every name listed here, apart from _id, to be present in a result.
     */
    private String columnList = "_id,downloadId,fileName,savePath,fileLength,downLoadedBytes,"
            + "downStatus,downLoadDate,downLoadtype,downLoadtypeid,isexit";

    public DownloadInfoDao() {

    }

    /**
     * get downloadInfo instance.(singleTon)
     *
     * @return
     */
    public static DownloadInfoDao getInstance() {
        // Always the same eagerly built instance, so no locking is needed here.
        return instance;
    }

    /**********************************************************
     * some help function for this DAO
     *********************************************************/

    /**
     * Help function, fills the list from the cursor, ** no sessions **
     *
     * @param c
     * @param list
     * @return
     */
    private ArrayList<DownloadEntity> fillList(Cursor c,ArrayList<DownloadEntity> list){
        // On an empty cursor moveToFirst finds no row and isAfterLast is already true, so the loop
        // never runs and the list comes back unchanged.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            // Appends to the caller's list rather than replacing it, so the returned reference is
            // the same list that was passed in.
            list.add(cursorToEntity(c));
            c.moveToNext();
        }
        return list;
    }

    /**
     * Helper function, query download info list whose file name contains the keyword.
     *
     * @param keyword
     * @param downloadId
     * @param limit
     * @param db
     * @param list
     * @return
     */
    private ArrayList<DownloadEntity> queryByFileName(String keyword,int downloadId,int limit,SQLiteDatabase db,ArrayList<DownloadEntity> list){
        // LIMIT is passed as a bound string argument just like the other values.
        String limitArg = String.valueOf(limit);
        Cursor c = null;

        // Escapes % and _ so the keyword is matched literally, then wraps it for a contains-match:
        // keyword "a_b" becomes "%a\_b%", which matches "xa_by" but not "axb"; the ESCAPE '\'
        // clause in both queries makes the backslash the escape character.
        String pattern = "%" + keyword.replace("%", "\\%").replace("_", "\\_") + "%";

        // A positive downloadId is the position to continue from: only rows with a smaller
        // downloadId are kept, after the inner query sorts matches newest first; zero or negative
        // returns the first page. Both branches restrict to downLoadtype 1 and do not take a type
        // argument.
        if (downloadId > 0) {
            String[] selectLtArgs = {pattern, String.valueOf(downloadId), limitArg};
            c = db.rawQuery("select * from (select * from downloadinfo "
                    + "where fileName LIKE ? "
                    + "ESCAPE '\\' AND  downLoadtype = 1 "
                    + "ORDER BY downLoadDate DESC ) "
                    + "where downloadId < ? limit ?", selectLtArgs);
            Log.v(TAG,"keyword 1 ====="+keyword);
        }
        else {
            String[] selectArgs = {pattern, limitArg};
            c = db.rawQuery("select * from (select * from downloadinfo "
                    + "where fileName LIKE ? "
                    + "ESCAPE '\\' AND  downLoadtype = 1 "
                    + "ORDER BY downLoadDate DESC ) limit ? ", selectArgs);
            Log.v(TAG,"keyword 0 ====="+keyword);
        }
        // The cursor is filled into the list and closed here; the database itself stays open for
        // the caller to close.
        if(c != null){
            list = fillList(c,list);
            c.close();
        }

        return list;
    }

    /**
     * query local downloadlist based on page.
     *
     * @param downloadId
     * @param limit
     * @param type
     * @param db
     * @param list
     * @return
     */
    private ArrayList<DownloadEntity> queryPage(int downloadId, int limit, int type, SQLiteDatabase db, ArrayList<DownloadEntity> list) {

        // Type 2 and type 1 page in opposite directions; any other type runs no query, c stays
        // null, and the list is returned as passed.
        Cursor c = null;
        String[] limits = new String[]{String.valueOf(limit)};
        // Bound in order to downLoadtype, downloadId and limit; only the type 2 query uses this
        // array.
        String[] selectArgs = new String[]{String.valueOf(type), String.valueOf(downloadId), String.valueOf(limit)};
        // Type 2 lists oldest first and continues past the last seen downloadId, e.g. downloadId
        // 10 and limit 20 return up to 20 rows with downloadId above 10 in ascending date order;
        // downloadId 0 starts from the beginning.
        if (type == 2) {
            c = db.rawQuery(
                    "select " + columnList + " from downloadinfo where downLoadtype =? And downloadId >? "
                            + "order by downLoadDate ASC limit ? ",
                                            selectArgs);

            list = fillList(c, list);
        }
        else if (type == 1) {

            // Type 1 lists newest first; 0 means the first page, and any other value, negative
            // included, keeps only rows whose downloadId is below it.
            if (downloadId == 0) {

                c = db.rawQuery("select * from (select * from downloadinfo "
                        + "where downLoadtype = 1 "
                        + "ORDER BY downLoadDate DESC ) " + "limit ?", limits);
            }
            else {
                String[] selectLtArgs = {String.valueOf(downloadId), limit + ""};
                c = db.rawQuery("select * from (select * from downloadinfo "
                        + "where downLoadtype = 1 "
                        + "ORDER BY downLoadDate DESC ) "
                        + "where downloadId < ? limit ? ", selectLtArgs);
            }
            list = fillList(c, list);
        }
        if (c != null) {
            c.close();
        }
        return list;
    }

    /**
     * return download entity from cursor.
     *
     * @param c
     * @return
     */
    private DownloadEntity cursorToEntity(Cursor c) {
        // A null cursor yields an entity with default field values instead of throwing.
        DownloadEntity de = new DownloadEntity();
        if (c != null) {
            // The entity id is taken from downloadId, not from the table's _id key, which every
            // other lookup and update here also matches on.
            de.id = c.getInt(c.getColumnIndex("downloadId"));
            de.name = c.getString(c.getColumnIndex("fileName"));
            de.url = c.getString(c.getColumnIndex("savePath"));
            de.total = c.getInt(c.getColumnIndex("fileLength"));
            de.down = c.getInt(c.getColumnIndex("downLoadedBytes"));
            de.status = c.getInt(c.getColumnIndex("downStatus"));
            // downLoadDate is read as a long, unlike the other numeric columns, which are read as
            // int.
            de.date = c.getLong(c.getColumnIndex("downLoadDate"));
            de.typeId = c.getInt(c.getColumnIndex("downLoadtypeid"));
            de.type = c.getInt(c.getColumnIndex("downLoadtype"));
            // The isexit column maps to isExist.
            de.isExist = c.getInt(c.getColumnIndex("isexit"));
        }
        return de;
    }

    /**
     * Helper method to set the download id of the record whose _id equals the given id
     *
     * @param id  download id
     * @param ctx
     */
    public void updateDownloadId(int id, Context ctx) {
        SQLiteDatabase db = DatabaseUtil.openDatabase(ctx);

        String updateSQL = "UPDATE downloadinfo SET downloadId=?  WHERE _id=? ";
        // The same id is bound to both placeholders, so for id 7 the row whose _id is 7 gets
        // downloadId 7.
        String[] bindArgs = new String[]{String.valueOf(id), String.valueOf(id)};
        try {
            db.beginTransaction();
            db.execSQL(updateSQL, bindArgs);
            // Marking success before endTransaction in finally is what commits the change; if
            // execSQL throws, this line is skipped and endTransaction rolls back.
            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
            Log.e(TAG, "update", e);
        }
        finally {
            // endTransaction must run before close while the transaction is still open on this
            // connection.
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Helper method to update the download exist flag
     *
     * @param id
     * @param ctx
     * @param f
     */
    public void updateExitFlag(int id, Context ctx, int f) {
        SQLiteDatabase db = DatabaseUtil.openDatabase(ctx);

        String updateSQL = "UPDATE downloadinfo SET isexit=? WHERE downloadId=? ";
        // f is written as the isexit value for every row whose downloadId equals id; a missing id
        // changes nothing and raises no error.
        String[] bindArgs = new String[]{String.valueOf(f), String.valueOf(id)};
        try {
            db.beginTransaction();
            db.execSQL(updateSQL, bindArgs);
            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
            Log.e(TAG, "update", e);
        }
        finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * update downloadinfo table when local data changed.
     *
     * @param entity
     * @param ctx
     */
    public boolean updateFileLength(DownloadEntity entity, Context ctx) {
        SQLiteDatabase db = DatabaseUtil.openDatabase(ctx);
        try {
            db.beginTransaction();
            String[] whereArgs = new String[]{String.valueOf(entity.id)};
            ContentValues values = new ContentValues();
            values.put("fileLength", entity.total);
            // Only fileLength is written, taken from entity.total, on rows matching entity.id.
            db.update("downloadinfo", values, "downloadId=?",
                    whereArgs);
            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
            Log.e(TAG, "update", e);
        }
        finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        // Returns true on every path, because the catch only logs and falls through, and a
        // zero-row update is not checked.
        return true;
    }

    /**
     * update downloadinfo table when local data changed.
     *
     * @param entity
     * @param ctx
     */
    public boolean updateDownloadedBytes(DownloadEntity entity, Context ctx, int bout) {
        SQLiteDatabase db = DatabaseUtil.openDatabase(ctx);
        try {
            db.beginTransaction();
            String[] whereArgs = new String[]{String.valueOf(entity.id)};
            ContentValues values = new ContentValues();
            // The stored count comes from bout, not entity.down; saveDownloadedBytes is the
            // variant that reads entity.down.
            Integer downloadedBytes = bout;
            values.put("downLoadedBytes", downloadedBytes);
            db.update("downloadinfo", values, "downloadId=?",
                    whereArgs);
            db.setTransactionSuccessful();
        }
        catch (SQLException e) {
            Log.e(TAG, "update", e);
            // Returning inside the catch still runs finally, so the transaction is ended without
            // being marked successful and the database is closed.
            return false;
        }
        finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    /**
     * Returns -1 without opening the database for a null entity; otherwise returns the new row id,
     * which SQLiteDatabase.insert also reports as -1 on failure.
     */
    public long insert(Context context, DownloadEntity downloadEntity){
        long key =-1;
        if(downloadEntity == null){
            return key;
        }
        SQLiteDatabase database = DatabaseUtil.openDatabase(context);
        try {
            database.beginTransaction();
            // No catch here, so an exception thrown inside the transaction propagates after
            // finally ends the transaction and closes the database.
            key = database.insert("downloadinfo",null,toContentValues(downloadEntity));
            database.setTransactionSuccessful();
        }
        finally {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
        }
        return key;
    }

    /**
     * entity transform to content value.
     * @param downloadEntity
     * @return
     */
    public ContentValues toContentValues(DownloadEntity downloadEntity){
        // _id is left out so SQLite assigns it on insert; the caller must pass a non-null entity.
        ContentValues values = new ContentValues();
        values.put("downloadId", downloadEntity.id);
        values.put("fileName", downloadEntity.name);
        values.put("savePath", downloadEntity.url);
        values.put("fileLength", downloadEntity.total);
        values.put("downLoadedBytes", downloadEntity.down);
        values.put("downStatus", downloadEntity.status);
        values.put("downLoadtypeid", downloadEntity.typeId);
        values.put("downLoadDate", downloadEntity.date);
        values.put("downLoadtype",downloadEntity.type);
        values.put("isexit",downloadEntity.isExist);

        return values;
    }

    /**
     * Query downloadinfo by condition of download type
     *
     * @param ctx
     * @param typeId
     * @return
     */
    public ArrayList<DownloadEntity> queryByType(Context ctx,int typeId){
        SQLiteDatabase database = DatabaseUtil.openDatabase(ctx);
        Cursor c = null;

        try {
            ArrayList<DownloadEntity> list = new ArrayList<DownloadEntity>();
            database.beginTransaction();
            // Rows come back oldest first by downLoadDate; the columns array covers every name
            // cursorToEntity reads.
            c = database.query("downloadinfo", columns, "downLoadtype=? ",
                               new String[]{String.valueOf(typeId)}, null,null,"downLoadDate ASC");
            list = fillList(c, list);
            Logger.debug(TAG,"DownloadEntity------"+c.getCount());

            database.setTransactionSuccessful();
            // The list is fully copied out of the cursor before finally closes the database and
            // the cursor, so it stays usable afterwards.
            return list;
        }
        finally {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Query downloadinfo by condition of status
     *
     * @param ctx
     * @param status
     * @return
     */
    public ArrayList<DownloadEntity> queryByStatus(Context ctx,int status){
        SQLiteDatabase database = DatabaseUtil.openDatabase(ctx);
        Cursor c = null;

        try {
            ArrayList<DownloadEntity> list = new ArrayList<DownloadEntity>();
            database.beginTransaction();
            // Same shape as queryByType but filtered on downStatus, again oldest first.
            c = database.query("downloadinfo", columns, "downStatus=? ",
                               new String[]{String.valueOf(status)}, null,null,"downLoadDate ASC");
            list = fillList(c,list);
            Logger.debug(TAG,"DownloadEntity------"+c.getCount());

            database.setTransactionSuccessful();
            return list;
        }
        finally {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Query downloadinfo by download id
     *
     * @param ctx
     * @param countString
     * @return
     */
    public DownloadEntity queryById(Context ctx, int countString){
        List<DownloadEntity> downloadList = new ArrayList<DownloadEntity>();
        SQLiteDatabase database = DatabaseUtil.openDatabase(ctx);
        Cursor c = null;
        DownloadEntity de = null;
        // No transaction is used here; the query runs only if a database was obtained, and a null
        // cursor leaves the list empty.
        if (database != null) {
            c = database.query("downloadinfo", columns, "downloadId=?",
                               new String[]{String.valueOf(countString)}, null, null,
                               "downloadId ASC");
        }
        if (c != null) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                downloadList.add(cursorToEntity(c));
                c.moveToNext();
            }
            c.close();
        }

        // The database is released through DatabaseUtil.closeDatabase rather than a direct close.
        DatabaseUtil.closeDatabase(database);

        // The result is null unless exactly one row matched, so both a missing id and duplicate
        // downloadIds give null.
        if (downloadList.size() == 1) {
            de = downloadList.get(0);
        }
        return de;
    }

    /**
     * query local download list based on download id, type and keyword.
     *
     * @param ctx
     * @param downloadId
     * @param type
     * @param limit
     * @param keyword
     * @return
     */
    public ArrayList<DownloadEntity> searchPage(Context ctx,int downloadId,int type,int limit,String keyword) {
        // A null keyword runs no query and returns an empty list, but still opens and closes the
        // database.
        SQLiteDatabase db = DatabaseUtil.openDatabase(ctx);

        try {
            ArrayList<DownloadEntity> list = new ArrayList<DownloadEntity>();
            db.beginTransaction();
            if (keyword != null) {
                list = queryWithKeywordOrPage(keyword, type, downloadId, limit, db, list);
            }
            db.setTransactionSuccessful();
            return list;
        }
        finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Helper function, query download info list by the given condition.
     *
     * @param keyword
     * @param type
     * @param downloadId
     * @param limit
     * @param db
     * @param list
     * @return
     */
    private ArrayList<DownloadEntity> queryWithKeywordOrPage(String keyword, int type, int downloadId, int limit,SQLiteDatabase db, ArrayList<DownloadEntity> list) {
         // An empty keyword means plain paging by type; any other text searches file names and
         // always uses type 1 rows.
         if(keyword.equals("")){
            return queryPage(downloadId,limit,type,db,list);
        }else{
            return queryByFileName(keyword, downloadId, limit, db, list);
        }
    }

    /**
     * Count the download records of the given type whose file name contains the keyword.
     *
     * @param ctx
     * @param downLoadtype
     * @param keyword
     * @return
     */
    public int countByTypeAndName(Context ctx, int downLoadtype,String keyword) {
        SQLiteDatabase db = DatabaseUtil.openDatabase(ctx);
        Cursor c = null;
        int countNum = 0;

        try {
            db.beginTransaction();
            c = db.rawQuery("select count(_id) from downloadinfo where downLoadtype= ? AND fileName LIKE ? ESCAPE '\\'",
                    new String[]{String.valueOf(downLoadtype),"%" + keyword.replace("%", "\\%").replace("_", "\\_") + "%"});

            if (c.getCount()  > 0) {
                c.moveToFirst();
                // The column is looked up by its literal expression name, so renaming the select
                // expression would break this lookup.
                countNum = c.getInt(c.getColumnIndex("count(_id)"));

            }
            db.setTransactionSuccessful();
            return countNum;
        }
        finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Count the download records of the given type.
     *
     * @param ctx
     * @param downLoadtype
     * @return
     */
    public int countByType(Context ctx, int downLoadtype) {
        SQLiteDatabase db = DatabaseUtil.openDatabase(ctx);
        Cursor c =null;
        int countNum =0;

        try {
            db.beginTransaction();
            c = db.rawQuery("select count(_id) from downloadinfo where downLoadtype= ?", new String[]{String.valueOf(downLoadtype)});
            if (c != null &&  c.getCount()  > 0) {
                c.moveToFirst();
                countNum = c.getInt(c.getColumnIndex("count(_id)"));
            }
            // The cursor is closed inside try, so it is not closed if the query or getInt throws.
            if (c != null){
                c.close();
            }
            db.setTransactionSuccessful();
            return countNum;
        }
        finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }

        }
    }

    /**
     * Helper method to update the download type and status
     *
     * @param entity
     * @param ctx
     */
    public boolean updateTypeAndStatus(DownloadEntity entity, Context ctx) {
        SQLiteDatabase database = DatabaseUtil.openDatabase(ctx);
        try {
            ContentValues values = new ContentValues();
            values.put("downLoadtype", entity.type);
            values.put("downStatus",entity.status);
            database.beginTransaction();
            // num is the number of rows changed; it is only logged, and the method returns true
            // even when no row matched.
            long num = database.update("downloadinfo", values, "downloadId=? ",
                            new String[]{String.valueOf(entity.id)});

            database.setTransactionSuccessful();
            Log.e(TAG, "update==========" + num);
            return true;
        }
        catch (SQLException e) {
            Log.e(TAG, "update", e);
            return false;
        }
        finally {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
        }
    }

    /**
     * Helper method to update the download downloaded length
     *
     * @param entity
     * @param ctx
     */
    public boolean saveDownloadedBytes(DownloadEntity entity, Context ctx) {
        SQLiteDatabase db = DatabaseUtil.openDatabase(ctx);
        try {
            db.beginTransaction();
            String[] whereArgs = new String[]{String.valueOf(entity.id)};
            ContentValues values = new ContentValues();
            Integer downloadedBytes = entity.down;
            values.put("downLoadedBytes", downloadedBytes);
            // Writes entity.down as the downloaded byte count for rows matching entity.id.
            db.update("downloadinfo", values, "downloadId=?", whereArgs);
            db.setTransactionSuccessful();

        }
        catch (SQLException e) {
            Log.e(TAG, "update", e);
            return false;
        }
        finally {
            if (db != null) {
               db.endTransaction();
               db.close();;;
            }
        }
        return true;
    }

    /**
     * Helper method to delete the download record by download id
     *
     * @param id
     * @param ctx
     * @return
     */
    public boolean deleteById(int id,Context ctx) {
        SQLiteDatabase db = DatabaseUtil.openDatabase(ctx);
        try {

            db.beginTransaction();
            int delNum = db.delete("downloadinfo", "downloadId=? ",
                           new String[]{String.valueOf(id)});
            // A delete that matches no row is reported as false, and the transaction is left
            // unmarked so endTransaction rolls back.
            if (delNum != 0) {
                db.setTransactionSuccessful();
            }
            else {
                Log.e(TAG, "delete" + delNum);
                return false;
            }
        }

        catch (SQLException e) {
            Log.e(TAG, "delete", e);
            return false;
        }
        finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
        return true;
    }

    /**
     * method to unique file name
     *
     * @param context
     * @param fileName
     * @return
     */
    public synchronized String generateUniqueFileName(Context context,String fileName){
        // synchronized serialises calls on this instance, so two threads cannot check and pick the
        // same name at once through it.
        Cursor c = null;
        SQLiteDatabase database = DatabaseUtil.openDatabase(context);
        try {
            database.beginTransaction();
            // s is the candidate name; the loop counter i becomes the number added on each retry.
            String s = fileName;
            // the loop only ends early when the counter overflows
            for (int i = 1; i < i + 1; i++) {
                c = database.query("downloadinfo",
                            columns, "fileName=?",
                            new String[] { s },
                            null, null,
                "downloadId ASC");
                // The name is taken if any row already records it.
                if(c.getCount() >  0){
                   if(s.contains(".")){
                       String extentStr = s.substring(s.lastIndexOf("."));
                       // Keeps the original base before its last dot and puts the counter before
                       // the extension, e.g. "report.pdf" becomes "report(1).pdf" and then
                       // "report(2).pdf" if that is taken too.
                       s = s.substring(0,fileName.lastIndexOf(".")) + "(" + i + ")" + extentStr;

                   }else{
                       // With no dot the counter is appended to the current candidate, so "data"
                       // becomes "data1" and then "data12".
                       s = s + i;
                   }
                }else{
                    // A name free in the table can still clash with a file already present in
                    // StoragePaths.downloadDir, which is checked next.
                    File fileExist = new File(StoragePaths.downloadDir + s);
                    if (fileExist.isFile() && fileExist.exists()) {
                        if (s.contains(".")) {
                            String extentStr = s.substring(s.lastIndexOf("."));
                            s = s.substring(0, fileName.lastIndexOf(".")) + "(" + i + ")" + extentStr;
                        } else {
                            s = s + i;
                        }
                    }
                    else {
                        // The first name free in both the table and the directory is returned;
                        // finally still ends the transaction and closes the database and cursor.
                        fileName = s;
                        return fileName;
                    }

                }
                // Each retry's cursor is closed before the next query, so only the last one is
                // left for finally.
                c.close();
            }
            database.setTransactionSuccessful();
            return fileName;
        }
        finally {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
            if (c != null){
                c.close();
            }
        }


    }
}
