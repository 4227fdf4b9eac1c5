/*
 * Keeps a local cache of barcode lookups in the t_input_cache table, with rows keyed by trimmed
 * name plus type ("bom" or "sn"), and reads it back as BarcodeInfo records or history lists. Each
 * public method opens its own database through openDatabase and closes it in a finally block or at
 * its end. The exception is saveEntryWithDatabase, which runs on a database the caller owns.
 * Saving updates a matching recent row. Otherwise it first trims older rows and then inserts.
 * Recency throughout is decided by ordering on lastTime.
 */
package com.huawei.support.mobile.enterprise.barcodescan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.support.mobile.enterprise.barcodescan.entity.BarcodeInfo;

public class BarcodeCacheDao {
    
    /**
     * clear old data when they exceeds certain limit
     * @param count the count of record to be reserved
     * @param db instance of a sqlite database
     * @return always 0
     */
    private static int trimToSize(int count, SQLiteDatabase db) {
        // queryRecent sorts newest first and caps at 150 rows, so moveToLast lands on the oldest
        // of those. On an empty table the count is 0 and the loop never runs.
        Cursor cursor = queryRecent(db);
        cursor.moveToLast();
        int needDeleteCount = cursor.getCount();
        
        // Deletes from the oldest end until count - 1 rows remain, so the insert that follows
        // brings the total back to count. For example, with count 100 and 100 rows, one pass
        // removes the oldest and leaves 99.
        while (needDeleteCount > count - 1) {
            needDeleteCount--;
            // deleteEntry removes every row sharing this name and type, not only the row under the
            // cursor.
            deleteEntry(
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("type")), db);
            cursor.moveToPrevious();
        }
        cursor.close();
        return 0;
    }

    /**
     * Returns the number of rows changed. The entry is trimmed the same way saveEntryWithDatabase
     * stores names, while dataType is matched exactly.
     */
    private static int updateEntry(ContentValues rowValue, String entry, String dataType, SQLiteDatabase db){
    	return db.update("t_input_cache", rowValue, "name=? and type=?", new String[]{entry.trim(),dataType});
    }
    
    /**
     * get instance sql database object
     * @param context application context
     * @return database object
     */
    public synchronized static SQLiteDatabase openDatabase(Context context) {
    	return new DatabaseHelper(context).getWritableDatabase();
    }
    
    /**
     * find barcode information from sql database
     * @param context application context
     * @param dataContent user input data
     * @param dataType user input date type
     * @return BarcodeInfo barcode info to display on bom result page
     */
    public static BarcodeInfo findBarcodeRecord(Context context, String dataContent, String dataType) {
    	// Whitespace such as " " passes isNonEmpty. Any type other than exactly "bom" or "sn"
    	// returns null before the database is opened.
    	if (!isNonEmpty(dataContent) || !isSupportedType(dataType)) {
    		return null;
    	}
    	SQLiteDatabase db = openDatabase(context);
    	BarcodeInfo info = null;
    	Cursor c = null;
    	try {
    		// The name is matched as given, without the trim that saveEntryWithDatabase applies
    		// when storing. The limit "0,100" means offset 0 and at most 100 rows.
    		c = db.query("t_input_cache", null, "name=? and type=?", new String[]{dataContent, dataType}, null, null, "lastTime desc", "0,100"); 
    		// Each matching row replaces info, so with several matches the result comes from the
    		// last row read, which under "lastTime desc" is the oldest. With no match, null is
    		// returned.
    		while (c.moveToNext()) { //record found
    			info = new BarcodeInfo();
    			info.setHasHtml(c.getString(c.getColumnIndexOrThrow("hashtml")));
    			info.setBom(c.getString(c.getColumnIndexOrThrow("bom")));
    			info.setDocName(c.getString(c.getColumnIndexOrThrow("docname")));
    			info.setProduct(c.getString(c.getColumnIndexOrThrow("product")));
    			info.setEnglishName(c.getString(c.getColumnIndexOrThrow("englishname")));
    			info.setIbaName(c.getString(c.getColumnIndexOrThrow("ibaname")));
    			// modelnumber holds a JSON string that parseJson spreads across the model and
    			// optical fields of info.
    			parseJson(c.getString(c.getColumnIndexOrThrow("modelnumber")), info);
    			info.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
    			info.setDataType(c.getString(c.getColumnIndexOrThrow("type")));
    			info.setRefBoardId(c.getString(c.getColumnIndexOrThrow("boardid")));
    		}
    		c.close();
    	}catch(SQLException e) {
    		// A SQLException is logged, and whatever info was built before it is returned.
    		Log.e("ManualActivity", "SQLException"+e);
    	}finally{
            closeDatabase(db);
        }
    	return info; 
    }
    
    /**
     * get history record names of given type
     */
    public static ArrayList<String> getHistoryNames(Context context, String type){
    	SQLiteDatabase db = openDatabase(context);
    	Cursor cursor;
    	ArrayList<String> list = new ArrayList<String>();
    	try {
    		// Returns names newest first, at most 100, which is fewer than the 150 rows
    		// getHistoryEntries reads.
    		cursor = db.query("t_input_cache", null, "type=?", new String[] {type}, null, null, "lastTime desc", "0,100");
    		if(cursor == null){
    			return list;
    		}
    		while (cursor.moveToNext()) {
    			String name = cursor.getString(cursor.getColumnIndex("name"));
    			list.add(name);
    		}
    		cursor.close();
    	}catch(SQLException e) {
    		Log.e("HistoryActivity", "SQLException");
    	}finally{
            closeDatabase(db);
        }
        return list;
    }
    
    /**
     * close database
     */
    public static void closeDatabase(SQLiteDatabase db){
    	// Accepts null so the finally blocks can call it unconditionally.
    	if(db != null)
    		db.close();
    }
    
    /**
     * parse bom details from json into info
     */
    private static void parseJson(String json, BarcodeInfo info){
    	// The raw text is stored as the model first, so if it is not valid JSON, info still
    	// carries it as its model.
    	info.setModel(json);
    	JSONObject jo;
    	try {
    		jo = new JSONObject(json);
    		// getString throws on the first missing key and stops the sequence. For example, if
    		// "rate" is absent, model, bomType, package and wavelength are already set, and every
    		// field from rate onward stays untouched.
    		info.setModel(jo.getString("model_Number"));
    		info.setBomType(jo.getString("bomType"));
    		info.setPackageName(jo.getString("package"));
    		info.setOperatingWavelength(jo.getString("operating_Wavelength"));
    		info.setRate(jo.getString("rate"));
    		info.setMaxOutputPower(jo.getString("maximum_Output_Optical_Power"));
    		info.setMinOutputPower(jo.getString("minimum_Output_Optical_Power"));
    		info.setMaxReceivingSensitivity(jo.getString("maximum_Receiving_Sensitivity"));
    		info.setOpticalConnectorType(jo.getString("optical_Connector_Type"));
    		info.setFiberType(jo.getString("fiber_Type"));
    		info.setFiberTypeEn(jo.getString("fiber_Type_EN"));
    		info.setTransportDistance(jo.getString("transport_Distance"));
    		info.setSaturationOpticalPower(jo.getString("saturation_Optical_Power"));
    		info.setExtinctionRatio(jo.getString("extinction_Ratio"));
    		info.setProTime(jo.getString("proTime"));
    		info.setRevision(jo.getString("REVISION"));
    		// The isShowSN value is stored as the remark.
    		info.setRemark(jo.getString("isShowSN"));
    	}catch (JSONException e) {
    		Log.e("BomActivity", "praseJson->JSONException");
    	}
    }
    
    /**
     * save bom or sn information
     */
    public static void saveEntry(String name, String hashtml, String bom,
            String docname, String product, String englishname, String ibaname,
            String modelnumber, String url, String type, String boardid, Context context) {
        // Wraps saveEntryWithDatabase with its own open and close. SQL errors are logged and
        // dropped.
        SQLiteDatabase db = openDatabase(context);
        try {
        	saveEntryWithDatabase(name, hashtml, bom, docname, product, englishname,
        			ibaname, modelnumber, url, type, boardid, db);
        }catch(SQLException e) {
            Log.e("ManualActivity", "SQLException" + e);
        } finally {
            closeDatabase(db);
        }
    }
    
    /**
     * save bom or sn information; the caller opens and closes the database.
     */
    public static void saveEntryWithDatabase(String name, String hashtml, String bom,
            String docname, String product, String englishname, String ibaname,
            String modelnumber, String url, String type, String boardid, SQLiteDatabase db){
    	// A null or whitespace-only name writes nothing.
    	if (name == null || "".equals(name.trim())) {
                return;
        }
        
        ContentValues values = new ContentValues();
        values.put("name", name.trim());
        values.put("hashtml", hashtml);
        values.put("bom", bom);
        values.put("docname", docname);
        values.put("product", product);
        values.put("englishname", englishname);
        values.put("ibaname", ibaname);
        values.put("modelnumber", modelnumber);
        values.put("url", url);
        values.put("type", type);
        values.put("boardid", boardid);
        // Wall-clock milliseconds. Every query in this class orders by this column.
        values.put("lastTime", System.currentTimeMillis());
        
        //update if the data already exists
        if (containsEntry(name, type, db)) { 
                updateEntry(values, name, type, db);
        } else { //insert otherwise
                // Trimming runs before the insert, so the new row is never a deletion candidate.
                trimToSize(100, db); //trim to 100
                db.insert("t_input_cache", null, values);
        }
    }
    
    /**
     * whether data type is supported
     */
    private static boolean isSupportedType(String type) {
            // The comparison is case-sensitive, so "BOM" and "SN" are rejected.
            return !(type == null || type.equals("")) && (type.equals("bom") || type.equals("sn"));
    }
    
    /**
     * whether name exists among the recent records
     */
    private static boolean containsEntry(String name, String type, SQLiteDatabase db) {
        boolean result = false;
        Cursor cursor = queryRecent(db);
        
        while (cursor.moveToNext()) {
            String recordName = cursor.getString(cursor.getColumnIndex("name"));
            String proposedType = cursor.getString(cursor.getColumnIndex("type"));
            // Compares the trimmed name with the stored one, matching how names are saved.
            if (name.trim().equals(recordName) && type.equals(proposedType)) {
                result = true;
                break;
            }
        }
        cursor.close();
        return result;
    }
    
    /**
     * delete entry
     */
    private static int deleteEntry(String name, String type, SQLiteDatabase db) {
        int result;
        // Returns -1 for a null or blank name without touching the database. Otherwise it returns
        // the number of rows deleted.
        if (name == null || "".equals(name.trim())) {
                result = -1;
        } else {
                result = db.delete("t_input_cache", "name=? and type=?", new String[]{name.trim(), type});
        }
        return result;
    }
    
    /**
     * query recent input with limit of 150
     */
    private static Cursor queryRecent(SQLiteDatabase db) {
        // Shared by trimToSize, containsEntry and getHistoryEntries, so all three see only the 150
        // newest rows.
        return db.query("t_input_cache", null, null, null, null, null, "lastTime desc", "0,150");
    }

    /**
     * clear all records
     */
    public static void clearHistory(Context context){
    	SQLiteDatabase db = openDatabase(context);
    	// Removes every row of both types, but the table itself stays.
    	db.execSQL("delete from t_input_cache");
    	closeDatabase(db);
    }
    
    /**
     * check String is not empty, that it is neither null or zero length
     */
    private static boolean isNonEmpty(String data) {
    	// Only null and "" fail. Whitespace counts as content.
    	return data != null && !data.equals("");
    }
    
    /**
     * get list of history records in map form
     */
    public static ArrayList<Map<String, Object>> getHistoryEntries(Context context){
    	SQLiteDatabase db = openDatabase(context);
    	Cursor cursor;
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    	 try{
	    	// Each of up to 150 newest rows becomes a map with keys "name" and "type", in
	    	// newest-first order.
	    	cursor = queryRecent(db);
	
	    	if(cursor == null){
	    		return list;
	    	}
	    	while (cursor.moveToNext()) {
	    		String name = cursor.getString(cursor.getColumnIndex("name"));
	    		String type = cursor.getString(cursor.getColumnIndex("type"));
	    		Map<String, Object> map = new HashMap<String, Object>();
	            map.put("name", name);
	            map.put("type", type );
	            list.add(map);
	    	}
	    	cursor.close();
	    	
    	}catch(SQLException e) {
    		Log.e("HistoryActivity", "SQLException");
    	}finally{
    	    closeDatabase(db);
    	}
    	
    	return list;
    }
}
