/*
 * Plain holder of device and user ids, a mobile number, sender and recipient addresses, content, a
 * creation time and an imei id, all strings that start as null.
 */
package com.huawei.support.mobile.enterprise.common.entity;

public class EmailEntity extends Entity {
    
    public String deviceid;
    
    public String userid;
    
    public String mobile;
    
    public String fromemail;
    
    public String sender;
    
    public String toemail;
    
    public String emailContent;

    public String createTime;
    
    public String imeiid;
}
