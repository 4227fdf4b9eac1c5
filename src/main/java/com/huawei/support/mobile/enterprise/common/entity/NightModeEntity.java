/*
 * Holds a single nightMode int that starts at 0xff, which is 255, until assigned.
 */
package com.huawei.support.mobile.enterprise.common.entity;

public class NightModeEntity extends Entity {
    
    public int nightMode = 0xff;
    
}
