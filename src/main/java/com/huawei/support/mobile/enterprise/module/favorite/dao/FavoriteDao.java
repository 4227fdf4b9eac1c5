/*
 * Data access for saved favorites in table t_favorite, used through one shared instance. Each
 * method opens its own database with DatabaseUtil and closes it before returning, so no cursor or
 * connection outlives a call. Rows have an _id column and a separate id used for ordering: paging
 * walks id in descending order, getMaxId reads its top value and deleteById removes by it.
 * cursorToEntity and toValues map between rows and FavoriteEntity.
 */
package com.huawei.support.mobile.enterprise.module.favorite.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.entity.FavoriteEntity;
import com.huawei.support.mobile.enterprise.db.DatabaseUtil;

import java.util.ArrayList;

/**
 * 收藏的持久层
 */
public class FavoriteDao {
    
    /**
     * Created eagerly at class load; the class has no other state, so every caller shares this
     * instance.
     */
    private static FavoriteDao instance = new FavoriteDao();
    
    /**
     * Reads the current row by column name, so the cursor must be positioned on a row with id,
     * name, url and date. A null cursor gives an entity with default field values.
     */
    private FavoriteEntity cursorToEntity(Cursor cursor) {
        FavoriteEntity entity = new FavoriteEntity();
        if (cursor != null) {
            entity.id = cursor.getInt(cursor
                    .getColumnIndex("id"));
            entity.name = cursor.getString(cursor
                    .getColumnIndex("name"));
            entity.url = cursor.getString(cursor
                    .getColumnIndex("url"));
            entity.date = cursor.getLong(cursor
                    .getColumnIndex("date"));
        }
        return entity;
    }
    
    public static FavoriteDao getInstance() {
        return instance;
    }
    
