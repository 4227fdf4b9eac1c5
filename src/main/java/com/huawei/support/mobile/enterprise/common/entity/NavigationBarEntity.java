/*
 * Bean with getters and setters for two int fields, type and isFav. Both fields are declared after
 * the accessors and start at -1 in a new instance.
 */
package com.huawei.support.mobile.enterprise.common.entity;

public class NavigationBarEntity {

    public int getIsFav() {
        return isFav;
    }

    public int getType() {
        return type;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type = -1;

    private int isFav = -1;
}
