/*
 * Static entry points over two stores: a CacheManager singleton for URL-keyed content, downloaded
 * images and cache size, and a DataCacheDao table, opened through DatabaseUtil, for key/value
 * local storage. Each method first checks its Context and required strings. If any is null or
 * empty, it skips the work and returns false, an empty string, 0, or nothing for the void setter.
 * The local-storage methods open the database, use a new DataCacheDao and close the database
 * before returning.
 */
package com.huawei.support.mobile.enterprise.module.web.biz;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.huawei.hedex.mobile.common.utility.JsonUtil;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.entity.DataCacheEntity;
import com.huawei.support.mobile.enterprise.db.DatabaseUtil;
import com.huawei.support.mobile.enterprise.module.cache.db.DataCacheDao;
import com.huawei.support.mobile.enterprise.module.cache.facade.CacheManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public class DataManager
{
    private final static String TAG = DataManager.class.getSimpleName();
    
    public static boolean clearCache(Context context)
    {
        if (context != null)
        {
            // Clears only the CacheManager store; the local-storage table is left alone.
            return CacheManager.getInstance(context).clear();
        }
        
        return false;
    }
    
    public static boolean clearLocalStorage(Context context)
    {
        Logger.debug(TAG, "clearLocalStorage . ");
        if (context != null)
        {
            SQLiteDatabase db;
            db = DatabaseUtil.openDatabase(context);
            DataCacheDao dataCacheDao = new DataCacheDao();
            // Clears only the local-storage table, leaving the CacheManager content untouched.
            boolean recreated = dataCacheDao.recreateTable(db);
            DatabaseUtil.closeDatabase(db);
            return recreated;
        }
        
        return false;
    }
    
    //CHECKSTYLE:OFF
    public static String getDataCacheByKey(Context context,String key)
    {
        if (context != null && !TextUtils.isEmpty(key))
        {
            CacheManager cm = CacheManager.getInstance(context);
            return cm.get(key);
        }
        
        return "";
    }
    
    public static String getLocalStorage(Context context,String key)
    {
        // The result is "" when the context is null, the key is empty or no row matches.
        Logger.debug(TAG, "getLocalStorageByKey key : " + key);
        String result = "";
        if (context != null && !TextUtils.isEmpty(key))
        {
            SQLiteDatabase db;
            db = DatabaseUtil.openDatabase(context);
            DataCacheDao dataCacheDao = new DataCacheDao();
            DataCacheEntity dataCacheEntity = new DataCacheEntity();
            dataCacheEntity.key = key;
            Cursor cursor = null;
            cursor = dataCacheDao.query(dataCacheEntity, db);
            // This loop runs at most once because of the break, so only the first matching row's
            // data blob is read.
            while (cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                byte[] bData = cursor.getBlob(cursor.getColumnIndex("data"));
                try
                {
                    // The stored blob is read back as UTF-8 text; if decoding throws, the
                    // exception is logged and result stays "".
                    result = new String(bData,"UTF-8");
                }
                catch (UnsupportedEncodingException e)
                {
                    Logger.logThrowable(TAG, e);
                }
                break;
            }
            
            if (cursor != null)
            {
                cursor.close();
            }
            
            DatabaseUtil.closeDatabase(db);
            Logger.debug(TAG, "getLocalStorageByKey result : " + result);
        }
        
        return result;
    }
    
    public static long getTotalCacheSize(Context context)
    {
        long size = 0L;
        if (context != null)
        {
            CacheManager cm = CacheManager.getInstance(context);
            // The caller gets whatever size CacheManager reports; a null context gives 0.
            size = cm.getTotalSize();
            Logger.debug(TAG, "getTotalCacheSize : " + size);
        }
        
        return size;
    }
    
    public static boolean setDataCache(Context context,String url,String content)
    {
        // Empty content is refused as well as an empty URL, so an empty value can never be cached.
        if (context != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(content))
        {
            CacheManager cm = CacheManager.getInstance(context);
            return cm.put(url, content);
        }
        
        return false;
    }
    
    public static boolean setImageCache(Context context,String imgUrl)
    {
        if (context != null && !TextUtils.isEmpty(imgUrl))
        {
            CacheManager cm = CacheManager.getInstance(context);
            // Returns the success flag of CacheManager.download for the image URL.
            return cm.download(imgUrl);
        }
        
        return false;
    }
    //CHECKSTYLE:ON
    
    public static boolean setLocalStorage(Context context,String data)
    {
        // data must be the JSON form of a DataCacheEntity. The entity is upserted: if a query for
        // it returns at least one row, that row is updated; otherwise a new row is inserted.
        if (context != null && !TextUtils.isEmpty(data))
        {
            Logger.debugFormat(TAG, "setLocalStorage data : %s .", data);
            Type type = new TypeToken<DataCacheEntity>(){}.getType();
            DataCacheEntity dataCacheEntity = (DataCacheEntity) JsonUtil.fromJson(data, type);
            
            SQLiteDatabase db;
            db = DatabaseUtil.openDatabase(context);
            DataCacheDao dataCacheDao = new DataCacheDao();
            Cursor cursor = null;
            cursor = dataCacheDao.query(dataCacheEntity, db);
            boolean result = false;
            // An existing entry makes the cursor count positive and leads to update, while a
            // missing one leads to insert. The DAO call's result is returned.
            if (cursor != null && cursor.getCount() > 0)
            {
                result =  dataCacheDao.update(dataCacheEntity, db);
            }
            else
            {
                result = dataCacheDao.insert(dataCacheEntity, db);
            }
            
            if (cursor != null)
            {
                cursor.close();
            }
            
            DatabaseUtil.closeDatabase(db);
            
            return result;
        }
        
        return false;
    }
    
    public static void setMaxCacheSize(Context context, int maxSize)
    {
        if (context != null)
        {
            CacheManager cm = CacheManager.getInstance(context);
            // The maxSize argument is not used; the value passed is always 1024 * 1024 * 1024 =
            // 1,073,741,824, whatever the caller asks for.
            cm.setMaxSize(1024 * 1024 * 1024);
        }
    }
}
