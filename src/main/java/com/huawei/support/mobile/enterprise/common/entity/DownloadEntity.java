/*
 * Mutable record of one download, made only of public fields that Java serialization can write
 * whole.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import java.io.Serializable;

/**
 * One document download, as stored in table downloadinfo and exchanged with the page.
 * status: 0 completed, 1 downloading, 2 waiting, 3 paused, 4 failed; type: 1 finished, 2 in
 * progress; typeId: 0 other, 1 pdf, 2 epub; isExist: 0 file found, 1 file missing.
 */
public class DownloadEntity extends Entity implements Serializable {

    /**
     * Fixed so that stored instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    public int id;

    public String name;

    public String url;

    public int total;

    public int down;

    public int status;

    public long date;

    public int typeId;

    public int type;

    public int isExist;

}
