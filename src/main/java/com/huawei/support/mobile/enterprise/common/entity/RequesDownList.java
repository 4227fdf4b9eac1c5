/*
 * Carries the parameters of a download-list request as public mutable fields with no methods, so
 * callers read and write them directly. Int fields stay 0 and String fields stay null until
 * assigned.
 */
package com.huawei.support.mobile.enterprise.common.entity;

/**
 * RequesDownList
 * 
 */
public class RequesDownList extends Entity
{
    
    public int curIdx;
    
    public int type;
    
    public int id;
    
    public int status;
    
    public String locale;
    
    public String name;
    
    public int size;
    
    public String url;
    
    public int typeid;
    
    public int wifi;
    
    public int clearCache;
    
    public String message;
    
    public int delFile;
    
    public int pageId;
    
    public String errorMsg;
    
    public String jumpPage;
    
    public int errorLog;
    
    public int pageAfterLogin;
    
    public String typeParameter;
    
    public int isAvailable;
    
    public String keywords;
    
    public String absolutePath;
    
    public int totalUnfinished;
    
    public boolean isInternet;
    
}
