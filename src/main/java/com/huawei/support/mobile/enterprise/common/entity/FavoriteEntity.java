/*
 * Serializable record of an int id, a name, a url and a long date, all zero or null until set.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import java.io.Serializable;

public class FavoriteEntity extends Entity implements Serializable {
    
    private static final long serialVersionUID = -5154898230761296119L;
    
    public int id;
    
    public String name;
    
    public String url;
    
    public long date;
    
}
