/*
 * Stores and reads banner records in the SQLite table banner_table, which holds two kinds of row:
 * main-page rows keyed by type and language, and product-line rows keyed by product id and
 * language. Each method opens the database through DatabaseUtil, does one delete, insert or query,
 * and closes it again, so no connection is kept between calls. To refresh a set, callers delete it
 * and then insert the new list, because the insert methods do not remove earlier rows themselves.
 * Queries copy each row's columns through the instance fields into a new BannerEntity.
 */
package com.huawei.support.mobile.enterprise.module.web.biz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.support.mobile.enterprise.common.entity.BannerEntity;
import com.huawei.support.mobile.enterprise.db.DatabaseUtil;
import com.huawei.support.mobile.enterprise.module.web.mainpage.BannerInterface;

import java.util.ArrayList;
import java.util.List;

public class BannerManager
{
	
	private static final String TAG = BannerManager.class.getSimpleName( );
	int imageNum;
	BannerInterface bannerIntf;
	/**
	 * The query methods overwrite these fields for every row they read, so after a query they hold
	 * the values of its last row.
	 */
	String imgUrl;
	String nodeId;
	String productId;
	String resourceId;
	String resType;
	String resName;
	String lastUpdateTime;
	String publishTime;
	String count;
	
	/**
	 * A main-page row takes its type and update time from the caller and has no productId, so
	 * productline queries never match it.
	 */
	private ContentValues getMainpageContentValues(BannerEntity banner, String type, String updateTime, String lang) {
		
		ContentValues cv = new ContentValues( );
		cv.put( "banner_imgUrl", banner.getImgUrl( ) );
		cv.put( "banner_resid", banner.getResourceId( ) );
		cv.put( "banner_restype", banner.getResType( ) );
		cv.put( "banner_resname", banner.getResName( ) );
		cv.put( "banner_publishtime", banner.getPublishTime( ) );
		cv.put( "banner_type", type );
		cv.put( "banner_updateTime", updateTime );
		cv.put( "banner_lang", lang );
		return cv;
	}
	
	/**
	 * A product-line row takes its update time from the entity's own lastUpdateTime and stores
	 * productId, but leaves banner_type unset.
	 */
	private ContentValues getProductContentValues(BannerEntity banner, String lang) {
		
		ContentValues cv = new ContentValues( );
		cv.put( "banner_imgUrl", banner.getImgUrl( ) );
		cv.put( "banner_resid", banner.getResourceId( ) );
		cv.put( "banner_restype", banner.getResType( ) );
		cv.put( "banner_productId", banner.getProductId( ) );
		cv.put( "banner_publishtime", banner.getPublishTime( ) );
		cv.put( "banner_resname", banner.getResName( ) );
		cv.put( "banner_updateTime", banner.getLastUpdateTime( ) );
		cv.put( "banner_lang", lang );
		
		return cv;
	}
	
	public void clearCache(Context context) 
	{
		SQLiteDatabase db = DatabaseUtil.openDatabase(context);
		// The null where clause removes every row of both kinds in every language.
		db.delete("banner_table", null, null);
		
		DatabaseUtil.closeDatabase(db);
	}
	
	public void deleteMainpage(String type, String lang,Context context)
	{
		SQLiteDatabase db = DatabaseUtil.openDatabase(context);
		// Product-line rows never get a banner_type, so this SQL equality cannot match them and
		// only main-page rows of this type and language go.
		db.delete( "banner_table", "banner_type=? and banner_lang=?", new String[] { type,lang } );
		
		DatabaseUtil.closeDatabase(db);
		
	}
	
	public void deleteProductline(String productId, String lang, Context context)
	{
		SQLiteDatabase db = DatabaseUtil.openDatabase(context);
		db.delete( "banner_table", "banner_productId=? and banner_lang=?", new String[] { productId,lang } );
		
		DatabaseUtil.closeDatabase(db);
	}
	
	public void insertMainpage(List<BannerEntity> banners, String type, String updateTime, String lang, Context context)
	{
		SQLiteDatabase db = DatabaseUtil.openDatabase(context);
		// Each banner is inserted on its own, with no enclosing transaction, so rows written
		// before a failure stay in the table.
		for (int i = 0; i < banners.size( ); i++) 
		{
			db.insert( "banner_table", null,this.getMainpageContentValues( banners.get( i ), type, updateTime, lang ) );
		}
		
		DatabaseUtil.closeDatabase(db);
	}
	
