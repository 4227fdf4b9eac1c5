package com.huawei.support.mobile.enterprise.common.entity;

/**
 * 字体大小对象
 * 
 */
public class FontSizeEntity {
    
    /**
     * 字体大小
     */
    public String fontSize;
    
}
