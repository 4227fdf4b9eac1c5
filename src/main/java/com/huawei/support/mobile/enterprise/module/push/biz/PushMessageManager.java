/*
 * Wraps app.db for the push inbox. Every method opens the database, runs one statement or loop,
 * and closes it in a finally block, so no handle is held between calls. The table is chosen afresh
 * on each call from the app language, so switching the language switches to a separate set of
 * messages. Inserts skip duplicates, counts and pages filter on userid, and markAsRead and
 * deleteMessage match one (pushid, userid) pair.
 */
package com.huawei.support.mobile.enterprise.module.push.biz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.support.mobile.enterprise.common.entity.PushMessageEntity;
import com.huawei.support.mobile.enterprise.common.utils.LocaleUtils;
import com.huawei.support.mobile.enterprise.db.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stores the push messages of each user in app.db: t_newpush_zh while the app language is Chinese,
 * t_newpush_en otherwise. A message is keyed by (userid, pushid); isread is "0" or "1".
 */
public class PushMessageManager {

    /**
     * Used only to reach the database and the app language.
     */
    private Context context;

    public PushMessageManager(Context context) {
        this.context = context;
    }

    /** The message table of the app's current language. */
    String getTableName() {
        // Example: the app language "zh" gives t_newpush_zh, while "en" or any other gives
        // t_newpush_en.
        return Locale.CHINESE.getLanguage().equals(LocaleUtils.getAppLanguage(context)) ? "t_newpush_zh"
                : "t_newpush_en";
    }

    /**
     * Stores the messages; one the user already has is kept as it is.
     *
     * @return the number of messages added
     */
    public int insertMessages(List<PushMessageEntity> entities) {
        int inserted = 0;
        SQLiteDatabase db = DatabaseUtil.openDatabase(context);
        try {
            // entities must not be null; an empty list returns 0 after only opening and closing
            // the database.
            for (PushMessageEntity entity : entities) {
                ContentValues values = new ContentValues();
                values.put("pushid", entity.getPushId());
                values.put("gettime", entity.getGettime());
                values.put("createtime", entity.getCreatetime());
                values.put("documentid", entity.getDocumentId());
                values.put("documentname", entity.getDocumentName());
                values.put("pbiid", entity.getPbiId());
                values.put("pname", entity.getPname());
                values.put("mid", entity.getMid());
                values.put("userid", entity.getUserId());
                // isread is copied exactly as the entity holds it; nothing here resets it to "0".
                values.put("isread", entity.getIsRead());
                // With CONFLICT_IGNORE, a row that clashes with a stored one is skipped and -1 is
                // returned, so only real inserts are counted: 3 messages with one already stored
                // returns 2.
                if (db.insertWithOnConflict(getTableName(), null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1L) {
                    inserted++;
                }
            }
        } finally {
            DatabaseUtil.closeDatabase(db);
        }
        return inserted;
    }

    public int getUnreadCount(String userId) {
        // Unread means isread is exactly "0", so rows set to "1" by markAsRead drop out of this
        // count.
        return count("userid=? AND isread=?", new String[] { userId, "0" });
    }

    public int getMessageCount(String userId) {
        return count("userid=?", new String[] { userId });
    }

    private int count(String where, String[] args) {
        SQLiteDatabase db = DatabaseUtil.openDatabase(context);
        Cursor cursor = null;
        try {
            // Only the table name is concatenated, and it always comes from getTableName; the
            // filter values are bound through args.
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + getTableName() + " WHERE " + where, args);
            // COUNT(*) always yields one row; the 0 fallback only covers a cursor with no rows.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseUtil.closeDatabase(db);
        }
    }

    /** @return the number of messages deleted */
    public int deleteMessage(String pushId, String userId) {
        SQLiteDatabase db = DatabaseUtil.openDatabase(context);
        try {
            // Returns 0 when the message is missing or belongs to another user.
            return db.delete(getTableName(), "pushid=? AND userid=?", new String[] { pushId, userId });
        } finally {
            DatabaseUtil.closeDatabase(db);
        }
    }

    /** @return the number of messages marked */
    public int markAsRead(String pushId, String userId) {
        SQLiteDatabase db = DatabaseUtil.openDatabase(context);
        try {
            ContentValues values = new ContentValues();
            values.put("isread", "1");
            // A message that is already read still counts as marked, because its row matches
            // either way.
            return db.update(getTableName(), values, "pushid=? AND userid=?", new String[] { pushId, userId });
        } finally {
            DatabaseUtil.closeDatabase(db);
        }
    }

    /**
     * One page of the user's messages, newest first.
     *
     * @param offset 0-based index of the first message
     * @param count page size
     */
    public List<PushMessageEntity> getMessages(String offset, String count, String userId) {
        List<PushMessageEntity> list = new ArrayList<PushMessageEntity>();
        SQLiteDatabase db = DatabaseUtil.openDatabase(context);
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + getTableName()
                    + " WHERE userid=? ORDER BY createtime DESC, gettime DESC LIMIT ? OFFSET ?",
                    new String[] { userId, count, offset });
            while (c.moveToNext()) {
                PushMessageEntity entity = new PushMessageEntity();
                // Columns are looked up by name, so their order in the table does not matter.
                entity.setPushId(c.getString(c.getColumnIndex("pushid")));
                entity.setGetTime(c.getLong(c.getColumnIndex("gettime")));
                entity.setCreatetime(c.getString(c.getColumnIndex("createtime")));
                entity.setDocumentId(c.getString(c.getColumnIndex("documentid")));
                entity.setDocumentName(c.getString(c.getColumnIndex("documentname")));
                entity.setPbiId(c.getString(c.getColumnIndex("pbiid")));
                entity.setPname(c.getString(c.getColumnIndex("pname")));
                entity.setMid(c.getString(c.getColumnIndex("mid")));
                entity.setUserId(c.getString(c.getColumnIndex("userid")));
                entity.setIsRead(c.getString(c.getColumnIndex("isread")));
                list.add(entity);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            DatabaseUtil.closeDatabase(db);
        }
        return list;
    }
}
