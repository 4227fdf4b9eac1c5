/*
 * Holds the SQL that creates t_download if it is absent. Its column order sets the positions that
 * DownloadDao.mapCursor reads after select *.
 */
package com.huawei.support.mobile.enterprise.common.component.filedownload;

import android.provider.BaseColumns;

public final class TableSchema implements BaseColumns {

    /**
     * create download table
     *
     * @return sql
     */
    public static String createTableSql() {

        return "CREATE TABLE IF NOT EXISTS t_download (_id INTEGER PRIMARY KEY AUTOINCREMENT , filename TEXT , url TEXT , downloadedSize INTEGER , totalSize INTEGER , localPath TEXT , status INTEGER )";
    }

}
