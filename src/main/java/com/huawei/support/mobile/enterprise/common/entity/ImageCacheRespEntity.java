/*
 * Result holder of an error message and a url string, both null until set.
 */
package com.huawei.support.mobile.enterprise.common.entity;

/**
 * ImageCacheRespEntity
 * 
 */
public class ImageCacheRespEntity extends Entity {
    
    public String errorMsg;
    
    public String url;
    
}