    /**
     * 获得最大ID
     */
    public int getMaxId(Context context) {
        Cursor cursor = null;
        // If the database does not open, cursor stays null and 0 is returned.
        SQLiteDatabase db = DatabaseUtil.openDatabase(context);
        int id = 0;
        if (db != null) {
            String sql = "select MAX(id) from t_favorite";
            cursor = db.rawQuery(sql, null);
        }
        if (cursor != null) {
            // An aggregate without GROUP BY returns one row even on an empty table, where MAX(id)
            // is NULL.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // SQLite names the result column after the expression text, hence the literal
                // MAX(id) lookup.
                id = cursor.getInt(cursor.getColumnIndex("MAX(id)"));
            }
            cursor.close();
        }
        DatabaseUtil.closeDatabase(db);
        return id;
    }
    
    /**
     * Description: 插入方法
     * 
     * @param context
     *            context
     * @param entity
     *            要插入的收藏
     * @return 插入记录的行ID，entity为空时返回-1
     */
    public long insert(Context context, FavoriteEntity entity) {
        // Returns -1 for a null entity and 0 when the database does not open; otherwise the result
        // of SQLiteDatabase.insert, the new row ID or -1 on error.
        if (entity == null) {
            return -1;
        } else {
            long id = 0;
            SQLiteDatabase db = DatabaseUtil.openDatabase(context);
            if (db != null) {
                id = db.insert("t_favorite", null,
                        toValues(entity));
            }
            DatabaseUtil.closeDatabase(db);
            return id;
        }
    }
    
    /**
     * 转换方法
     */
    public ContentValues toValues(FavoriteEntity entity) {
        ContentValues values = new ContentValues();
        // The ordering id is written explicitly; _id is not set here.
        values.put("id", entity.id);
        values.put("name", entity.name);
        values.put("url", entity.url);
        values.put("date", entity.date);
        return values;
    }
    
    /**
     * 查询一个唯一的<br>
     * 如果名称已存在，则追加序号
     * 
     * @param name
     *            原名称
     */
    public synchronized String uniqueName(Context context, String name) {
        // Synchronized on the shared instance, so concurrent calls check candidate names one at a
        // time.
        SQLiteDatabase db = DatabaseUtil.openDatabase(context);
        int index = 1;
        String tmpName = name;
        String[] columns = new String[] { "_id", "name", "url", "id", "date" };
        Cursor cursor = null;
        try {
            // Tries name, then name1, name2 and so on, returning the first that no row uses; with
            // Work and Work1 stored, the third query finds no Work2 and returns it.
            while (index < index + 1) {
                cursor = db.query("t_favorite", columns,
                        "name=?",
                        new String[] { tmpName }, null, null, null);
                if (cursor.getCount() <= 0) {
                    return tmpName;
                } else {
                    tmpName = name + index;
                }
                // Each taken candidate's cursor is closed before the next query; the finally
                // closes the one still open when a free name returns.
                cursor.close();
                index++;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseUtil.closeDatabase(db);
        }
        return name;
    }
    
    /**
     * Description: 按id倒序分页加载收藏<br>
     * 
     * @param id
     *            为0时查询id大于0的记录，否则查询id小于该值的记录
     * @param pageSize
     *            每页大小
     */
    public ArrayList<FavoriteEntity> queryPage(Context context, int id,
            int pageSize) {
        SQLiteDatabase db = DatabaseUtil.openDatabase(context);
        Cursor cursor = null;
        try {
            ArrayList<FavoriteEntity> entityList = new ArrayList<FavoriteEntity>();
            // rawQuery only takes String arguments, so both the id bound and the page size are
            // passed as text.
            String idStr = String.valueOf(id);
            String pageSizeStr = String.valueOf(pageSize);
            // Pages newest first by id: id 0 gives the first page and any other id gives the page
            // just below it. With pageSize 10 and ids 1 to 25, id 0 returns 25 to 16, id 16
            // returns 15 to 6, and id 6 returns 5 to 1.
            if (id == 0) {
                cursor = db
                        .rawQuery(
                                new StringBuilder()
                                        .append("select ")
                                        .append("_id,name,url,id,date")
                                        .append(" from ")
                                        .append("t_favorite")
                                        .append(" where ")
                                        .append("id")
                                        .append(" >?")
                                        .append(" order by ")
                                        .append(
                                                "id")
                                        .append(" desc").append(" limit ?")
                                        .toString(), new String[] { idStr,
                                        pageSizeStr });
            } else {
                cursor = db
                        .rawQuery(
                                new StringBuilder()
                                        .append("select ")
                                        .append("_id,name,url,id,date")
                                        .append(" from ")
                                        .append("t_favorite")
                                        .append(" where ")
                                        .append("id")
                                        .append(" <?")
                                        .append(" order by ")
                                        .append(
                                                "id")
                                        .append(" desc").append(" limit ?")
                                        .toString(), new String[] { idStr,
                                        pageSizeStr });
            }
            
            // On an empty result the cursor is already after the last row, so the loop adds
            // nothing and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                FavoriteEntity entity = cursorToEntity(cursor);
                entityList.add(entity);
                cursor.moveToNext();
            }
            // The finally closes the cursor and database after the list is built, and also when a
            // query throws.
            return entityList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseUtil.closeDatabase(db);
        }
    }
    
    /**
     * 用于更新排序ID
     */
    public void updateId(int newId, Context context) {
        String updateFriendshipSql = "UPDATE t_favorite SET id=?  WHERE _id=? ";
        SQLiteDatabase db = DatabaseUtil.openDatabase(context);
        try {
            // An SQLException is logged rather than thrown, and the database is closed either way.
            db.execSQL(updateFriendshipSql, new Object[] { "" + newId,
                    "" + newId });
        } catch (SQLException e) {
            Logger.logThrowable("FavoriteDao", e);
        } finally {
            DatabaseUtil.closeDatabase(db);
        }
    }
    
    public boolean deleteById(Context context, int id) {
        SQLiteDatabase db = DatabaseUtil.openDatabase(context);
        int deleteCount = 1;
        if (db != null) {
            deleteCount = db
                    .delete("t_favorite",
                            "id = ?",
                            new String[] { String.valueOf(id) });
        }
        DatabaseUtil.closeDatabase(db);
        // With an open database, this reports whether any row with that ordering id was removed.
        return deleteCount != 0;
    }
    
    /**
     * 获取收藏总数
     */
    public int getCount(Context context) {
        SQLiteDatabase db = DatabaseUtil.openDatabase(context);
        Cursor cursor = null;
        int count = 0;
        if (db != null) {
            // Counts rows by _id; 0 is returned when the database does not open.
            String sql = "select count(_id) from t_favorite";
            cursor = db.rawQuery(sql, null);
        }
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            count = cursor.getInt(cursor.getColumnIndex("count(_id)"));
        }
        if (cursor != null) {
            cursor.close();
        }
        DatabaseUtil.closeDatabase(db);
        return count;
    }
}
