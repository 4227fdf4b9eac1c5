/*
 * Holds a file name and url, both starting as empty strings rather than null.
 */
package com.huawei.support.mobile.enterprise.common.entity;

/**
 * VideoPalyEntity
 * 
 */
public class VideoPalyEntity extends Entity
{
    
    public String url = ""; // url
    
    public String name = ""; // 文件名
}
