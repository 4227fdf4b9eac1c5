/*
 * Opens SQLite databases by building a SQLiteOpenHelper subclass through reflection, using its
 * single-Context constructor. Closes a database only if it is still open. Reflection failures are
 * logged and turned into a null return, so callers must check for null instead of catching.
 */
package com.huawei.support.mobile.enterprise.common.component.filedownload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.hedex.mobile.common.utility.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class DatabaseOpener {

    private static final String tag = DatabaseOpener.class.getSimpleName();

    public static SQLiteDatabase openDatabase(Class<? extends SQLiteOpenHelper> clazz, Context context) {
        return openDatabaseWithMode(clazz, context, true);
    }

    /**
     * The helper class must declare a public-reachable constructor that takes exactly one Context.
     * The database that comes back is the one getWritableDatabase opens.
     */
    public static SQLiteDatabase openDatabaseWithMode(Class<? extends SQLiteOpenHelper> clazz, Context context,
                                                      boolean isWritable) {
        try {
            Constructor<?> cons = clazz.getDeclaredConstructor(Context.class);
            SQLiteOpenHelper helper = (SQLiteOpenHelper) cons.newInstance(context);
            return helper.getWritableDatabase();
        } catch (IllegalArgumentException e) {
            Logger.logThrowable(tag, e);
        } catch (InstantiationException e) {
            Logger.logThrowable(tag, e);
        } catch (IllegalAccessException e) {
            Logger.logThrowable(tag, e);
        } catch (InvocationTargetException e) {
            Logger.logThrowable(tag, e);
        } catch (NoSuchMethodException e) {
            Logger.logThrowable(tag, e);
        }
        // Reached only after a logged reflection failure. SQLite runtime errors from
        // getWritableDatabase are not caught in this method and propagate to the caller.
        return null;
    }

    public static void closeDatabase(SQLiteDatabase database) {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

}
