/*
 * Cache record that adds a url and a urlArray string to the lastTime-ordered base.
 */
package com.huawei.support.mobile.enterprise.common.entity;

public class ImageCacheEntity extends BaseCacheEntity {
    
    public String url;
    
    public String urlArray;
    
}
