/*
 * Stores one MD5 per crash log file name in the t_errorlog table, so the log writer can later
 * check whether a file still matches what it last wrote. The constructor opens a writable database
 * that every method uses, and close releases it and sets the field to null.
 */
package com.huawei.support.mobile.enterprise.common.exception;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.support.mobile.enterprise.common.entity.ErrorLogEntity;
import com.huawei.support.mobile.enterprise.db.AppDatabaseHelper;

/**
 * [功能说明]上次发送的日志md5管理类.
 *
 */
public class ErrorLogManager
{
    private SQLiteDatabase database;
    private AppDatabaseHelper databaseHelper;

    public ErrorLogManager(Context context)
    {
        databaseHelper = new AppDatabaseHelper(context);
        database = databaseHelper.getWritableDatabase();
    }

    /**
     * 通过日志文件名获取相应日志的MD5
     * @param strFileName
     * @return 日志的MD5字符串
     */
    public String getMd5ByFilename(String strFileName)
    {
        ErrorLogEntity entity = null;
        Cursor cursor = null;
        try
        {
            cursor = database.query("t_errorlog", null, "filename=?", new String[] { strFileName }, null, null, null);
            // moveToLast takes the newest row if one name has several, but saveEntry deletes
            // before inserting, so normally there is at most one.
            if ((cursor != null) && (cursor.moveToLast()))
            {
                entity = new ErrorLogEntity();
                entity.filename = cursor.getString(cursor.getColumnIndex("filename"));
                entity.md5 = cursor.getString(cursor.getColumnIndex("md5"));
            }

        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        // When no row matches, an empty string is returned rather than null, and isLogFileValid
        // treats that as an invalid file.
        return entity != null ? entity.md5 : "";
    }


    /**
     * 清空日志MD5记录
     */
    public void clearAll()
    {
        database.delete("t_errorlog", null, null);
    }


    /**
     * 保存日志的MD5信息
     * @param entity
     * @return 成功：<code>true</code> 失败：<code>false</code>
     */
    public boolean saveEntry(ErrorLogEntity entity)
    {
        // Deleting first keeps a single row per file name, so saving a hash again replaces the old
        // one instead of adding a duplicate.
        deleteByFilename(entity.filename);

        ContentValues values = new ContentValues();
        values.put("filename", entity.filename);
        values.put("md5", entity.md5);

        long result = database.insert("t_errorlog", null, values);

        // SQLiteDatabase.insert returns -1 on failure and the new row id otherwise.
        return result != -1L;
    }


    /**
     * 关闭数据库
     */
    public void close()
    {
        if (database != null)
        {
            database.close();
            database = null;
        }
    }


    /**
     * 根据日志名删除日志记录
     * @param strFileName
     */
    public void deleteByFilename(String strFileName)
    {
        database.delete("t_errorlog", "filename=?", new String[] { strFileName });
    }
}
