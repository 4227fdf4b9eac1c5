/*
 * Base record with boxed paging counters that stay null until set, and an int return code that
 * starts at 0.
 */
package com.huawei.support.mobile.enterprise.common.entity;

public class Entity {
    
    /** 当前页 */
    public Integer curPage;
    
    /** 每页条数 */
    public Integer pageSize;
    
    /** 总条数 */
    public Integer totalSize;
    
    /** 返回码 */
    public int rcode;
    
}
