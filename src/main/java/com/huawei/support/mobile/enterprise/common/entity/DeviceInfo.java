/*
 * Serializable bundle of version strings, device identifiers, a token, display settings and screen
 * width, height and density. Every int field starts at 0 and every string at null until assigned.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import java.io.Serializable;

public class DeviceInfo extends Entity implements Serializable {
    
    private static final long serialVersionUID = 7156735463787819251L;
    
    // 网站版本
    public String webVersion;
    
    // app版本
    public String nativeVersion;
    
    // SDK版本
    public String sdkVersion;
    
    public String deviceId;
    
    public String token;
    
    public int screenBrightness;
    
    public int fontSize;
    
    public int nightMode;
    
    public String imei;
    
    public int width;
    
    public int height;
    
    public int density;
    
}
