/*
 * Serializable holder of two version strings, two url strings and two boolean flags, on top of the
 * paging and return-code fields from Entity.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import java.io.Serializable;

public class CheckUpdateEntity extends Entity implements Serializable {
    
    private static final long serialVersionUID = -6073973778636229112L;
    
    public String versionCode;
    
    public String version;
    
    public String url;
    
    public String iosurl;
    
    public boolean ishasnewversion;
    
    public boolean isforceupdate;
    
}
