package com.huawei.support.mobile.enterprise.module.cache.file;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.support.mobile.enterprise.common.entity.BaseCacheEntity;
import com.huawei.support.mobile.enterprise.common.entity.DataCacheEntity;
import com.huawei.support.mobile.enterprise.module.cache.db.DataCacheDao;

import java.util.ArrayList;

/**
 * 
 * cache logic process
 * 
 */
public class DataCacheBiz {
    private DataCacheDao dao = new DataCacheDao();

    /**
     * 
     * total size of cache
     * 
     * @return total size of cached data
     */
    public long getTotalSize(SQLiteDatabase db) {
        return this.dao.sumSize(db);
    }

    /**
     * 
     * get data cache
     *
     * @param key cache key
     * @param limitTime the oldest cache time
     * @return the cached entity, or null if none
     */
    public DataCacheEntity getEntity(String key, Long limitTime, SQLiteDatabase db) {
        DataCacheEntity param = new DataCacheEntity();
        param.key = key;
        param.limitTime = limitTime;

        DataCacheEntity result = null;
        Cursor cursor = dao.query(param, db);
        if (cursor != null) {
            // getCount is checked after the move because moveToFirst fails on an empty cursor; the
            // first row is the newest match.
            cursor.moveToFirst();
            if (cursor.getCount() != 0) {
                result = dao.readEntity(cursor);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * list cache entities until their total size reaches limitSize
     * 
     * @param limitSize target size to list
     * @return list of cache entities
     */
    public ArrayList<BaseCacheEntity> listOldest(int limitSize, SQLiteDatabase db) {
        ArrayList<BaseCacheEntity> list = new ArrayList<BaseCacheEntity>();
        Cursor cursor = this.dao.queryOldestFirst(db);
        if (cursor != null) {
            long tempSize = 0;
            // Oldest rows first, until their sizes reach limitSize or the rows run out.
            while (tempSize < limitSize && cursor.moveToNext()) {
                DataCacheEntity tempEntity = dao.readEntity(cursor);
                if (tempEntity.size != null && tempEntity.size > 0) {
                    tempSize = tempSize + tempEntity.size;
                }
                list.add(tempEntity);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 
     * update cache
     * 
     * @param param entity to update
     */
    public void update(DataCacheEntity param, SQLiteDatabase db) {
        dao.update(param, db);
    }

    public boolean delete(BaseCacheEntity param, SQLiteDatabase db) {

        return this.dao.delete((DataCacheEntity)param, db);
    }

    public boolean deleteExpired(Long limitTime, SQLiteDatabase db) {
        DataCacheEntity param = new DataCacheEntity();
        param.limitTime = limitTime;
        return dao.delete(param, db);
    }

    /**
     * 
     * save cache's data
     * 
     * @param key target key
     * 
     * @param data target data
     * 
     * @return save result
     */
    public boolean save(String key, String data, SQLiteDatabase db) {
        boolean ret = false;
        DataCacheEntity param = new DataCacheEntity();
        param.key = key;

        // The existence check uses the key alone; data is set afterwards so it does not become
        // part of the query.
        Cursor cursor = this.dao.query(param, db);
        param.data = data;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                ret = dao.update(param, db);
            } else {
                ret = dao.insert(param, db);
            }
            cursor.close();
        }
        return ret;

    }

    public boolean reset(SQLiteDatabase db) {
        return dao.recreateTable(db);
    }

}
