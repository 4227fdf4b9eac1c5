/*
 * Pairs a RespondHead with a body of the generic type.
 */
package com.huawei.support.mobile.enterprise.common.entity;

/**
 * ResponseUpdateEntity
 * 
 */
public class ResponseUpdateEntity<Entity>
{
    public RespondHead head;
    
    public Entity body;
}
