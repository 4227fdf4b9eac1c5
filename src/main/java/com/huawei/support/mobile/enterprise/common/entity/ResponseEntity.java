/*
 * Generic response holder that keeps T-typed slots (a single value, a list, several arrays and an
 * error list) beside an int status code and a raw String body.
 */
package com.huawei.support.mobile.enterprise.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * ResponseEntity
 * 
 */
public class ResponseEntity<T> extends Entity implements Serializable
{
    
    private static final long serialVersionUID = -5636907020762983585L;
    
    public T data;
    
    public List<T> list;
    
    public T[] header;
    
    public T[] dataList;
    
    public T[] idList;
    
    public int statusCode;
    
    public String body;
    
    public List<T> errorMsg;
}
