/*
 * Abstract base for cached items that carry lastTime, limitTime and size. Items are ordered by
 * lastTime, so an ascending sort puts the smallest lastTime first.
 */
package com.huawei.support.mobile.enterprise.common.entity;

public abstract class BaseCacheEntity extends Entity implements Comparable<BaseCacheEntity> {
    
    public Long lastTime;
    
    public Long limitTime;
    
    public Long size;
    
    @Override
    public int compareTo(BaseCacheEntity obj) {
        // Both lastTime values must be non-null because they are unboxed here. Equal times compare
        // as 0.
        return this.lastTime.longValue() > obj.lastTime.longValue() ? 1
                : (this.lastTime.longValue() == obj.lastTime.longValue() ? 0 : -1);
    }
    
}