	public void insertProductline(List<BannerEntity> banners, String lang, Context context)
	{
		SQLiteDatabase db = DatabaseUtil.openDatabase(context);
		for (int i = 0; i < banners.size( ); i++) 
		{
			db.insert( "banner_table", null,this.getProductContentValues( banners.get( i ), lang ) );
		}
		
		DatabaseUtil.closeDatabase(db);
	}
	
	/**
	 * The arguments come in the order (lang, type), the reverse of deleteMainpage. No match, or a
	 * SQLiteException, gives an empty list rather than null.
	 */
	public List<BannerEntity> queryMainpage(String lang, String type, Context context)
	{
		SQLiteDatabase db = null;
		List<BannerEntity> banners = new ArrayList<BannerEntity>();
		Cursor cursor = null;
		try{
			// The open happens inside the try, so an SQLiteException thrown while opening is
			// logged and an empty list is returned.
			db = DatabaseUtil.openDatabase(context);
			cursor = db.query( "banner_table", null, "banner_lang=? and banner_type=?", new String[] { lang,type }, null, null, null );
			while ( cursor.moveToNext( ) ) 
			{
				BannerEntity banner = new BannerEntity();
				// Main-page rows carry no productId column value, so the entity's productId is
				// left unset here.
				lastUpdateTime = cursor.getString( cursor.getColumnIndex( "banner_updateTime" ) );
				imgUrl = cursor.getString( cursor.getColumnIndex( "banner_imgUrl" ) );
				resourceId = cursor.getString( cursor.getColumnIndex( "banner_resid" ) );
				resType = cursor.getString( cursor.getColumnIndex( "banner_restype" ) );
				resName = cursor.getString( cursor.getColumnIndex( "banner_resname" ) );
				publishTime = cursor.getString( cursor.getColumnIndex( "banner_publishtime" ) );
				
				banner.setImgUrl(imgUrl );
				banner.setLastUpdateTime(lastUpdateTime);
				banner.setResourceId(resourceId);
				banner.setResType(resType);
				banner.setResName(resName);
				banner.setPublishTime(publishTime);
				
				banners.add( banner );
			}
		}catch(SQLiteException e)
		{
			Logger.error( TAG, e.toString( ) );
		}finally
		{
			if (cursor != null)
			{
				cursor.close( );
			}
			
			// Runs whether the query completed or threw, so the cursor and database are released
			// on both paths.
			DatabaseUtil.closeDatabase(db);
		}
		return banners;
	}
	
	public List<BannerEntity> queryProductline(String productId, String lang, Context context)
	{
		List<BannerEntity> banners = new ArrayList<BannerEntity>();
		// Here the open happens before the try, so a failure to open reaches the caller instead of
		// being logged.
		SQLiteDatabase db = DatabaseUtil.openDatabase(context);
		Cursor cursor = null;
		try{
			cursor = db.query( "banner_table", null, "banner_productId=? and banner_lang=?", new String[] { productId,lang }, null, null,null );
			while ( cursor.moveToNext( ) ) 
			{
				BannerEntity banner = new BannerEntity();
				lastUpdateTime = cursor.getString( cursor.getColumnIndex( "banner_updateTime" ) );
				imgUrl = cursor.getString( cursor.getColumnIndex( "banner_imgUrl" ) );
				resName = cursor.getString( cursor.getColumnIndex( "banner_resname" ) );
				resourceId = cursor.getString( cursor.getColumnIndex( "banner_resid" ) );
				resType = cursor.getString( cursor.getColumnIndex( "banner_restype" ) );
				publishTime = cursor.getString( cursor.getColumnIndex( "banner_publishtime" ) );
				
				banner.setLastUpdateTime(lastUpdateTime);
				banner.setImgUrl(imgUrl);
				banner.setResName(resName);
				banner.setResourceId(resourceId);
				banner.setResType(resType);
				// The productId comes from the argument, not from a column; it equals the stored
				// value because the where clause matched on it.
				banner.setProductId( productId );
				banner.setPublishTime(publishTime);
				
				banners.add( banner );
			}
		}catch(SQLiteException e)
		{
			Logger.error( TAG, e.toString( ) ); 
		}finally
		{
			if(cursor!= null)
			{
				cursor.close( );
			}
			DatabaseUtil.closeDatabase(db);
		}
		return banners;
     }	
}
