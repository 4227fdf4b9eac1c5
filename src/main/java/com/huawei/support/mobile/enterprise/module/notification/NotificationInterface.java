/*
 * Keeps push notification records, each a user id, push id and push uuid, in the SQLite table
 * notification_list. The constructor creates the table if it is absent. Most other methods open a
 * connection through DatabaseUtil, store it in the shared database field, run one query, insert or
 * delete, and close it again. Deleting one record rebuilds the whole table, so the surviving rows
 * get new _id values, and an _id read before a delete may afterwards match a different row or
 * none.
 */
package com.huawei.support.mobile.enterprise.module.notification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.hedex.mobile.module.login.LoginManager;
import com.huawei.support.mobile.enterprise.db.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

public class NotificationInterface {
    private SQLiteDatabase database;

    private Context context;

    /**
     * Copies every row's three text columns into parallel lists, drops and recreates the table,
     * then reinserts the rows in cursor order through addNotification, each insert opening its own
     * connection. The rebuilt rows therefore take fresh _id values. The lists must be filled
     * before the DROP, because the rows are gone after it.
     */
    private void reloadTable(SQLiteDatabase database) {
        List<String> userId = new ArrayList<String>();
        List<String> pushID = new ArrayList<String>();
        List<String> pushUUID = new ArrayList<String>();
        Cursor cursor = database.query("notification_list", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String userID = cursor.getString(cursor.getColumnIndex("user_id"));
            String pushid = cursor.getString(cursor.getColumnIndex("push_id"));
            String puushuuid = cursor.getString(cursor.getColumnIndex("push_uuid"));
            userId.add(userID);
            pushID.add(pushid);
            pushUUID.add(puushuuid);
        }
        database.execSQL("DROP TABLE IF EXISTS notification_list");
        database
                .execSQL("CREATE TABLE IF NOT EXISTS notification_list (_id INTEGER PRIMARY KEY AUTOINCREMENT , user_id TEXT , push_id TEXT , push_uuid  TEXT)");
        for (int i = 0; i < pushID.size(); i++) {
            addNotification(userId.get(i), pushID.get(i), pushUUID.get(i));
        }
        userId.clear();
        pushID.clear();
        pushUUID.clear();
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Reads the last logged-in user id from LoginManager; it does not touch the notification
     * table.
     */
    public String getLoginUserId() {
        return LoginManager.getInstanse(context).getLastLoginUserId();
    }

    public NotificationInterface(Context context) {
        this.context = context;
        database = DatabaseUtil.openDatabase(context);
        database
                .execSQL("CREATE TABLE IF NOT EXISTS notification_list (_id INTEGER PRIMARY KEY AUTOINCREMENT , user_id TEXT , push_id TEXT , push_uuid  TEXT)");
        DatabaseUtil.closeDatabase(database);
    }

    public void deleteNotification(int id) {
        // A local connection: reloadTable's addNotification calls reassign the field.
        SQLiteDatabase db = DatabaseUtil.openDatabase(context);
        db.delete("notification_list", "_id=" + id, null);
        // Runs after the delete, so the removed row is not copied into the rebuilt table.
        reloadTable(db);
        DatabaseUtil.closeDatabase(db);
    }

    public void addNotification(String user_id, String push_id, String push_uuid) {
        database = DatabaseUtil.openDatabase(context);
        ContentValues cValues = new ContentValues();
        cValues.put("user_id", user_id);
        cValues.put("push_id", push_id);
        cValues.put("push_uuid", push_uuid);
        database.insert("notification_list", null, cValues);
        DatabaseUtil.closeDatabase(database);
    }

    public String getPushId(int id) {
        database = DatabaseUtil.openDatabase(context);
        Cursor cursor = database.query("notification_list", null, "_id=" + id, null, null, null,
                null);
        // An unmatched id leaves the empty string as the result; because _id is the primary key,
        // the loop reads at most one row.
        String pushid = "";
        while (cursor.moveToNext()) {
            pushid = cursor.getString(cursor.getColumnIndex("push_id"));
        }
        if (cursor != null) {
            cursor.close();
        }
        DatabaseUtil.closeDatabase(database);
        return pushid;
    }

    public void deleteAll() {
        database = DatabaseUtil.openDatabase(context);
        database.delete("notification_list", null, null);
        DatabaseUtil.closeDatabase(database);
    }

    public int getCount() {
        int count;
        database = DatabaseUtil.openDatabase(context);
        Cursor cursor = database.query("notification_list", null, null, null, null, null, null);
        // Counts rows by fetching the whole table through a cursor rather than with a COUNT query.
        count = cursor.getCount();
        if (cursor != null) {
            cursor.close();
        }
        DatabaseUtil.closeDatabase(database);
        return count;
    }

    public String getPushUuid(int id) {
        database = DatabaseUtil.openDatabase(context);
        Cursor cursor = database.query("notification_list", null, "_id=" + id, null, null, null,
                null);
        // Same lookup as getPushId, but for push_uuid; returns the empty string when no row has
        // this _id.
        String pushUuid = "";
        while (cursor.moveToNext()) {
            pushUuid = cursor.getString(cursor.getColumnIndex("push_uuid"));
        }
        if (cursor != null) {
            cursor.close();
        }
        DatabaseUtil.closeDatabase(database);
        return pushUuid;
    }

}
