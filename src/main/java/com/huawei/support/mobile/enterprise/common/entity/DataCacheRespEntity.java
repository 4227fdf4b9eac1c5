/*
 * Result holder with an error message, data text and a type string, all null until set.
 */
package com.huawei.support.mobile.enterprise.common.entity;

/**
 * DataCacheRespEntity
 * 
 */
public class DataCacheRespEntity extends Entity {
    
    public String errorMsg;
    
    public String data;
    
    public String type;
    
}
