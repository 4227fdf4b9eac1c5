/*
 * Groups a DownloadEntity array with finished and unfinished totals, a type and a path, and fixes
 * its serialVersionUID for Serializable.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import java.io.Serializable;

/**
 * ResponDownList
 * 
 */
public class ResponDownList extends Entity implements Serializable
{
    
    private static final long serialVersionUID = -4977406778478954190L;
    
    public DownloadEntity[] dataList;
    
    public int totalFinished;
    
    public int totalUnfinished;
    
    public int type;
    
    public String path;
    
}
