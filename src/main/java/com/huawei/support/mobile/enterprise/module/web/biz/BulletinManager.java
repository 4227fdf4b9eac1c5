/*
 * Keeps bulletin entries per language in the t_bulletin table, through an AppDatabaseHelper
 * created once in the constructor. Each method fetches a writable database into the shared db
 * field and closes it when done. insert replaces one language's rows inside a single transaction,
 * and query reads them back into BulletinEntity objects.
 */
package com.huawei.support.mobile.enterprise.module.web.biz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.support.mobile.enterprise.common.entity.BulletinEntity;
import com.huawei.support.mobile.enterprise.db.AppDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class BulletinManager
{
	private AppDatabaseHelper dbHelper;
	/**
	 * Reassigned by every method call, so it only ever refers to the database of the most recent
	 * call.
	 */
	private SQLiteDatabase db;

	public BulletinManager(Context context)
	{
		dbHelper = new AppDatabaseHelper(context);
	}

	public void clearAll()
	{
		db = dbHelper.getWritableDatabase();
		if (db != null)
		{
			db.delete( "t_bulletin", null, null );
			
			if(db != null)
			{
				db.close();
			}
		}
	}

	public void delete(String lang)
	{
		db = dbHelper.getWritableDatabase();
		
		if(db != null)
		{
			// A null or empty lang deletes nothing.
			if (!TextUtils.isEmpty(lang))
			{
				db.delete( "t_bulletin", "lang=?", new String[] { lang } );
				if(db != null)
				{
					db.close();
				}
			}
		}
	}

	/**
	 * Returns -1 when no database is available or an insert fails, otherwise the row id of the
	 * last insert. An empty list leaves row at 0, so the transaction is not marked successful, the
	 * delete rolls back and 0 is returned.
	 */
	public long insert(List<BulletinEntity> bulletins, String lang)
	{
		db = dbHelper.getWritableDatabase();
		long row = -1;
		if (db != null)
		{
			db.beginTransaction();
			// The delete runs inside the transaction, so the old rows vanish only if the new ones
			// commit.
			db.delete( "t_bulletin", "lang=?", new String[] { lang } );
			row = 0;
			for (BulletinEntity bulletin : bulletins)
			{
				ContentValues cv = new ContentValues();
				cv.put( "imgPath", bulletin.getImgPath() );
				cv.put( "lang", lang );
				cv.put( "publishtime", bulletin.getPublishtime() );
				cv.put( "newsid", bulletin.getNewsid() );
				cv.put( "newstitle", bulletin.getNewstitle() );
				cv.put( "type", bulletin.getType() );
				cv.put( "typeName", bulletin.getTypeName() );
				row = db.insert( "t_bulletin", null, cv );
				if (row == -1)
				{
					break;
				}
			}
			// The transaction commits only when the last insert returned a positive id. For
			// example, a failed insert sets row to -1 and ends the loop, and the rollback restores
			// the old rows.
			if(row > 0)
			{
				db.setTransactionSuccessful();
			}

			db.endTransaction();
			if(db != null)
			{
				db.close();
			}
		}
		return row;
	}

	public List<BulletinEntity> query(String lang)
	{
		db = dbHelper.getWritableDatabase();
		List<BulletinEntity> bulletins = new ArrayList<BulletinEntity>();
		Cursor cursor = null;
		try
		{
			cursor = db.query( "t_bulletin", null, "lang=?", new String[] { lang }, null, null, null );
			while (cursor.moveToNext())
			{
				BulletinEntity bulletin = new BulletinEntity();
				bulletin.setImgPath( cursor.getString( cursor.getColumnIndex( "imgPath" ) ) );
				bulletin.setPublishtime( cursor.getString( cursor.getColumnIndex( "publishtime" ) ) );
				bulletin.setNewsid( cursor.getString( cursor.getColumnIndex( "newsid" ) ) );
				bulletin.setNewstitle( cursor.getString( cursor.getColumnIndex( "newstitle" ) ) );
				bulletin.setType( cursor.getString( cursor.getColumnIndex( "type" ) ) );
				bulletin.setTypeName( cursor.getString( cursor.getColumnIndex( "typeName" ) ) );
				bulletins.add( bulletin );
			}
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
			if(db != null)
			{
				db.close();
			}
		}

		return bulletins;
	}
}
