/*
 * Reads and writes rows of the t_download table on a database handle that the caller owns and
 * closes. Lookups by id or by url go through one raw query that returns rows newest-id first.
 * mapCursor turns a row into a DownloadInfo by column position. insert, update and delete map
 * DownloadInfo fields onto ContentValues and where clauses. Nullable wrapper fields choose which
 * filters apply and which columns are written.
 */
package com.huawei.support.mobile.enterprise.common.component.filedownload;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.hedex.mobile.common.utility.Logger;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao {

    /**
     * A null search returns a null cursor. A search with neither id nor url set selects every row
     * and passes null selection arguments. Callers close the returned cursor.
     */
    public Cursor query(DownloadInfo search, SQLiteDatabase db) {
        Cursor cursor = null;
        if (search != null) {
            List<String> arguments = new ArrayList<String>();

            String query = "select * from t_download";
            // Handles an id-only search. The url branch below covers the url cases, so at most one
            // where clause is appended.
            if (search.downloadId != null && search.url == null) {
                query += " where _id= ? order by _id desc";
                arguments.add(search.downloadId.toString());
            }
            if (search.url != null) {
                // When both fields are set, a single where clause matches either the id or the url.
                if (search.downloadId != null) {
                    query += " where _id= ? or url = ? order by _id desc";
                    arguments.add(search.downloadId.toString());
                    arguments.add(search.url);
                } else {
                    query += " where url = ? order by _id desc";
                    arguments.add(search.url);
                }
            }
            // rawQuery takes null when there are no placeholders to bind.
            String[] args = null;
            if (arguments.size() > 0) {
                args = arguments.toArray(new String[arguments.size()]);
            }
            cursor = db.rawQuery(query, args);
        }
        return cursor;
    }


    /**
     * The search always has an id, so the cursor is never null here. Only the first row is mapped,
     * and a missing id gives null.
     */
    public DownloadInfo findById(long downloadId, SQLiteDatabase db) {
        DownloadInfo search = new DownloadInfo();
        search.downloadId = downloadId;
        DownloadInfo info = null;
        Cursor cursor = query(search, db);
        if (cursor.moveToFirst())
            info = mapCursor(cursor);
        cursor.close();
        return info;
    }

    /**
     * 列顺序：_id, filename, url, downloadedSize, totalSize, localPath, status
     */
    public DownloadInfo mapCursor(Cursor cursor) {
        DownloadInfo info = new DownloadInfo();
        // Columns are read by index, which relies on select * returning them in the order
        // TableSchema creates them. _id is the primary key, so it is read without a null check.
        info.downloadId = cursor.getLong(0);
        if (!cursor.isNull(1)) {
            info.filename = cursor.getString(1);
        }
        if (!cursor.isNull(2)) {
            info.url = cursor.getString(2);
        }

        if (!cursor.isNull(3)) {
            info.downloadedSize = cursor.getLong(3);
        }

        if (!cursor.isNull(4)) {
            info.totalSize = cursor.getLong(4);
        }

        if (!cursor.isNull(5)) {
            info.localPath = cursor.getString(5);
        }
        if (!cursor.isNull(6)) {
            info.status = cursor.getInt(6);
        }
        return info;
    }


    /**
     * insert does not prevent duplicate urls, so several rows can match. Rows come newest first,
     * so the row with the highest _id is returned.
     */
    public DownloadInfo findByUrl(String url, SQLiteDatabase db) {
        DownloadInfo info = null;
        DownloadInfo search = new DownloadInfo();
        search.url = url;
        Cursor cursor = query(search, db);
        if (cursor.moveToFirst()) {
            Logger.debug("FDDao", "Cache " + cursor.getCount());
            info = mapCursor(cursor);
        }
        cursor.close();
        return info;
    }


    /**
     * Returns -1 without touching the database when filename is null. SQLiteDatabase.insert also
     * returns -1 when the insert fails, so callers get -1 for both cases.
     */
    public long insert(DownloadInfo info, SQLiteDatabase db) {
        long lastId = -1;
        if (info.filename != null) {
            ContentValues values = new ContentValues();
            values.put("filename", info.filename);
            values.put("url", info.url);
            values.put("downloadedSize", info.downloadedSize);
            values.put("totalSize", info.totalSize);
            values.put("localPath", info.localPath);
            values.put("status", info.status);
            lastId = db.insert("t_download", null, values);
        }
        return lastId;
    }

    /**
     * Only downloadedSize, totalSize and status are written, and only when they are non-null.
     * Filename, url and localPath stay as inserted. The method returns true whenever an id is
     * present, however many rows change.
     */
    public boolean update(DownloadInfo info, SQLiteDatabase db) {
        if (info.downloadId != null) {
            String whereClause = "_id=?";
            String[] whereArgs = new String[]{info.downloadId.toString()};
            ContentValues updateValues = new ContentValues();
            if (info.downloadedSize != null) {
                updateValues.put("downloadedSize", info.downloadedSize);
            }
            if (info.totalSize != null) {
                updateValues.put("totalSize", info.totalSize);
            }
            if (info.status != null) {
                updateValues.put("status", info.status);
            }
            db.update("t_download", updateValues, whereClause, whereArgs);
            return true;
        } else {
            return false;
        }
    }


    public boolean delete(DownloadInfo info, SQLiteDatabase db) {

        String[] whereArgs = null;
        String whereClause = null;
        if (info.downloadId != null) {
            if (info.downloadId != null) {
                whereClause = "_id=?";
                whereArgs = new String[]{info.downloadId.toString()};
            }
            // Returns true even if no row had that id. Deleting does not remove the downloaded
            // file.
            db.delete("t_download", whereClause, whereArgs);
            return true;
        } else {
            return false;
        }
    }
}
