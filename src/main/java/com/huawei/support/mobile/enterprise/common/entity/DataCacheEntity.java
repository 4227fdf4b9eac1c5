/*
 * Cached record that adds an id, a key, data text and two int fields to the lastTime-ordered cache
 * base.
 */
package com.huawei.support.mobile.enterprise.common.entity;

public class DataCacheEntity extends BaseCacheEntity {
    
    public Integer id;
    
    public String key;
    
    public String data;
    
    public int isFav;
    
    public int type;
    
}
