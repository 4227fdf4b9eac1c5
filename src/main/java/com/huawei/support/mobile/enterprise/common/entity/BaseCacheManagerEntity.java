/*
 * Plain settings holder whose type starts at -1 and whose setNum stays null until assigned.
 */
package com.huawei.support.mobile.enterprise.common.entity;

public class BaseCacheManagerEntity {
    
    public int type = -1;
    
    public Long setNum;
    
    public int setSize;
    
}
